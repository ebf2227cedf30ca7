/*
 * Base of the success events passed to DestinationEventListener.onEvent; each holds the
 * RequestKind it answers.
 */
package app.destination.event;

import app.mais.destinations.RequestKind;

public abstract class Event {

    public RequestKind type;

    public Event(RequestKind type) {
        this.type = type;
    }
    @Override
    public String toString() {
        return "NSEvent{" + "mType=" + type + '}';
    }

}
