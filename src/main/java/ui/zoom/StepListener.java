/*
 * Single callback method that receives one float value from its caller.
 */
package ui.zoom;

public interface StepListener {
    public void onStep(float value);
}
