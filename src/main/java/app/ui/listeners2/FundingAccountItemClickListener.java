/*
 * Applies the funding account tapped in the bill-pay bottom sheet: it closes the sheet if present,
 * restores resize mode for the soft keyboard, stores the account on the rule set, then refreshes
 * the summary and enables the update action.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import java.util.List;

import app.ui.widget.ExpandedBottomSheetDialog;

public class FundingAccountItemClickListener implements AdapterView.OnItemClickListener {
    public final BillPayAutomaticPaymentFragment fragment;

    public FundingAccountItemClickListener(BillPayAutomaticPaymentFragment billPayAutomaticPaymentFragment) {
        this.fragment = billPayAutomaticPaymentFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        BillPayAutomaticPaymentFragment billPayAutomaticPaymentFragment = this.fragment;
        ExpandedBottomSheetDialog appDialog = billPayAutomaticPaymentFragment.sheetDialog;
        if (appDialog != null) {
            appDialog.dismiss();
        }
        // Resize mode is applied once the sheet is closed.
        this.fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        List<FundingAccount> fundingAccounts = this.fragment.fundingAccounts;
        // A missing list or an index outside it passes null to the rule set instead of throwing.
        this.fragment.ruleSet.applyFundingAccount(fundingAccounts != null && i >= 0 && i < fundingAccounts.size() ? this.fragment.fundingAccounts.get(i) : null);
        // The summary is refreshed only after the account is applied so it shows the new choice.
        this.fragment.refreshSummary();
        this.fragment.markUpdateEnabled();
    }
}
