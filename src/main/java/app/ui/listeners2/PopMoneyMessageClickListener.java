/*
 * Switches the send-money screen into message editing: it logs a page view, shows the temporary
 * message box, hides the main scroll view and the tab widget, then focuses the message box and
 * opens the keyboard on it.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class PopMoneyMessageClickListener implements android.view.View.OnClickListener {
    public final SendMoneyFragment fragment;

    public PopMoneyMessageClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    public void onClick(View view) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_MESSAGE_FIELD_UPDATED);
        SendMoneyFragment sendMoneyFragment = this.fragment;
        int none = SendMoneyFragment.NONE;
        ((LinearLayout) sendMoneyFragment.findViewSafe(R.id.tmp_msg_box_layout)).setVisibility(View.VISIBLE);
        this.fragment.findViewSafe(R.id.ScrollView01).setVisibility(View.GONE);
        this.fragment.activity.hideTabWidget();
        // Focus comes before showSoftInput so the keyboard opens onto the message box rather than
        // another view.
        this.fragment.messageBox.requestFocus();
        ((InputMethodManager) this.fragment.hostActivity.getSystemService("input_method")).showSoftInput(this.fragment.messageBox, 0);
    }
}
