/*
 * Puts the send-money form into amount entry when the amount row is tapped. It logs a page view,
 * focuses the amount control and shows the keyboard, then disables the amount, from, deliver and
 * message rows, and hides the send button and the tab widget.
 */
package app.ui.listeners2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.BaseHostFragment;

public class PopMoneyAmountClickListener implements View.OnClickListener {
    public final SendMoneyFragment formFragment;

    public PopMoneyAmountClickListener(SendMoneyFragment sendMoneyFragment) {
        this.formFragment = sendMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_AMOUNT_FIELD_UPDATED);
        this.formFragment.amountControl.requestFocus();
        BaseHostFragment.FragmentHost hostActivity = this.formFragment.hostActivity;
        InputMethodManager inputMethodManager = (InputMethodManager) (hostActivity != null ? hostActivity.getSystemService("input_method") : null);
        inputMethodManager.showSoftInput(this.formFragment.amountControl, 0);

        // Switch the form into amount entry mode
        SendMoneyFragment fragment = this.formFragment;
        // Landscape hides the right-hand options and left-aligns the money layout and the
        // minimum-amount message; portrait instead shows the amount label and a grey overlay, the
        // overlay only when the layout has one.
        if (AppUtils.isLandscape()) {
            LinearLayout optionsLayout = fragment.rightContainer;
            if (optionsLayout != null) {
                optionsLayout.setVisibility(View.GONE);
            }
            fragment.sendButton.setVisibility(View.GONE);
            ((RelativeLayout) fragment.findViewSafe(R.id.p2p_money_layout)).setGravity(Gravity.LEFT);
            fragment.minimumAmountMessage.setGravity(Gravity.LEFT);
        } else {
            fragment.findViewSafe(R.id.p2p_amount_label).setVisibility(View.VISIBLE);
            View greyout = fragment.findViewSafe(R.id.p2p_send_money_greyout);
            if (greyout != null) {
                greyout.setVisibility(View.VISIBLE);
            }
        }
        fragment.amountRow.setEnabled(false);
        fragment.fromRow.setEnabled(false);
        fragment.deliverRow.setEnabled(false);
        fragment.messageRow.setEnabled(false);
        fragment.sendButton.setVisibility(View.GONE);
        // The amount control is shown only when an amount was entered before and the previous
        // amount is non-empty; otherwise the minimum-amount message is shown in its place.
        if (fragment.amountEntered && !TextUtils.isEmpty(fragment.previousAmount)) {
            fragment.amountControl.setVisibility(View.VISIBLE);
        } else {
            fragment.minimumAmountMessage.setVisibility(View.VISIBLE);
        }
        fragment.activity.hideTabWidget();
    }
}
