/*
 * Success event for an update-destination request; it carries only its UPDATE_DESTINATION kind.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;

public class UpdateDestinationSuccessEvent extends Event {

    public UpdateDestinationSuccessEvent() {
        super(RequestKind.UPDATE_DESTINATION);
    }
}
