/*
 * Shows one account as a row of text lines and posts account events through
 * AppUtils.getInstance(). The constructor inflates mcw_account_layout into the view.
 * onFinishInflate makes the account_selector row post OpenAccountListEvent when clicked.
 * setAccount looks an id up among the McwUtils deposit accounts and passes the match to
 * bindAccount, which fills the name, number, middle and bottom lines by account category and then
 * posts McwAccountSelectedEvent.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import model.McwAccountSelectedEvent;
import bank.mobile.core.event.OpenAccountListEvent;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;

import java.util.ArrayList;

/**
 * Class to customize the Account view
 */
public class MCWAccountView extends LinearLayout {
    /**
     * Source of the deposit accounts that setAccount searches.
     */
    public McwUtils accountSource = new McwUtils();
    public Context context;

    public MCWAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout is inflated with this view as its parent, so its rows become this view's own
        // children and findViewById on this view reaches them.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.mcw_account_layout, this);
    }

    private View.OnClickListener getAccountRowClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click posts a new OpenAccountListEvent; the view's own content is not
                // changed here.
                AppUtils.getInstance().post(new OpenAccountListEvent());
            }
        };
    }

    /**
     * Fills the row from the account and posts the selected account id (McwAccountSelectedEvent); position is not used. A null
     * account changes nothing and posts no event.
     */
    public void bindAccount(Account account, int position) {
        if (account != null) {
            Account currAccount = account;
            TextView accountNameTopLine = findViewById(R.id.account_name_top_line);
            TextView accountNumTopLine = findViewById(R.id.account_num_top_line);
            TextView accountMiddleLine = findViewById(R.id.account_middle_line);
            TextView accountBottomLine = findViewById(R.id.account_bottom_line);
            // The top line prefers the nickname and falls back to the description when the
            // nickname is null or empty.
            if (TextUtils.isEmpty(currAccount.getNickName())) {
                accountNameTopLine.setText(currAccount.getDescription());
            } else {
                accountNameTopLine.setText(currAccount.getNickName());
            }

            // The number line is hidden when empty and set VISIBLE otherwise, so a view rebound
            // with a different account shows it again.
            if (TextUtils.isEmpty(currAccount.getDisplayAccNumber())) {
                accountNumTopLine.setVisibility(View.GONE);
            } else {
                accountNumTopLine.setText(currAccount.getDisplayAccNumber());
                accountNumTopLine.setVisibility(View.VISIBLE);
            }

            // Category checks ignore case; a category matching no branch leaves the middle and
            // bottom lines as they were, and the event below is still posted.
            if ("DEPOSIT".equalsIgnoreCase(currAccount.getCategory())) {
                // The primary holder name line is shown only for joint ownership.
                if (Account.AccountOwnershipEnum.JOINT.toString().equals(currAccount.getOwnershipType())) {
                    accountMiddleLine.setText(currAccount.getPrimaryHolderName());
                    accountMiddleLine.setVisibility(View.VISIBLE);
                } else {
                    accountMiddleLine.setVisibility(View.GONE);
                }

                // Available balance falls back to current balance when it is empty or exactly the
                // string "0.00"; a value such as "0" or "0.0" is still shown as the available
                // balance.
                if (TextUtils.isEmpty(currAccount.getAvailableBalance())
                        || currAccount.getAvailableBalance().equals("0.00")) {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getCurrentBalance()));
                } else {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getAvailableBalance()));
                }
            } else if ("LOAN".equalsIgnoreCase(currAccount.getCategory())
                    && !currAccount.getAccountTypeEnum().equals(Account.AccountTypeEnum.CREDIT_CARD_LOAN)) {

                // Loans have no middle line; the available balance is used when
                // hasAvailableBalance() is true, otherwise the current balance. The credit-card
                // loan branch below sets the lines the same way.
                accountMiddleLine.setVisibility(View.GONE);
                if (currAccount.hasAvailableBalance()) {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getAvailableBalance()));
                } else {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getCurrentBalance()));
                }
            } else if ("LOAN".equalsIgnoreCase(currAccount.getCategory())
                    && currAccount.getAccountTypeEnum().equals(Account.AccountTypeEnum.CREDIT_CARD_LOAN)) {
                accountMiddleLine.setVisibility(View.GONE);
                if (currAccount.hasAvailableBalance()) {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getAvailableBalance()));
                } else {
                    accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getCurrentBalance()));
                }

            } else if ("INVESTMENT".equalsIgnoreCase(currAccount.getCategory())) {
                if (Account.AccountOwnershipEnum.JOINT.toString().equals(currAccount.getOwnershipType())) {
                    accountMiddleLine.setText(currAccount.getPrimaryHolderName());
                    accountMiddleLine.setVisibility(View.VISIBLE);
                } else {
                    accountMiddleLine.setVisibility(View.GONE);
                }
                // Investment accounts always show the current balance.
                accountBottomLine.setText(AmountFormatter.formatCurrency(currAccount.getCurrentBalance()));
            } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(currAccount.getCategory())) {
                // Accounts of other users show the holder name when present, and the
                // Transfer_linked label in place of a balance.
                if (TextUtils.isEmpty(currAccount.getPrimaryHolderName())) {
                    accountMiddleLine.setVisibility(View.GONE);
                } else {
                    accountMiddleLine.setText(currAccount.getPrimaryHolderName());
                    accountMiddleLine.setVisibility(View.VISIBLE);
                }
                accountBottomLine.setText(context.getString(R.string.Transfer_linked));
            }
            AppUtils.getInstance().post(new McwAccountSelectedEvent(currAccount.getAcctIdentifier()));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain a view with id account_selector, or findViewById
        // returns null here.
        findViewById(R.id.account_selector).setOnClickListener(getAccountRowClickListener());
    }

    /**
     * Binds the first deposit account whose identifier equals acctIdentifier; with no match
     * nothing changes and no event is posted. The list from getDepositAccounts() is cast to
     * ArrayList.
     */
    public void setAccount(String acctIdentifier) {
        ArrayList<Account> listAccountsDetails = (ArrayList<Account>) accountSource.getDepositAccounts();
        for (Account account : listAccountsDetails) {
            if (account.getAcctIdentifier().equals(acctIdentifier)) {
                bindAccount(account, listAccountsDetails.indexOf(account));
                break;
            }
        }
    }
}
