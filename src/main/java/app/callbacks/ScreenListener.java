/*
 * Screen contract for loading state, messages, int steps, and result handling that returns
 * booleans.
 */
package app.callbacks;

public interface ScreenListener {

    void setLoading(boolean loading);

    void showMessage(String message);

    boolean isHandled(int i);

    void onStep(int i);

    boolean handleResult(int i, Object messageObj);
}
