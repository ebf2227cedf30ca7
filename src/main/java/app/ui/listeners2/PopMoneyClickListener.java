/*
 * Clicking the attached view calls showSelectionPopup on the send-money fragment with the argument
 * 2.
 */
package app.ui.listeners2;

import android.view.View;

public class PopMoneyClickListener implements android.view.View.OnClickListener {
    public final SendMoneyFragment fragment;

    public PopMoneyClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    public void onClick(View view) {
        SendMoneyFragment.showSelectionPopup(this.fragment, 2);
    }
}
