/*
 * Holds two timestamps read from the clock when the class is initialized, and an enum of message
 * kinds.
 */
package app.banking.helpers2;

public final class Notifications {
    public final static long startTime = System.currentTimeMillis();
    public final static long loadTime = System.currentTimeMillis();

    public enum MessageType  {
        ALERT,
        NEW_FEATURE,
        LINKED_ACTIVITY_NOTIFICATION,
        NO_MESSAGES_NOTIFICATION;

        private MessageType() {
        }
    }}
