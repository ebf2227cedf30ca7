/*
 * Immutable step number with an optional McwError; the single-argument constructor leaves error
 * null.
 */
package mcw.transaction;

public class StepEvent {
    public final McwError error;
    public final int step;

    public StepEvent(int step) {
        this.error = null;
        this.step = step;
    }

    public StepEvent(McwError error, int step) {
        this.error = error;
        this.step = step;
    }
}
