/*
 * Success event for a delete-destination request. It carries the id of the removed destination so
 * a receiver can tell which one went, and its kind is fixed to DELETE_DESTINATION.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;

public class DeleteDestinationSuccessEvent extends Event {

    public String destinationId;

    public DeleteDestinationSuccessEvent(String destinationId) {
        super(RequestKind.DELETE_DESTINATION);
        this.destinationId = destinationId;
    }

    @Override
    public String toString() {
        return "NSDeleteDestinationSuccessEvent{"
                + "mDestinationId='"
                + destinationId + '\'' + ", mType=" + type + '}';
    }
}
