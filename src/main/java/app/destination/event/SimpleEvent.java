package app.destination.event;

import app.mais.destinations.RequestKind;

/**
 * An event without any extra data, just a RequestKind
 */
public class SimpleEvent extends Event {
    public SimpleEvent(RequestKind type) {
        super(type);
    }
}
