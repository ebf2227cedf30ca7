/*
 * Accepts an int progress value and a completion signal through two methods.
 */
package app.callbacks;

public interface ProgressListener {
    void setProgressValue(int i);

    void onDone();
}
