/*
 * Wraps an Account as a transfer list row, fixing its category, display name and subtitle once in
 * the constructor and computing the amount text on demand from the category. Loan subtypes are
 * folded into LOAN at construction, so getCategory and getAmountDisplay both see a single loan
 * category. Equality and hashing rest on the account identifier alone. The row is never selectable
 * and its setters do nothing, while getBackingObject hands back the wrapped account.
 */
package app.transfer.recipients;

import android.content.Context;
import android.text.TextUtils;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.banking.helpers2.TransferDisplayHelper.StringPair;
import app.banking.helpers.BankingHelper;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

public class AccountTransferRow implements TransferRow {
    public final Account account;

    public final String category;
    public final String displayName;
    /**
     * Only passed on to the loan amount helpers in getAmountDisplay; getType does not report it.
     */
    public final int rowType;
    public final String subtitle;

    public AccountTransferRow(final Account account, int rowType) {
        this.account = account;
        this.rowType = rowType;

        final String categoryFromAccount = account.getCategory();
        // Matching ignores case, so "credit_card_loan" also becomes LOAN; any other value,
        // including null, is kept as given.
        this.category =
                ("TIERED_LOAN".equalsIgnoreCase(categoryFromAccount) ||
                        "CREDIT_CARD_LOAN".equalsIgnoreCase(categoryFromAccount)) ? "LOAN" : categoryFromAccount;

        // An empty or null nickname falls back to the account description.
        displayName = TextUtils.isEmpty(account.getNickName()) ? account.getDescription() : account.getNickName();

        String accNumber = account.getDisplayAccNumber();
        String memberNumber = account.getDisplayPrimaryMemberNumber();
        // With both parts present the subtitle is member:account, so member 12 and account 3456
        // give "12:3456". With only the member number it is that number; otherwise it is the
        // account number as returned, which may be empty.
        if (!TextUtils.isEmpty(accNumber) && !TextUtils.isEmpty(memberNumber)) {
            accNumber = memberNumber + ":" + accNumber;
        } else if (!TextUtils.isEmpty(memberNumber)) {
            accNumber = memberNumber;
        }
        subtitle = accNumber;
    }

    @Override
    public StringPair getAmountDisplay(Context context) {

        // This uses the normalized category, so TIERED_LOAN and CREDIT_CARD_LOAN take the
        // LOAN branch.
        String accountCategory = category;
        if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(accountCategory)) {
            final String linked = context.getString(R.string.Transfer_linked);
            return new StringPair(linked, linked);

        } else {
            // Categories other than DEPOSIT, LOAN and INVESTMENT keep this empty value and still
            // go through both formatters.
            String rowValue = "";

            if ("DEPOSIT".equalsIgnoreCase(accountCategory)) {
                rowValue = TransferDisplayHelper.getDisplayBalance(account);
            } else if ("LOAN".equalsIgnoreCase(accountCategory)) {
                // Within LOAN the account's own type enum chooses the helper. A TIERED_LOAN
                // account uses the payment amount, while a credit card loan uses the cash advance
                // or balance, and both helpers are given the row type.
                if (account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                    rowValue = TransferDisplayHelper.getCashAdvanceOrBalance(account, rowType);
                } else {
                    rowValue = TransferDisplayHelper.getPaymentAmount(account, rowType);
                }
            } else if ("INVESTMENT".equalsIgnoreCase(accountCategory)) {
                rowValue = account.getCurrentBalance();
            }

            // The first string is the formatted currency for display; the second is the
            // accessibility label followed by the spoken form of the same raw value.
            final String display = AmountFormatter.formatCurrency(rowValue);
            rowValue = String.format("%s %s", AppUtils.getString(R.string.amount_accessibility),
                    BankingHelper.formatDisplayAmount(rowValue));

            return new StringPair(display, rowValue);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AccountTransferRow.class != o.getClass()) return false;

        AccountTransferRow that = (AccountTransferRow) o;

        // Equality is by account identifier, and hashCode hashes that same identifier.
        return account.getAcctIdentifier().equals(that.account.getAcctIdentifier());
    }

    @Override
    public Object getBackingObject() {
        return account;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getAccountTypeName() {
        return account.getFiAccountType();
    }

    @Override
    public String getId() {
        return account.getAcctIdentifier();
    }

    @Override
    public int getType() {
        // rowType is ignored here
        return 0;
    }

    @Override
    public int hashCode() {
        String id = account.getAcctIdentifier();
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // no-op
    }

    @Override
    public void setSelected(boolean selected) {
        // no-op
    }
}
