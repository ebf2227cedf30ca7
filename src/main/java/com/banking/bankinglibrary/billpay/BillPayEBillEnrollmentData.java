/*
 * Pairs a biller id with its e-bill enrollment container and a numeric state, and can be sent in a
 * Parcel. Only billerId and enrollmentState are written, so a copy restored from a Parcel has a
 * null container and getEnrollmentStatus returns "".
 */
package com.banking.bankinglibrary.billpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

public class BillPayEBillEnrollmentData implements Parcelable {

    public EBillEnrollmentDataContainer enrollmentContainer;
    public String billerId;
    /**
     * Starts at 0; this class changes it only when restoring from a Parcel.
     */
    public int enrollmentState = 0;

    public BillPayEBillEnrollmentData(String billerId, EBillEnrollmentDataContainer enrollmentContainer) {
        this.billerId = "";
        this.billerId = billerId;
        this.enrollmentContainer = enrollmentContainer;
    }

    /**
     * Returns "" when the container or its enrollment data is null; otherwise it returns that
     * data's status.
     */
    public String getEnrollmentStatus() {
        if (enrollmentContainer != null && enrollmentContainer.getEBillEnrollmentData() != null) {
            return enrollmentContainer.getEBillEnrollmentData().getStatus();
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then int, must match the private Parcel constructor.
        dest.writeString(this.billerId);
        dest.writeInt(this.enrollmentState);
    }

    public static final Creator<BillPayEBillEnrollmentData> CREATOR = new Creator<BillPayEBillEnrollmentData>() {
        @Override
        public BillPayEBillEnrollmentData createFromParcel(Parcel source) {
            return new BillPayEBillEnrollmentData(source);
        }

        @Override
        public BillPayEBillEnrollmentData[] newArray(int size) {
            return new BillPayEBillEnrollmentData[size];
        }
    };

    /**
     * Private, so it is reached only through CREATOR; enrollmentContainer stays null.
     */
    private BillPayEBillEnrollmentData(Parcel in) {
        this.billerId = "";
        this.billerId = in.readString();
        this.enrollmentState = in.readInt();
    }
}
