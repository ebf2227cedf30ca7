/*
 * Holds one payee as read from XML by the Simple XML framework and carries it between Android
 * components as a Parcelable. Equality and hashing depend only on the id, while sorting uses the
 * display name (nickname if non-empty, otherwise name), ignoring case. The raw delivery method and
 * eBill status strings are turned into enum constants on each call, with a fallback constant when
 * the string is missing or does not match. Setting a non-null recurring or automatic payment
 * clears the other one. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order.
 */
package com.banking.bankinglibrary.model.datacontainer.payee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Defines the payee details.
 */
@NamespaceList({@Namespace(reference = "http://www.vendor.example/payment/cdm/v1")})
@Root(name = "Payee", strict = false)
public class Payee extends BaseDataContainer implements Comparable<Payee>, Parcelable {

    private static final String TAG = "Payee";
    // strict = false on the root ignores unknown elements, and required = false leaves a field at
    // its Java default when the element is absent: null for objects, false for booleans.
    @Element(name = "id", required = false)
    private String mId;
    @Element(name = "revision", required = false)
    private String mRevision;
    @Element(name = "name", required = false)
    private String mName;
    @Element(name = "nickname", required = false)
    private String mNickname;
    @Element(name = "accountNumber", required = false)
    private String mAccountNumber;
    @Element(name = "address", required = false)
    private Address mAddress;
    @Element(name = "phoneNumber", required = false)
    private PhoneNumber mPhoneNumber;
    @Element(name = "emailAddress", required = false)
    private EmailAddress mEmailAddress;
    @Element(name = "status", required = false)
    private String mStatus;
    @Element(name = "categoryId", required = false)
    private String mCategoryId;
    @Element(name = "categoryName", required = false)
    private String mCategoryName;
    @Element(name = "merchantId", required = false)
    private String mMerchantId;
    @Element(name = "leadDays", required = false)
    private String mLeadDays;
    @Element(name = "cutoffTime", required = false)
    private String mCutOffTime;
    @Element(name = "lastPaidAmount", required = false)
    private Money mLastPaymentAmount;
    @Element(name = "lastPaidDate", required = false)
    private String mLastPaymentDate;
    @Element(name = "hidden", required = false)
    private boolean mIsHidden;
    @Element(name = "supportExpeditedPayment", required = false)
    private boolean mSupportExpeditedPayment;
    @Element(name = "payeeType", required = false)
    private String mType;
    @Element(name = "defaultDeliveryMethod", required = false)
    private String mDeliveryMethod;
    @Element(name = "eBillStatus", required = false)
    private String mEBillStatus;
    @Element(name = "eBillMessage", required = false)
    private String mEBillMessage;
    @Element(name = "eBillEditable", required = false)
    private boolean mIsEBillEditable;
    @Element(name = "recurringPayment", required = false)
    private RecurringPayment mRecurringPayment = null;
    @Element(name = "automaticPayment", required = false)
    private AutomaticPayment mAutomaticPayment = null;
    // Has no @Element, so XML parsing never fills it; only getBPFundingAcc reads it.
    private String mFundingAccountId = null;

    // Has no @Element; it is set only through setSchedulePayment and is the last byte written to
    // the parcel.
    private boolean mSchedulePayment;

    // Android uses this to rebuild instances from a Parcel, and it hands off to the private Parcel
    // constructor.
    public static final Creator<Payee> CREATOR = new Creator<Payee>() {
        @Override
        public Payee createFromParcel(Parcel source) {
            return new Payee(source);
        }

        @Override
        public Payee[] newArray(int size) {
            return new Payee[size];
        }
    };

