package app.event;

/**
 * View contract driven by a Resource state; each callback renders one state of the loaded data.
 */
public interface ContentView<T> {

    /**
     * Shows an error state
     */
    void showError(Throwable throwable);

    /**
     * Shows a failure state
     */
    void showFailure(Throwable throwable);

    /**
     * Shows content state
     */
    void showContent(T data);

    /**
     * Shows a loading state
     */
    void showLoading(boolean dataAvailable);
}
