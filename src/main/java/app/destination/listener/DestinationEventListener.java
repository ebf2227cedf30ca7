package app.destination.listener;

import app.destination.event.ErrorEvent;
import app.destination.event.Event;

/**
 * Receives the results of the destination requests.
 */
public interface DestinationEventListener {
    /**
     * Called for successful results.
     */
    void onEvent(Event event);

    /**
     * Called for every failure, including tid mismatches and bad statuses.
     */
    void onError(ErrorEvent error);
}
