/*
 * A REMOVE_TRACKING request that carries nothing but its listener: headers are null and apiCall is
 * never set.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;

public class RemoveTrackingSender extends NSSender {


    public RemoveTrackingSender( final DestinationEventListener listener)
    {
        super(RequestKind.REMOVE_TRACKING, null /*Headers*/, listener);
    }
}
