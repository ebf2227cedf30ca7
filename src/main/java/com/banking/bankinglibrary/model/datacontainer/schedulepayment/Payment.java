/*
 * Maps one bill payment to and from the Payment element of the payment XML namespace. Every field
 * is optional and kept as raw text, except the nested Address. Setters cover the fields a caller
 * changes before sending the object back: amount, date, payee, funding account, bill and memo.
 * compareByDate orders payments by parsed date. writeToParcel, the private Parcel constructor and
 * the CREATOR copy all eighteen fields in one fixed order when the object moves between Android
 * components.
 */
package com.banking.bankinglibrary.model.datacontainer.schedulepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Address;

import app.banking.helpers2.CommonUtils;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * One bill payment, read from the bill pay XML service (scheduled list, payee history, eBill
 * payments, a confirmation) and written back as the body of an edit. The element names follow
 * the schedule-payment request. Every element is optional, so any field may be null.
 */
@Namespace(reference = "http://www.vendor.example/payment/cdm/v1")
@Root(name = "Payment", strict = false)
public class Payment extends BaseDataContainer implements Parcelable {

    @Element(name = "id", required = false)
    private String mPaymentId;
    @Element(name = "revision", required = false)
    private String mRevision;
    @Element(name = "amount", required = false)
    @Path("amount")
    private String mAmount;
    @Element(name = "date", required = false)
    private String mPaymentDate;
    @Element(name = "payeeId", required = false)
    private String mPayeeId;
    @Element(name = "payeeName", required = false)
    private String mPayeeName;
    @Element(name = "payeeAccountNumber", required = false)
    private String mPayeeAccountNumber;
    /**
     * The funding account goes under the accountId element name, not fundingAccountId.
     */
    @Element(name = "accountId", required = false)
    private String mFundingAccountId;
    @Element(name = "accountNickname", required = false)
    private String mAccountNickName;
    @Element(name = "billId", required = false)
    private String mBillId;
    /**
     * A nested Address element, the only field that is not a plain string.
     */
    @Element(name = "address", required = false)
    private Address mAddress;
    @Element(name = "memo", required = false)
    private String mMemo;
    @Element(name = "note", required = false)
    private String mNote;
    @Element(name = "status", required = false)
    private String mStatus;
    @Element(name = "deliveryMethod", required = false)
    private String mDeliveryMethod;
    @Element(name = "checkNumber", required = false)
    private String mCheckNumber;
    @Element(name = "confirmationNumber", required = false)
    private String mConfirmationNumber;
    @Element(name = "expectedDeliveryDate", required = false)
    private String mExpectedDeliveryDate;

    /**
     * Android rebuilds Payment objects and arrays through this; createFromParcel uses the private
     * Parcel constructor.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    /**
     * Simple XML builds each instance through this no-argument constructor before it fills the
     * annotated fields.
     */
    public Payment() {
    }

    /**
     * Compares the payment dates (ISO "yyyy-MM-dd"); a payment without a readable date sorts
     * before one with a date.
     */
    public int compareByDate(Payment other) {
        // If parseIsoDate returns null, the payment is treated as undated.
        Date date1 = mPaymentDate != null ? CommonUtils.parseIsoDate(mPaymentDate) : null;
        // The other payment may be null; it is then handled like a payment without a date.
        Date date2 = (other != null && other.mPaymentDate != null) ? CommonUtils.parseIsoDate(other.mPaymentDate) : null;
        if (date1 == null) {
            // Two undated payments tie at 0, and an undated payment sorts first. For example, this
            // undated payment against a dated other gives -1.
            return date2 == null ? 0 : -1;
        }
        if (date2 == null) {
            // The mirror case: this payment is dated and the other is not, so this one sorts after
            // it and the result is 1.
            return 1;
        }
        // When both are dated, plain Date order applies, giving a negative result when this
        // payment's date is earlier.
        return date1.compareTo(date2);
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public String getRevision() {
        return mRevision;
    }

    public String getAmount() {
        return mAmount;
    }

    /**
     * Setters change only this object; a Parcel copy made earlier keeps the old values.
     */
    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getPaymentDate() {
        return mPaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        mPaymentDate = paymentDate;
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String payeeId) {
        mPayeeId = payeeId;
    }

    public String getPayeeName() {
        return mPayeeName;
    }

    public String getPayeeAccountNumber() {
        return mPayeeAccountNumber;
    }

    public String getFundingAccountId() {
        return mFundingAccountId;
    }

    public void setFundingAccountId(String fundingAccountId) {
        mFundingAccountId = fundingAccountId;
    }

    public String getAccountNickName() {
        return mAccountNickName;
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String billId) {
        mBillId = billId;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getMemo() {
        return mMemo;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * The raw status text, e.g. "SCHEDULED".
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * Same value as getStatus().
     */
    public String getPaymentStatus() {
        return mStatus;
    }

    public String getDeliveryMethod() {
        return mDeliveryMethod;
    }

    public String getCheckNumber() {
        return mCheckNumber;
    }

    public String getConfirmationNumber() {
        return mConfirmationNumber;
    }

    public String getExpectedDeliveryDate() {
        return mExpectedDeliveryDate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    // The write order must match the Payment(Parcel) constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPaymentId);
        dest.writeString(mRevision);
        dest.writeString(mAmount);
        dest.writeString(mPaymentDate);
        dest.writeString(mPayeeId);
        dest.writeString(mPayeeName);
        dest.writeString(mPayeeAccountNumber);
        dest.writeString(mFundingAccountId);
        dest.writeString(mAccountNickName);
        dest.writeString(mBillId);
        // writeValue stores the Address with its type so that readValue can rebuild it, and a null
        // address comes back as null.
        dest.writeValue(mAddress);
        dest.writeString(mMemo);
        dest.writeString(mNote);
        dest.writeString(mStatus);
        dest.writeString(mDeliveryMethod);
        dest.writeString(mCheckNumber);
        dest.writeString(mConfirmationNumber);
        dest.writeString(mExpectedDeliveryDate);
    }

    /**
     * Reads the eighteen values in the exact order writeToParcel wrote them. Swapping two string
     * reads would silently mix up fields rather than fail.
     */
    private Payment(Parcel in) {
        mPaymentId = in.readString();
        mRevision = in.readString();
        mAmount = in.readString();
        mPaymentDate = in.readString();
        mPayeeId = in.readString();
        mPayeeName = in.readString();
        mPayeeAccountNumber = in.readString();
        mFundingAccountId = in.readString();
        mAccountNickName = in.readString();
        mBillId = in.readString();
        // The Address class loader lets readValue find the class. The cast holds because this slot
        // was written from mAddress.
        mAddress = (Address) in.readValue(Address.class.getClassLoader());
        mMemo = in.readString();
        mNote = in.readString();
        mStatus = in.readString();
        mDeliveryMethod = in.readString();
        mCheckNumber = in.readString();
        mConfirmationNumber = in.readString();
        mExpectedDeliveryDate = in.readString();
    }
}
