package app.banking.core.events;

/**
 * Posted on the default EventBus when the back-of-check endorsement tutorial is closed with
 * "Got it", so the capture flow goes on to the next step.
 */
public class CheckBackTutorialDoneEvent {
}
