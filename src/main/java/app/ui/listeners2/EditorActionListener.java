/*
 * Hides the soft keyboard from the phone number field when an editor action arrives with the Enter
 * key, and returns false so the default action handling still runs.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;

public class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final MFAAddChannelFragment fragment;

    public EditorActionListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // If reading the key code throws, for example on a null event as many keyboard action
        // buttons send, the catch hides the keyboard in the same way.
        try {
            boolean enterPressed = true;
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                enterPressed = false;
            }
            if (enterPressed) {
                ((InputMethodManager) this.fragment.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.phoneNumberEditText.getWindowToken(), 0);
            }
        } catch (Exception unused) {
            ((InputMethodManager) this.fragment.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.phoneNumberEditText.getWindowToken(), 0);
        }
        return false;
    }
}
