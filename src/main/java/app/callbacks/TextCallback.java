/*
 * Single-method callback that receives the new text as a string.
 */
package app.callbacks;

public interface TextCallback {
    void onTextChanged(String text);
}
