/*
 * Immutable result that AccountManager.toNativeAccount returns. It holds a name, an account
 * number, an account holder, a past-due flag and two attribute lists, one for the summary and one
 * for additional details.
 */
package com.di.cmf.accounts;

@SuppressWarnings("ALL")
public final class NativeAccount {

    public final String mName;

    /**
     * The account number is one plain string here, unlike the seven forms held by AccountNumber.
     */
    public final String mAccountNumber;

    public final String mAccountHolder;

    public final boolean mIsAccountPastDue;

    /**
     * Both attribute lists share the NativeAccountAttributes type and are stored by reference, so
     * they may be null or even the same object.
     */
    public final NativeAccountAttributes mSummaryAttributes;

    public final NativeAccountAttributes mAdditionalAttributes;

    public NativeAccount(String name,
                         String accountNumber,
                         String accountHolder,
                         boolean isAccountPastDue,
                         NativeAccountAttributes summaryAttributes,
                         NativeAccountAttributes additionalAttributes) {
        this.mName = name;
        this.mAccountNumber = accountNumber;
        this.mAccountHolder = accountHolder;
        this.mIsAccountPastDue = isAccountPastDue;
        this.mSummaryAttributes = summaryAttributes;
        this.mAdditionalAttributes = additionalAttributes;
    }

    public String getAccountHolder() { return mAccountHolder; }

    public String getAccountNumber() { return mAccountNumber; }

    public NativeAccountAttributes getAdditionalAttributes() { return mAdditionalAttributes; }

    public boolean getIsAccountPastDue() { return mIsAccountPastDue; }

    public String getName() { return mName; }

    public NativeAccountAttributes getSummaryAttributes() { return mSummaryAttributes; }

    @Override
    public String toString() {
        // Each nested attribute list prints through its own toString, so the output includes every
        // label and value it holds.
        return "NativeAccount{" +
                "mName=" + mName +
                ",mAccountNumber=" + mAccountNumber +
                ",mAccountHolder=" + mAccountHolder +
                ",mIsAccountPastDue=" + mIsAccountPastDue +
                ",mSummaryAttributes=" + mSummaryAttributes +
                ",mAdditionalAttributes=" + mAdditionalAttributes +
                "}";
    }
}
