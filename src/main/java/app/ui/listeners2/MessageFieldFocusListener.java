/*
 * On click, makes the business transfer fragment's money control visible, focuses it and asks the
 * input method to show the keyboard for it.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class MessageFieldFocusListener implements View.OnClickListener {
    public final BusinessTransferFragment fragment;

    public MessageFieldFocusListener(BusinessTransferFragment businessTransferFragment) {
        this.fragment = businessTransferFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BusinessTransferFragment businessTransferFragment = this.fragment;
        businessTransferFragment.moneyControl.setVisibility(View.VISIBLE);
        // Focus is taken before showSoftInput so the keyboard opens onto this control.
        businessTransferFragment.moneyControl.requestFocus();
        ((InputMethodManager) businessTransferFragment.hostActivity.getSystemService("input_method")).showSoftInput(businessTransferFragment.moneyControl, 0);
    }
}
