/*
 * Represents one remote deposit transaction, filled from a transaction XML element by Simple XML
 * and passed between Android components as a Parcelable. Dates arrive as ISO-8601 strings, and
 * after parsing the @Commit method build turns them into the Date fields that the getters expose.
 * writeToParcel and the Parcel constructor must list the same fields in the same order, because a
 * Parcel is read back by position. The raw date strings are not parceled, so a copy rebuilt from a
 * Parcel has only the Date values.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Data container for Remote Deposit transaction.
 *
 */

@Root(name = "transaction", strict = false)
public class RemoteDepositTransaction extends BaseDataContainer implements Parcelable {
    @Element(name = "fiId", required = false)
    private String mFiId;

    @Element(name = "fiCustomerId", required = false)
    private String mFiCustomerId;

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "transactionDate", required = false)
    private String mTransactionDateString;

    /**
     * Not annotated, so the serializer ignores it; it is set only by build, setTransactionDate or
     * the Parcel constructor.
     */
    private Date mTransactionDate;

    @Element(name = "displayAccountNumber", required = false)
    private String mDisplayAccountNumber;

    @Element(name = "submittedAmount", required = false)
    private Money mSubmittedAmount;

    @Element(name = "numberOfChecks", required = false)
    private int mNumberOfChecks;

    @Element(name = "reference", required = false)
    private String mReference;

    @Element(name = "accountDescription", required = false)
    private String mAccountDescription;

    @Element(name = "transactionDescription", required = false)
    private String mTransactionDescription;

    @Element(name = "correctedAmount", required = false)
    private Money mCorrectedAmount;

    @Element(name = "adjustmentAmount", required = false)
    private Money mAdjustmentAmount;

    @Element(name = "notes", required = false)
    private String mNotes;

    @Element(name = "channelType", required = false)
    private String mChannelType;

    @Element(name = "statusChangeDate", required = false)
    private String mStatusChangeDateString;

    private Date mStatusChangeDate;

    @Element(name = "status", required = false)
    private RemoteDepositStatus mStatus;

    @Element(name = "currentAmount", required = false)
    private Money mCurrentAmount;

    @Element(name = "acceptedBy", required = false)
    private String mAcceptedBy;

    @Element(name = "acceptedByDescription", required = false)
    private String mAcceptedByDescription;

    @Element(name = "hasImage", required = false)
    private boolean mHasImage;

    /**
     * Used by the serializer as well as directly; the status starts as CMA_UNKNOWN, so a missing
     * status element leaves that value in place.
     */
    public RemoteDepositTransaction() {
        mStatus = RemoteDepositStatus.CMA_UNKNOWN;
    }

    /**
     * Simple XML calls this after all fields are filled, so both date strings are ready to parse
     * here.
     */
    @Commit
    private void build() {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        // TextUtils.isEmpty treats null and empty alike, so an absent or blank date leaves the
        // Date field null; a malformed non-empty value makes Joda throw IllegalArgumentException,
        // which propagates out of this method.
        if (!TextUtils.isEmpty(mTransactionDateString)) {
            // dateTimeParser accepts a date alone or a date with a time and an optional offset,
            // and toDate converts the result to a java.util.Date instant.
            mTransactionDate = formatter.parseDateTime(mTransactionDateString).toDate();
        }
        if (!TextUtils.isEmpty(mStatusChangeDateString)) {
            mStatusChangeDate = formatter.parseDateTime(mStatusChangeDateString).toDate();
        }
    }

    public String getAcceptedBy() {
        return this.mAcceptedBy;
    }

    public String getAcceptedByDescription() {
        return this.mAcceptedByDescription;
    }

    public String getAccountDescription() {
        return this.mAccountDescription;
    }

    public Money getAdjustmentAmount() {
        return this.mAdjustmentAmount;
    }

    public String getChannelType() {
        return this.mChannelType;
    }

    public Money getCorrectedAmount() {
        return this.mCorrectedAmount;
    }

    public Money getCurrentAmount() {
        return this.mCurrentAmount;
    }

    public String getDisplayAccountNumber() {
        return this.mDisplayAccountNumber;
    }

    public String getFiCustomerId() {
        return this.mFiCustomerId;
    }

    public String getFiId() {
        return this.mFiId;
    }

    public String getId() {
        return this.mId;
    }

    public String getNotes() {
        return this.mNotes;
    }

    public int getNumberOfChecks() {
        return this.mNumberOfChecks;
    }

    public String getReference() {
        return this.mReference;
    }

    public RemoteDepositStatus getStatus() {
        return this.mStatus;
    }

    public Date getStatusChangeDate() {
        return this.mStatusChangeDate;
    }

    public Money getSubmittedAmount() {
        return this.mSubmittedAmount;
    }

    public Date getTransactionDate() {
        return this.mTransactionDate;
    }

    public String getTransactionDescription() {
        return this.mTransactionDescription;
    }

    public boolean isHasImage() {
        return this.mHasImage;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setReference(String reference) {
        this.mReference = reference;
    }

    public void setStatus(RemoteDepositStatus status) {
        this.mStatus = status;
    }

    /**
     * Changes only this Date; the stored string form and the status change date are untouched.
     */
    public void setTransactionDate(Date transactionDate) {
        this.mTransactionDate = transactionDate;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFiId);
        dest.writeString(this.mFiCustomerId);
        dest.writeString(this.mId);
        // The date and the status go through writeSerializable, which accepts null and lets the
        // reader cast the value back; the date strings are not written.
        dest.writeSerializable(this.mTransactionDate);
        dest.writeString(this.mDisplayAccountNumber);
        dest.writeParcelable(this.mSubmittedAmount, flags);
        dest.writeInt(this.mNumberOfChecks);
        dest.writeString(this.mReference);
        dest.writeSerializable(this.mStatus);
        dest.writeString(this.mNotes);
        dest.writeString(this.mChannelType);
        dest.writeSerializable(this.mStatusChangeDate);
        // The flag is stored as byte 1 for true and 0 for false, and it is read back as true for
        // any nonzero byte.
        dest.writeByte((byte) (this.mHasImage ? 1 : 0));
        dest.writeString(this.mAccountDescription);
        dest.writeString(this.mTransactionDescription);
        dest.writeParcelable(this.mCorrectedAmount, flags);
        dest.writeParcelable(this.mAdjustmentAmount, flags);
        dest.writeParcelable(this.mCurrentAmount, flags);
        dest.writeString(this.mAcceptedBy);
        dest.writeString(this.mAcceptedByDescription);
    }

    /**
     * Android uses this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<RemoteDepositTransaction> CREATOR = new Parcelable.Creator<RemoteDepositTransaction>() {
        @Override
        public RemoteDepositTransaction createFromParcel(Parcel source) {
            return new RemoteDepositTransaction(source);
        }

        @Override
        public RemoteDepositTransaction[] newArray(int size) {
            return new RemoteDepositTransaction[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or moving a field on one
     * side without the other shifts every later read. build is not run here, so the date string
     * fields stay null.
     */
    public RemoteDepositTransaction(Parcel source) {
        this.mFiId = source.readString();
        this.mFiCustomerId = source.readString();
        this.mId = source.readString();
        this.mTransactionDate = (Date) source.readSerializable();
        this.mDisplayAccountNumber = source.readString();
        // Money's own class loader is passed so that the nested Parcelable class can be found when
        // unparceling.
        this.mSubmittedAmount = source.readParcelable(Money.class.getClassLoader());
        this.mNumberOfChecks = source.readInt();
        this.mReference = source.readString();
        this.mStatus = (RemoteDepositStatus) source.readSerializable();
        this.mNotes = source.readString();
        this.mChannelType = source.readString();
        this.mStatusChangeDate = (Date) source.readSerializable();
        this.mHasImage = (source.readByte() != 0);
        this.mAccountDescription = source.readString();
        this.mTransactionDescription = source.readString();
        this.mCorrectedAmount = source.readParcelable(Money.class.getClassLoader());
        this.mAdjustmentAmount = source.readParcelable(Money.class.getClassLoader());
        this.mCurrentAmount = source.readParcelable(Money.class.getClassLoader());
        this.mAcceptedBy = source.readString();
        this.mAcceptedByDescription = source.readString();
    }
}
