/*
 * Event that carries only a request kind chosen by the caller, with no payload.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;

public class GenericEvent extends Event {
    public GenericEvent(RequestKind type) {
        super(type);
    }
}
