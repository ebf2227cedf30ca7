/*
 * Holds the automatic-payment settings of a payment rule; Simple XML reads and writes them as XML,
 * and Android components pass them as a Parcelable. The XML fields and the parcel carry the same
 * four values. writeToParcel and the private Parcel constructor must handle them in the same order
 * and with matching types, or a rule that is read back gets shifted values.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.PaymentAction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The automatic part of a payment rule: pay an eBill when it arrives or a number of days before
 * it is due, with the amount chosen by the payment action.
 */
@Root(name = "automaticRule", strict = false)
public class AutomaticRule extends BaseDataContainer implements Parcelable {

    @Element(name = "paymentAction", required = false)
    private PaymentAction mPaymentAction;
    @Element(name = "payWhenBillArrives", required = false)
    private boolean mPayWhenBillArrives;
    @Element(name = "daysBeforeDueDate", required = false)
    private int mDaysBeforeDueDate;
    /**
     * Read and written as a CDATA section, so characters such as ampersands in the memo need no
     * escaping.
     */
    @Element(name = "memo", required = false, data = true)
    private String mMemo;

    public static final Creator<AutomaticRule> CREATOR = new Creator<AutomaticRule>() {
        @Override
        public AutomaticRule createFromParcel(Parcel source) {
            return new AutomaticRule(source);
        }

        @Override
        public AutomaticRule[] newArray(int size) {
            return new AutomaticRule[size];
        }
    };

    /**
     * No-argument constructor that Simple XML uses when parsing.
     */
    public AutomaticRule() {
    }

    public PaymentAction getPaymentAction() {
        return mPaymentAction;
    }

    public void setPaymentAction(PaymentAction paymentAction) {
        mPaymentAction = paymentAction;
    }

    public boolean isPayWhenBillArrives() {
        return mPayWhenBillArrives;
    }

    public void setPayWhenBillArrives(boolean payWhenBillArrives) {
        mPayWhenBillArrives = payWhenBillArrives;
    }

    public int getDaysBeforeDueDate() {
        return mDaysBeforeDueDate;
    }

    public void setDaysBeforeDueDate(int daysBeforeDueDate) {
        mDaysBeforeDueDate = daysBeforeDueDate;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order must match the AutomaticRule(Parcel) constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, so a null action is carried and read
        // back as null; readValue needs PaymentAction's class loader to rebuild it.
        dest.writeValue(mPaymentAction);
        // The flag travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (mPayWhenBillArrives ? 1 : 0));
        dest.writeInt(mDaysBeforeDueDate);
        dest.writeString(mMemo);
    }

    private AutomaticRule(Parcel in) {
        mPaymentAction = (PaymentAction) in.readValue(PaymentAction.class.getClassLoader());
        mPayWhenBillArrives = in.readByte() != 0;
        mDaysBeforeDueDate = in.readInt();
        mMemo = in.readString();
    }
}
