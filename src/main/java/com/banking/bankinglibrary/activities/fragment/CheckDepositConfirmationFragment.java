package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;

import app.account.viewmodel.ConfirmationData;
import app.banking.helpers2.PlatformUtils;
import app.p2p.ui.SessionFragment;
import app.ui.listeners2.AccountDetailClickListener;
import app.ui.listeners2.CheckDepositConfirmClickListener;

/**
 * Result of a mobile check deposit: account, amount, confirmation number and deposit status, as
 * sent by CheckDepositFragment in the "KEY_CONFIRMATION_DATA" bundle. One button starts another
 * deposit, the other returns to the accounts.
 */
public class CheckDepositConfirmationFragment extends SessionFragment {

    /**
     * Read by the button listeners; nothing depends on its value.
     */
    public static int STATE = 0;

    public ConfirmationData confirmationData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater lf = getLayoutInflaterWithFactory(inflater);
        rootView = lf.inflate(R.layout.check_deposit_confirmation_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this bundle no row is filled in, but both buttons are still wired below.
        Bundle data = getHostIntent().getBundleExtra("KEY_CONFIRMATION_DATA");
        if (data != null) {
            confirmationData = new ConfirmationData(data);
            setText(R.id.txt_deposit_account_name, confirmationData.accountName);
            setText(R.id.txt_deposit_account_number, confirmationData.accountNumber);
            setText(R.id.txt_deposit_amount, confirmationData.amount);
            setText(R.id.txt_deposit_confirmation_number, confirmationData.confirmationNumber);
            setText(R.id.txt_deposit_status, confirmationData.depositStatus);
            setText(R.id.txt_deposit_status_message, confirmationData.depositStatusMessage);
        }

        // Each button gets a listener only when its view is found in the layout.
        View depositAnother = findViewSafe(R.id.btn_deposit_another_check);
        if (depositAnother != null) {
            depositAnother.setOnClickListener(new CheckDepositConfirmClickListener(this));
        }
        View accounts = findViewSafe(R.id.btn_deposit_view_accounts);
        if (accounts != null) {
            accounts.setOnClickListener(new AccountDetailClickListener(this));
        }
    }

    /**
     * An empty value hides its row's text view.
     */
    public final void setText(int viewId, String value) {
        // An id that is not found in the layout is skipped silently.
        TextView view = (TextView) findViewSafe(viewId);
        if (view != null) {
            if (TextUtils.isEmpty(value)) {
                // GONE rather than INVISIBLE, so the empty row takes no space.
                view.setVisibility(View.GONE);
            } else {
                view.setText(value);
                // Needed because the row may have been hidden by an earlier empty value.
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the deposit flow again from its first screen (the no-camera screen on devices
     * without a camera) and closes this one.
     */
    public void restartGetStarted() {
        Intent intent;
        // Devices without a camera cannot capture a check, so they get the no-camera screen
        // instead.
        if (PlatformUtils.hasCamera()) {
            intent = new Intent(appContext, RDCGetStartedActivity.class);
        } else {
            intent = new Intent(appContext, RDCNoCameraActivity.class);
        }
        // If the target activity is already in the task, the activities above it are closed rather
        // than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishHost();
    }
}
