/*
 * Lets an activity report a checked state and opt into a logout prompt on back, or into finishing
 * when its alert closes.
 */
package app.callbacks;

public interface HostActivityBehavior {
    boolean isChecked();

    /** An activity asks for a logout confirmation on back; by default it does not. */
    default boolean shouldConfirmLogout() {
        return false;
    }

    /** An activity asks to be finished when its alert is dismissed; by default it does not. */
    default boolean shouldFinishHost() {
        return false;
    }
}
