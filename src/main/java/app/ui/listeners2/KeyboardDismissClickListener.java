/*
 * Click handler on the send money screen that hides the soft keyboard for the amount field's
 * window, then opens the shared secret entry.
 */
package app.ui.listeners2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard and opens the shared secret entry.
 */
public class KeyboardDismissClickListener implements View.OnClickListener {
    public final SendMoneyFragment owner;

    public KeyboardDismissClickListener(SendMoneyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int i = SendMoneyFragment.NONE;
        // Requires a host activity: without one, imm is null and the next line throws a
        // NullPointerException.
        InputMethodManager imm = (InputMethodManager) (owner.hostActivity != null ? owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        // Flags value 0 asks for the keyboard to be hidden with no extra conditions.
        imm.hideSoftInputFromWindow(owner.amountControl.getWindowToken(), 0);
        owner.openSharedSecretEntry();
    }
}
