package model;

/**
 * Posted when the mobile cash token has arrived and the interaction request is being sent (state 3).
 */
public class McwInitiatingEvent {
}
