/*
 * Carries a single token for a FIND_GCM_DESTINATION request; headers are null, apiCall is never
 * set, and getFCMToken() returns the token.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;

public class FindGcmDestinationSender extends NSSender {

    public final String gcmToken;


    public FindGcmDestinationSender(final String gcmToken, final DestinationEventListener listener)
    {
        super(RequestKind.FIND_GCM_DESTINATION, null /*Headers*/, listener);
        this.gcmToken = gcmToken;
    }

    public String getFCMToken() {
        return gcmToken;
    }
}
