/*
 * Success event for a get-destinations request that holds the parsed DestinationList. Its kind is
 * fixed to GET_DESTINATIONS, and the list may be empty when the server answered 404.
 */
package app.destination.event;

import app.mais.destinations.DestinationList;
import app.mais.destinations.RequestKind;

public class GetDestinationsSuccessEvent extends Event {

    public final DestinationList destinations;
    public GetDestinationsSuccessEvent(DestinationList destinations) {
        super(RequestKind.GET_DESTINATIONS);
        this.destinations = destinations;
    }

    @Override
    public String toString() {
        return "NSGetDestinationsSuccessEvent{" + "mDestinations=" + destinations + ", mType=" + type + '}';
    }
}
