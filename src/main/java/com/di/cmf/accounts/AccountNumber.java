/*
 * Immutable holder for one account number in seven string forms: host, display, bill pay, pfm,
 * plastic card, rdc and raw host. Each form is set once in the constructor and can be read either
 * from the public field or from its getter.
 */
package com.di.cmf.accounts;

@SuppressWarnings("ALL")
public final class AccountNumber {

    public final String mHostValue;

    public final String mDisplayValue;

    public final String mBillPayValue;

    public final String mPfmValue;

    public final String mPlasticCardValue;

    public final String mRdcAccountValue;

    public final String mRawHostValue;

    /**
     * Each argument is stored as given, with no check, so any form may be null. Arguments must
     * follow the field order, and seven Strings in a row let a swap compile without error.
     */
    public AccountNumber(String hostValue,
                         String displayValue,
                         String billPayValue,
                         String pfmValue,
                         String plasticCardValue,
                         String rdcAccountValue,
                         String rawHostValue) {
        this.mHostValue = hostValue;
        this.mDisplayValue = displayValue;
        this.mBillPayValue = billPayValue;
        this.mPfmValue = pfmValue;
        this.mPlasticCardValue = plasticCardValue;
        this.mRdcAccountValue = rdcAccountValue;
        this.mRawHostValue = rawHostValue;
    }

    public String getBillPayValue() { return mBillPayValue; }

    public String getDisplayValue() { return mDisplayValue; }

    public String getHostValue() { return mHostValue; }

    public String getPfmValue() { return mPfmValue; }

    public String getPlasticCardValue() { return mPlasticCardValue; }

    public String getRawHostValue() { return mRawHostValue; }

    public String getRdcAccountValue() { return mRdcAccountValue; }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order, separated by commas with no
        // spaces. A null field prints as the word null.
        return "AccountNumber{" +
                "mHostValue=" + mHostValue +
                ",mDisplayValue=" + mDisplayValue +
                ",mBillPayValue=" + mBillPayValue +
                ",mPfmValue=" + mPfmValue +
                ",mPlasticCardValue=" + mPlasticCardValue +
                ",mRdcAccountValue=" + mRdcAccountValue +
                ",mRawHostValue=" + mRawHostValue +
                "}";
    }
}
