package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Calls the host's showMessageForm on the done editor action
 */
public class EditorDoneListener implements TextView.OnEditorActionListener {
    public final SendMoneyFragment host;

    public EditorDoneListener(SendMoneyFragment host) {
        this.host = host;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // It returns false either way, so the default editor handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        this.host.showMessageForm();
        return false;
    }
}
