/*
 * Success event for a create-destination request; it carries nothing beyond its fixed
 * CREATE_DESTINATION kind.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;

public class CreateDestinationSuccessEvent extends Event {

    public CreateDestinationSuccessEvent() {
        super(RequestKind.CREATE_DESTINATION);
    }
}
