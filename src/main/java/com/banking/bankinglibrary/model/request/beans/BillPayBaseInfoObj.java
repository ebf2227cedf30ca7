package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BillPayBaseInfoObj will hold all relevant information required for a billpay task.
 */
public class BillPayBaseInfoObj extends BaseInfoObj implements Parcelable {

    /**
     * Priority in which the request should be sent.
     */
    private int mPriority;

    /**
     * Calls the super constructor.
     */
    public BillPayBaseInfoObj() {
        super();
    }

    /**
     * Method to get the priority.
     *
     * @return an integer
     */
    public int getPriority() {
        return mPriority;
    }


    /**
     * Priority is not set by default, so it stays 0 until set.
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    // ----- Parceling methods ----- //
    public BillPayBaseInfoObj(Parcel p) {
        super(p);
        mPriority = p.readInt();
    }

    public static final Creator<BillPayBaseInfoObj> CREATOR = new Creator<BillPayBaseInfoObj>() {
        @Override
        public BillPayBaseInfoObj createFromParcel(Parcel p) {
            return new BillPayBaseInfoObj(p);
        }

        @Override
        public BillPayBaseInfoObj[] newArray(int size) {
            return new BillPayBaseInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(mPriority);
    }
}
