/*
 * Single-method callback that receives progress as one int value.
 */
package app.callbacks;

public interface ProgressCallback {
    void onProgress(int i);
}
