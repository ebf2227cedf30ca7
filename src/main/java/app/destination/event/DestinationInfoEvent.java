/*
 * Event that pairs a request kind chosen by the caller with one Destination, held in a final
 * field.
 */
package app.destination.event;

import app.mais.destinations.Destination;
import app.mais.destinations.RequestKind;

public class DestinationInfoEvent extends Event {
    public final Destination destinationInfo;
    public DestinationInfoEvent(RequestKind type, Destination destinationInfo) {
        super(type);
        this.destinationInfo = destinationInfo;
    }

}
