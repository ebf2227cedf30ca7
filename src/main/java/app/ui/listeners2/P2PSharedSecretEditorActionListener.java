/*
 * Editor action listener for the shared secret field; only IME_ACTION_DONE submits, and every
 * other action id is ignored.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs the shared-secret submit when the keyboard's Done action fires.
 */
public class P2PSharedSecretEditorActionListener implements TextView.OnEditorActionListener {
    public final P2PSharedSecretFragment fragment;

    public P2PSharedSecretEditorActionListener(P2PSharedSecretFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The KeyEvent is not read, so a Done action submits whether or not event is null.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitSharedSecret();
        }
        // Returning false lets the default Done handling, such as hiding the keyboard, still
        // happen.
        return false;
    }
}
