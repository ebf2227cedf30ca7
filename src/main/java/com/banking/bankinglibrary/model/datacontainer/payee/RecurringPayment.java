/*
 * Carries a payee's recurring payment as read from a recurringPayment element: funding account,
 * amount as Money, frequency, start and end dates as raw strings, payment count and memo. No
 * setters exist, so instances stay as the parser left them. They move between Android components
 * through writeToParcel and the CREATOR, and those two must agree field for field.
 */
package com.banking.bankinglibrary.model.datacontainer.payee;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A payee's recurring payment settings, read from XML and passed between Android components as
 * a Parcelable (inside Payee).
 */
@Root(name = "recurringPayment", strict = false)
public class RecurringPayment extends BaseDataContainer implements Parcelable {

    @Element(name = "accountId", required = false)
    private String mAccountId;
    @Element(name = "accountName", required = false)
    private String mAccountName;
    @Element(name = "accountNickname", required = false)
    private String mAccountNickname;
    @Element(name = "paymentAmount", required = false)
    private Money mPaymentAmount;
    @Element(name = "frequency", required = false)
    private String mFrequency;
    @Element(name = "startDate", required = false)
    private String mStartDate;
    @Element(name = "endDate", required = false)
    private String mEndDate;
    /**
     * A primitive, so an absent numberOfPayments element leaves 0 rather than null.
     */
    @Element(name = "numberOfPayments", required = false)
    private int mNumberOfPayments;
    /**
     * data = true makes Simple XML write the memo as a CDATA section.
     */
    @Element(name = "memo", required = false, data = true)
    private String mMemo;

    /**
     * Android calls this to rebuild instances and arrays from a Parcel; createFromParcel goes
     * through the private Parcel constructor below.
     */
    public static final Creator<RecurringPayment> CREATOR = new Creator<RecurringPayment>() {
        @Override
        public RecurringPayment createFromParcel(Parcel source) {
            return new RecurringPayment(source);
        }

        @Override
        public RecurringPayment[] newArray(int size) {
            return new RecurringPayment[size];
        }
    };

    /**
     * Simple XML creates instances through this no-argument constructor before it fills the
     * annotated fields.
     */
    public RecurringPayment() {
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getAccountNickname() {
        return mAccountNickname;
    }

    public Money getPaymentAmount() {
        return mPaymentAmount;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public int getmNumberOfPayments() {
        return mNumberOfPayments;
    }

    public String getMemo() {
        return mMemo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order must match the RecurringPayment(Parcel) constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccountId);
        dest.writeString(mAccountName);
        dest.writeString(mAccountNickname);
        // Unlike writeString, writeValue also records the value's type, so readValue can rebuild
        // the Money. A null amount comes back as null.
        dest.writeValue(mPaymentAmount);
        dest.writeString(mFrequency);
        dest.writeString(mStartDate);
        dest.writeString(mEndDate);
        dest.writeInt(mNumberOfPayments);
        dest.writeString(mMemo);
    }

    private RecurringPayment(Parcel in) {
        mAccountId = in.readString();
        mAccountName = in.readString();
        mAccountNickname = in.readString();
        // Reading a Money needs a class loader that can see the Money class. The cast holds
        // because writeToParcel put a Money or null in this slot.
        mPaymentAmount = (Money) in.readValue(Money.class.getClassLoader());
        mFrequency = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mNumberOfPayments = in.readInt();
        mMemo = in.readString();
    }
}
