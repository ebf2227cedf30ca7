/*
 * On an editor action, hides the soft keyboard from the user-id field's window when the key event
 * is Enter, and returns false so the normal editor action still proceeds. If reading the key event
 * throws, for example when the action comes with a null event, the keyboard is hidden anyway.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.p2p.ui.BaseHostFragment;

public final class EnterKeyHideKeyboardListener implements TextView.OnEditorActionListener {
    public final LoginFragment form;

    public EnterKeyHideKeyboardListener(LoginFragment loginFragment) {
        this.form = loginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        LoginFragment form = this.form;
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // The input method service is fetched through the host activity; "input_method" is
                // the Context.INPUT_METHOD_SERVICE name.
                BaseHostFragment.FragmentHost hostActivity = form.hostActivity;
                ((InputMethodManager) (hostActivity != null ? hostActivity.getSystemService("input_method") : null)).hideSoftInputFromWindow(form.userIdField.getWindowToken(), 0);
            }
        } catch (Exception unused) {
            BaseHostFragment.FragmentHost hostActivity = form.hostActivity;
            ((InputMethodManager) (hostActivity != null ? hostActivity.getSystemService("input_method") : null)).hideSoftInputFromWindow(form.userIdField.getWindowToken(), 0);
        }
        return false;
    }
}
