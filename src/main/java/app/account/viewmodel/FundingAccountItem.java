package app.account.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import billpay.confirmation.option.PaymentOptionInfo;

/**
 * Represents funding account listable as PaymentOptionInfo.
 */
public class FundingAccountItem implements PaymentOptionInfo {

    /**
     * The underlying model.
     */
    public FundingAccount fundingAccount;

    /**
     * Instantiates a new funding account item.
     *
     * @param fundingAccount The funding account to list.
     */
    public FundingAccountItem(FundingAccount fundingAccount) {
        this.fundingAccount = fundingAccount;
    }

    @Override
    public String getAmountText() {
        String providerAccountNumber = "";

        if (fundingAccount != null) {
            // May return null from the model even though the default is empty.
            providerAccountNumber = fundingAccount.getProviderAccountNumber();
        }

        return providerAccountNumber;
    }

    /**
     * Funding account id.
     * @return The id.
     */
    public String getFundingAccountId() {
        String id = "";

        if (fundingAccount != null) {
            id = fundingAccount.getFundingAccId();
        }

        return id;
    }

    @Override
    public String getName() {
        String accountNickname = "";

        if (fundingAccount != null) {
            accountNickname = fundingAccount.getNickName();
        }

        return accountNickname;
    }

    @Override
    public String getDateText() {
        // Not used for funding account item. Return nothing.
        return "";
    }

    @Override
    public String getReference() {
        // Not used for funding account item. Return nothing.
        return "";
    }

    /**
     * Display-only row, never selectable or enabled.
     */
    @Override
    public boolean isSelectable() {
        // Not selectable, for this item.
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Not enabled for this item.
        return false;
    }

    @Override
    public String getCategory() {
        // Not used for this item.
        return "";
    }
}
