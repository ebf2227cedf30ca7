/*
 * Handles a row tap in a bill pay picker list. One class serves both the from-account and the
 * to-payee picker, told apart by the type given at construction, and the position indexes the
 * fragment's accounts or payees list. Choosing a payee also starts a business date request for
 * that payee, built with the current AppSession.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import app.session.AppSession;

/**
 * Applies a picker selection by position. type is one of BillPayFragment's picker constants. Other
 * types, such as the eBill amount picker, only dismiss the sheet.
 */
public class BillPayPickerItemClickListener implements AdapterView.OnItemClickListener {

    private final BillPayFragment fragment;
    private final int type;

    public BillPayPickerItemClickListener(BillPayFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The sheet is dismissed before the selection is applied, whatever the type.
        fragment.dismissPicker();

        if (BillPayFragment.FROM_ACCOUNT_PICKER == type) {
            FundingAccount account = null;

            // An out-of-range position gives null, which setFundingAccount ignores.
            if ((null != fragment.accounts) && (0 <= position) && (position < fragment.accounts.size())) {
                account = fragment.accounts.get(position);
            }

            fragment.setFundingAccount(account);

        } else if (BillPayFragment.TO_PAYEE_PICKER == type) {
            Payee payee = null;

            if ((null != fragment.payees) && (0 <= position) && (position < fragment.payees.size())) {
                payee = fragment.payees.get(position);
            }

            // Called even with null, before the null check below, so the fragment receives the
            // cleared choice and no request is sent.
            fragment.setPayee(payee);

            if (null == payee) {
                return;
            }

            // Choosing a payee drops the cached business dates and requests new ones for that
            // payee.
            BillPayBaseInfoObj requestObj = fragment.buildBusinessDateRequest(payee.getPayeeId(),
                    AppSession.getInstance());

            fragment.startLoadingRequest(requestObj);
        }


    }

}