    // Uses only mId, matching equals; every payee with a null id hashes to 0.
    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two payees without ids compare equal, and
        // subclass instances pass the instanceof check.
        if (!(o instanceof Payee)) {
            return false;
        } else {
            return TextUtils.equals(((Payee) o).mId, mId);
        }
    }

    public Payee() {
    }

    // A null or empty nickname falls back to the name; for example nickname "" and name "Power Co"
    // gives "Power Co". The result is null when both are null.
    public final String getPayeeDisplayName() {
        return !TextUtils.isEmpty(mNickname) ? mNickname : mName;
    }

    /**
     * Used to get the display name of the payee.
     */
    public final String getPayeeName() {
        // Applies the same nickname-then-name rule as getPayeeDisplayName.
        return !TextUtils.isEmpty(mNickname) ? mNickname : mName;
    }

    /**
     * Used to get the payee name while editing the payee, in place of the display name.
     */
    public final String getPayeeNameForEditing() {
        return mName;
    }

    public final String getPayeeNickName() {
        return mNickname;
    }

    public final void setPayeeNickName(String aPayeeNickNameName) {
        mNickname = aPayeeNickNameName;
    }

    public final void setAccountNumber(String mAccountNumber) {
        this.mAccountNumber = mAccountNumber;
    }

    public final void setPayeeName(String aPayeeName) {
        mName = aPayeeName;
    }

    public final void setPayeeAddress(Address aPayeeAddress) {
        mAddress = aPayeeAddress;
    }

    public final String getPayeeStatus() {
        return mStatus;
    }

    public final String getCutOffTime() {
        return mCutOffTime;
    }

    public final String getPayeeId() {
        return mId;
    }

    public final String getPayeeAccNumber() {
        return mAccountNumber;
    }

    public Address getAddress() {
        return mAddress;
    }

    // Returns an empty string rather than null when there is no last paid amount.
    public final String getLastPaymentAmount() {
        return mLastPaymentAmount != null ? mLastPaymentAmount.getAmount() : "";
    }

    public final String getLastPaymentDate() {
        return mLastPaymentDate;
    }

    public final String getLeadDays() {
        return mLeadDays;
    }

    public final String getBPFundingAcc() {
        return mFundingAccountId;
    }

    // True for any non-empty string, even one that getDeliveryMethod would map to UNKNOWN.
    public final boolean hasDeliveryMethod() {
        return !TextUtils.isEmpty(mDeliveryMethod);
    }

    public final void setPayeePhoneNumber(String phoneNumber) {
        // Creates the PhoneNumber on first use, so its type stays null when the number is set this
        // way.
        if (mPhoneNumber == null) {
            mPhoneNumber = new PhoneNumber();
        }
        mPhoneNumber.setNumber(phoneNumber);
    }

    public String getPayeeType() {
        return mType;
    }

    public String getPhoneNumber() {
        return mPhoneNumber != null ? mPhoneNumber.getNumber() : null;
    }

    // Compares display names ignoring case, so "acme" sorts before "BETA". If either display name
    // is null the result is 0, which places that payee level with every other payee.
    @Override
    public int compareTo(Payee another) {
        if ((null != this.getPayeeDisplayName()) && (null != another.getPayeeDisplayName())) {
            return this.getPayeeDisplayName().compareToIgnoreCase(another.getPayeeDisplayName());
        }
        return 0;
    }

    /**
     * @return the mIsHidden
     */
    public boolean isHidden() {
        return mIsHidden;
    }

    public boolean isEbillEditable() {
        return mIsEBillEditable;
    }

    public final DeliveryMethod getDeliveryMethod() {
        // A null string gives UNKNOWN without logging. valueOf needs an exact, case-sensitive
        // constant name, so a value like "standard_electronic" throws, is logged, and gives
        // UNKNOWN.
        DeliveryMethod deliveryMethod = DeliveryMethod.UNKNOWN;
        try {
            if (null != mDeliveryMethod) {
                deliveryMethod = DeliveryMethod.valueOf(mDeliveryMethod);
            }
        } catch (IllegalArgumentException exception) {
            AppUtils.logMessage(TAG, "Failed to get delivery method");
        }
        return deliveryMethod;
    }

    public RecurringPayment getRecurringPayment() {
        return mRecurringPayment;
    }

    // Only a non-null value clears the automatic payment; passing null leaves it as it was.
    public void setRecurringPayment(RecurringPayment mRecurringPayment) {
        this.mRecurringPayment = mRecurringPayment;
        if (mRecurringPayment != null) {
            this.mAutomaticPayment = null;
        }
    }

    // Only a non-null value clears the recurring payment; passing null leaves it as it was.
    public void setAutomaticPayment(AutomaticPayment automaticPayment) {
        mAutomaticPayment = automaticPayment;
        if (automaticPayment != null) {
            mRecurringPayment = null;
        }
    }

    public AutomaticPayment getAutomaticPayment() {
        return mAutomaticPayment;
    }

    /**
     * Used to get the eBill status of the managed payee.
     */
    public EBillStatus getEBillStatus() {
        // A null or empty string gives NOT_AVAILABLE silently, and a string that matches no
        // constant is logged and also gives NOT_AVAILABLE.
        EBillStatus status = EBillStatus.NOT_AVAILABLE;
        try {
            if (!TextUtils.isEmpty(mEBillStatus)) {
                status = EBillStatus.valueOf(mEBillStatus);
            }
        } catch (IllegalArgumentException exception) {
            AppUtils.logMessage(TAG, "Failed to get eBill Status");
        }
        return status;
    }

    public enum PayeeType {
        MANAGED, UNMANAGED, CONVENIENCE_FEE, UNKNOWN
    }

    public enum DeliveryMethod {
        STANDARD_ELECTRONIC,
        DIRECT_CHECK,
        TRUST_CHECK,
        EXPEDITED_ELECTRONIC,
        OVERNIGHT_CHECK,
        CARD,
        REMITTANCE_DIRECT_CHECK,
        REMITTANCE_TRUST_CHECK,
        UNKNOWN
    }

    /**
     * Used to define the eBill status of the managed payee.
     */
    public enum EBillStatus {
        ACTIVE, ENROLLMENT_PENDING, BILLS_AVAILABLE, UNENROLLMENT_FAILED, UNENROLLMENT_PENDING, ENROLLMENT_FAILED, NOT_AVAILABLE
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The order here is the parcel format. writeValue writes a type marker before each nested
    // object, so a null object round-trips as null, and booleans are written as single bytes 1 or
    // 0.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mRevision);
        dest.writeString(mName);
        dest.writeString(mNickname);
        dest.writeString(mAccountNumber);
        dest.writeValue(mAddress);
        dest.writeValue(mPhoneNumber);
        dest.writeValue(mEmailAddress);
        dest.writeString(mStatus);
        dest.writeString(mCategoryId);
        dest.writeString(mCategoryName);
        dest.writeString(mMerchantId);
        dest.writeString(mLeadDays);
        dest.writeString(mCutOffTime);
        dest.writeValue(mLastPaymentAmount);
        dest.writeString(mLastPaymentDate);
        dest.writeByte((byte) (mIsHidden ? 1 : 0));
        dest.writeByte((byte) (mSupportExpeditedPayment ? 1 : 0));
        dest.writeString(mType);
        dest.writeString(mDeliveryMethod);
        dest.writeString(mEBillStatus);
        dest.writeString(mEBillMessage);
        dest.writeByte((byte) (mIsEBillEditable ? 1 : 0));
        dest.writeValue(mRecurringPayment);
        dest.writeValue(mAutomaticPayment);
        dest.writeByte((byte) (mSchedulePayment ? 1 : 0));
    }

    // Reads fields in exactly the order writeToParcel wrote them; a shift of one field would put
    // values into the wrong fields. The class loaders let readValue resolve the nested Parcelable
    // types.
    private Payee(Parcel in) {
        mId = in.readString();
        mRevision = in.readString();
        mName = in.readString();
        mNickname = in.readString();
        mAccountNumber = in.readString();
        mAddress = (Address) in.readValue(Address.class.getClassLoader());
        mPhoneNumber = (PhoneNumber) in.readValue(PhoneNumber.class.getClassLoader());
        mEmailAddress = (EmailAddress) in.readValue(EmailAddress.class.getClassLoader());
        mStatus = in.readString();
        mCategoryId = in.readString();
        mCategoryName = in.readString();
        mMerchantId = in.readString();
        mLeadDays = in.readString();
        mCutOffTime = in.readString();
        mLastPaymentAmount = (Money) in.readValue(Money.class.getClassLoader());
        mLastPaymentDate = in.readString();
        mIsHidden = in.readByte() != 0;
        mSupportExpeditedPayment = in.readByte() != 0;
        mType = in.readString();
        mDeliveryMethod = in.readString();
        mEBillStatus = in.readString();
        mEBillMessage = in.readString();
        mIsEBillEditable = in.readByte() != 0;
        mRecurringPayment = (RecurringPayment) in.readValue(RecurringPayment.class.getClassLoader());
        mAutomaticPayment = (AutomaticPayment) in.readValue(AutomaticPayment.class.getClassLoader());
        mSchedulePayment = in.readByte() != 0;
    }

    // Maps a nested phone element holding a type and a number, and parcels them in that order.
    public static class PhoneNumber implements Parcelable {
        @Element(name = "type", required = false)
        private String mType;
        @Element(name = "number", required = false)
        private String mNumber;

        public String getNumber() {
            return mNumber;
        }

        public String getType() {
            return mType;
        }

        public void setNumber(String mNumber) {
            this.mNumber = mNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mType);
            dest.writeString(mNumber);
        }

        public PhoneNumber() {
        }

        /**
         * Reads type then number, matching writeToParcel.
         */
        private PhoneNumber(Parcel in) {
            mType = in.readString();
            mNumber = in.readString();
        }

        public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
            @Override
            public PhoneNumber createFromParcel(Parcel source) {
                return new PhoneNumber(source);
            }

            @Override
            public PhoneNumber[] newArray(int size) {
                return new PhoneNumber[size];
            }
        };
    }

    // Maps the email element, whose address child is named "Address".
    public static class EmailAddress implements Parcelable {
        @Element(name = "Address", required = false)
        private String mAddress;

        public String getAddress() {
            return mAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAddress);
        }

        public EmailAddress() {
        }

        /**
         * Reads the single address string that writeToParcel wrote.
         */
        private EmailAddress(Parcel in) {
            mAddress = in.readString();
        }

        public static final Creator<EmailAddress> CREATOR = new Creator<EmailAddress>() {
            @Override
            public EmailAddress createFromParcel(Parcel source) {
                return new EmailAddress(source);
            }

            @Override
            public EmailAddress[] newArray(int size) {
                return new EmailAddress[size];
            }
        };
    }

    // The flag is kept only in memory and in the parcel, never in XML.
    public void setSchedulePayment(boolean aSchedulePayment) {
        mSchedulePayment = aSchedulePayment;
    }

    public boolean isSchedulePayment() {
        return mSchedulePayment;
    }
}
