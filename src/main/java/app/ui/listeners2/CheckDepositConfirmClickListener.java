/*
 * Click handler on the check deposit confirmation screen that sends the user back to the start of
 * the deposit flow by calling restartGetStarted on the fragment it was built with.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.CheckDepositConfirmationFragment;

/**
 * {@link android.view.View.OnClickListener} that restarts the check deposit flow.
 */
public class CheckDepositConfirmClickListener implements View.OnClickListener {
    public final CheckDepositConfirmationFragment fragment;

    public CheckDepositConfirmClickListener(CheckDepositConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int i = CheckDepositConfirmationFragment.STATE;
        // All the restart work lives in the fragment; this listener holds no state of its own.
        fragment.restartGetStarted();
    }
}
