/*
 * Carries a tracking id, a timestamp and an enabled flag for a SYNC_TRACKING request, with null
 * headers and no apiCall; the values are final and read through the getters or the public fields.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;

public class SyncTrackingSender extends NSSender {


    public final String trackingId;
    public final long timestamp;
    public final boolean enabled;

    public SyncTrackingSender(final String trackingId, final long timestamp, final boolean enabled, final DestinationEventListener listener) {
        super(RequestKind.SYNC_TRACKING, null /*Headers*/, listener);
        this.trackingId = trackingId;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
