/*
 * Carries a tracking id and a timestamp for a CONVERT_GCM_TRACKING request; it passes null headers
 * and never assigns apiCall, so the base field stays null and callers read the two values instead.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;

public class ConvertGcmTrackingSender extends NSSender {

    public final String trackingId;
    public final long timestamp;


    public ConvertGcmTrackingSender(final String trackingId, final long timestamp, final DestinationEventListener listener) {
        super(RequestKind.CONVERT_GCM_TRACKING, null /*Headers*/, listener);
        this.trackingId = trackingId;
        this.timestamp = timestamp;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
