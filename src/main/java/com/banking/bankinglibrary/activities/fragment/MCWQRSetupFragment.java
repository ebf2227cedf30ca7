/*
 * Shows the staged account and withdrawal amount, a scan button and a receipt switch, and passes
 * each user choice on as an event on the app's event bus instead of acting on it here. Values come
 * first from McwUtils' staged transaction and otherwise from the saved state bundle. The accountId
 * and withdrawalAmount fields record what was shown and are written back in onSaveInstanceState. A
 * scan tap disables both scan views until the next onResume makes them clickable again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.sso.BankingUtils;
import model.FlagHolder;
import bank.mobile.core.event.ScanQRCodeEvent;
import app.p2p.ui.SessionFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PreferenceStore;

public class MCWQRSetupFragment extends SessionFragment {
    public McwUtils accountRepository = new McwUtils();
    /**
     * Set only when an account is found for the restored id, so a missing account is saved as null
     * and hides the labels on the next restore.
     */
    public String accountId;
    public float withdrawalAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.mcw_qr_setup_layout, container, false);

        String restoredId = null;
        float restoredAmount = 0f;

        // A staged transaction takes priority over the saved bundle, even when the bundle holds
        // other values.
        if (accountRepository.hasActiveStagedTransaction()) {
            restoredId = accountRepository.getStagedId();
            restoredAmount = accountRepository.getStagedAmount();
        } else {
            if (null != savedInstanceState) {
                restoredId = savedInstanceState.getString("KEY_ACCOUNT_ID");
                restoredAmount = savedInstanceState.getFloat("KEY_WITHDRAWAL_AMOUNT");
            }
        }

        // The negated comparison also rejects NaN: an empty id, an amount of 0 or a NaN amount
        // hides both labels and leaves both fields at their defaults.
        if (TextUtils.isEmpty(restoredId) || !(0f < restoredAmount)) {
            findViewSafe(R.id.account_name).setVisibility(View.INVISIBLE);
            findViewSafe(R.id.amount_text).setVisibility(View.INVISIBLE);
        } else {
            Account account = accountRepository.findAccount(restoredId);
            TextView accountName = (TextView) findViewSafe(R.id.account_name);

            if (null != account) {
                accountName.setText(AppUtils.getFormattedString(R.string.mcw_withdraw_account_title, account.getNickName(),
                        account.getDisplayAccNumber()));
                accountId = restoredId;
            } else {
                accountName.setVisibility(View.INVISIBLE);
            }

            String formattedAmount = accountRepository.formatAmount(restoredAmount);
            TextView amount = (TextView) findViewSafe(R.id.amount_text);
            amount.setText(AppUtils.getFormattedString(R.string.mcw_withdraw_amount, formattedAmount));
            // The amount is kept and saved even when its account lookup failed.
            withdrawalAmount = restoredAmount;
        }

        View scanButton = findViewSafe(R.id.scan_qr_background);

        // One listener serves both the background view and the tinted icon over it, so a tap on
        // either starts the scan.
        ScanClickListener scanClickListener = new ScanClickListener();
        scanButton.setOnClickListener(scanClickListener);

        ImageView scanIcon = (ImageView) findViewSafe(R.id.scan_qr_foreground);
        if (scanIcon != null) {
            int accentColor = BankingUtils.getButtonColor();
            scanIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            scanIcon.setOnClickListener(scanClickListener);
        }

        Switch printReceiptSwitch = (Switch) findViewSafe(R.id.receipt_switch);
        if (null != printReceiptSwitch) {
            PreferenceStore preferenceStore = accountRepository.getStagedPrefs();
            // Printing a receipt is the default when there is no store or no stored value.
            boolean printReceipt = preferenceStore != null ? preferenceStore.preferences.getBoolean("KEY_MCW_PRINT_RECEIPT", true) : true;
            printReceiptSwitch.setChecked(printReceipt);
            // A Switch toggles before its click listener runs, so the listener reads the new
            // state.
            printReceiptSwitch.setOnClickListener(new ReceiptSwitchListener());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes what ScanClickListener set, so coming back to this screen leaves the scan button
        // usable again.
        findViewSafe(R.id.scan_qr_foreground).setClickable(true);
        View scanButton = findViewSafe(R.id.scan_qr_background);
        scanButton.setSelected(false);
        scanButton.setClickable(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("KEY_ACCOUNT_ID", accountId);
        outState.putFloat("KEY_WITHDRAWAL_AMOUNT", withdrawalAmount);
    }

    public class ReceiptSwitchListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Switch s = (Switch) v;
            // Posts the new checked state; storing the preference is left to whoever handles the
            // FlagHolder.
            AppUtils.getInstance().post(new FlagHolder(s.isChecked()));
        }
    }

    public class ScanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both views become unclickable before the event is posted, so a second tap cannot
            // post a second ScanQRCodeEvent.
            findViewSafe(R.id.scan_qr_foreground).setClickable(false);
            View scanButton = findViewSafe(R.id.scan_qr_background);
            scanButton.setSelected(true);
            scanButton.setClickable(false);
            AppUtils.getInstance().post(new ScanQRCodeEvent());
        }
    }
}
