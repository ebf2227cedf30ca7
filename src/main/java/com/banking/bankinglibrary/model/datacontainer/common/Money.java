package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Class Money is an abstraction for the general logic of Money components.
 */
@Root(name = "amount", strict = false)
@SuppressWarnings("unused")
public class Money implements Parcelable {

    // Member Variables
    @Element(name = "amount", required = false)
    private String mAmount = "";
    /**
     * Unlike the amount, which starts empty, the currency code stays null when the element is
     * missing.
     */
    @Element(name = "currencyCode", required = false)
    private String mCurrenyCode;

    // Getters

    /**
     * Gets the amount.
     *
     * @return the amount
     */
    public final String getAmount() {
        return mAmount;
    }

    /**
     * Gets the curreny code.
     *
     * @return the curreny code
     */
    public final String getCurrenyCode() {
        return mCurrenyCode;
    }

    // Setters

    /**
     * Sets the amount.
     *
     * @param pAmount the new amount
     */
    public final void setAmount(String pAmount) {
        mAmount = pAmount;
    }

    /**
     * Sets the curreny code.
     *
     * @param pCurrenyCode the new curreny code
     */
    public final void setCurrenyCode(String pCurrenyCode) {
        mCurrenyCode = pCurrenyCode;
    }

    /*
     * Implementation of Parcelable
     */

    public static final Parcelable.Creator<Money> CREATOR
            = new Parcelable.Creator<Money>() {

        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        public Money[] newArray(int size) {
            return new Money[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The amount is written first and the code second; Money(Parcel) reads them in that order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mAmount);
        out.writeString(mCurrenyCode);
    }

    public Money(Parcel in) {
        mAmount = in.readString();
        mCurrenyCode = in.readString();
    }

    /**
     * Needed by the XML deserializer; the amount starts as an empty string.
     */
    public Money() {
    }
}
