/*
 * Carries the schedule half of a payment rule: amounts, frequency, date range, payment count, memo
 * and an expiry alert flag. It is bound to XML by Simple and copied through a Parcel. Dates and
 * frequency stay as text, so any parsing or checking is left to callers. Each optional element
 * that is absent leaves its field null, zero or false. writeToParcel and the private Parcel
 * constructor share one field order.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The recurring part of a payment rule: a fixed amount paid on a schedule. Dates are ISO
 * "yyyy-MM-dd" strings; the frequency is the name of a frequency constant (e.g. "MONTHLY").
 */
@Root(name = "recurringRule", strict = false)
public class RecurringRule extends BaseDataContainer implements Parcelable {

    /**
     * Amount paid on each scheduled run; null when the element is absent.
     */
    @Element(name = "paymentAmount", required = false)
    private Money mPaymentAmount;
    @Element(name = "finalPaymentAmount", required = false)
    private Money mFinalPaymentAmount;
    @Element(name = "frequency", required = false)
    private String mFrequency;
    @Element(name = "startDate", required = false)
    private String mStartDate;
    @Element(name = "endDate", required = false)
    private String mEndDate;
    /**
     * 0 when the rule has no fixed number of payments.
     */
    @Element(name = "numberOfPayments", required = false)
    private int mNumberOfPayments;
    /**
     * data = true makes Simple write the memo as a CDATA section, so characters such as & or < in
     * user text need no escaping. The memo has a setter but no getter here.
     */
    @Element(name = "memo", required = false, data = true)
    private String mMemo;
    @Element(name = "modelExpirationAlert", required = false)
    private boolean mModelExpirationAlert;

    /**
     * Android rebuilds instances from a Parcel through this field, using the private constructor
     * below.
     */
    public static final Creator<RecurringRule> CREATOR = new Creator<RecurringRule>() {
        @Override
        public RecurringRule createFromParcel(Parcel source) {
            return new RecurringRule(source);
        }

        @Override
        public RecurringRule[] newArray(int size) {
            return new RecurringRule[size];
        }
    };

    public RecurringRule() {
    }

    public Money getPaymentAmount() {
        return mPaymentAmount;
    }

    public void setPaymentAmount(Money paymentAmount) {
        mPaymentAmount = paymentAmount;
    }

    public Money getFinalPaymentAmount() {
        return mFinalPaymentAmount;
    }

    public void setFinalPaymentAmount(Money finalPaymentAmount) {
        mFinalPaymentAmount = finalPaymentAmount;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public void setFrequency(String frequency) {
        mFrequency = frequency;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public int getNumberOfPayments() {
        return mNumberOfPayments;
    }

    public void setNumberOfPayments(int numberOfPayments) {
        mNumberOfPayments = numberOfPayments;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    public boolean isModelExpirationAlert() {
        return mModelExpirationAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order must match the RecurringRule(Parcel) constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Money with its type and allows null, so a rule without a final
        // amount round-trips with that field still null.
        dest.writeValue(mPaymentAmount);
        dest.writeValue(mFinalPaymentAmount);
        dest.writeString(mFrequency);
        dest.writeString(mStartDate);
        dest.writeString(mEndDate);
        // Written as a plain int, so the 0 that means no fixed count survives the copy unchanged.
        dest.writeInt(mNumberOfPayments);
        dest.writeString(mMemo);
        // The flag travels as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (mModelExpirationAlert ? 1 : 0));
    }

    private RecurringRule(Parcel in) {
        // Reads must mirror the write order exactly: the two Money values, then three strings, the
        // count, the memo and the flag byte. A mismatch would cast or assign the wrong data.
        mPaymentAmount = (Money) in.readValue(Money.class.getClassLoader());
        mFinalPaymentAmount = (Money) in.readValue(Money.class.getClassLoader());
        mFrequency = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mNumberOfPayments = in.readInt();
        mMemo = in.readString();
        mModelExpirationAlert = in.readByte() != 0;
    }
}
