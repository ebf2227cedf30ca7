/*
 * Carries a destination id and a second string for a FIND_DESTINATION request, with null headers
 * and no apiCall.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;

public class FindDestinationSender extends NSSender {

    public final String destinationId;
    /**
     * Returned by getFCMToken() rather than by a getter of its own name.
     */
    public final String destinationName;

    public FindDestinationSender(final String destinationId, final String destinationName, final DestinationEventListener listener)
    {
        super(RequestKind.FIND_DESTINATION, null /*Headers*/, listener);
        this.destinationId = destinationId;
        this.destinationName = destinationName;
    }

    public String getDestinationId() {
        return destinationId;
    }

    /**
     * The device token passed as the second constructor argument.
     */
    public String getFCMToken() {
        return destinationName;
    }
}
