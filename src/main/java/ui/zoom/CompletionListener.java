/*
 * Single no-argument callback method, onComplete, for implementers to receive.
 */
package ui.zoom;

public interface CompletionListener {
    public void onComplete();
}
