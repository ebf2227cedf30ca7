/*
 * Carries the data for verifying an out-of-band high-risk check, adding a state handle to the
 * fields inherited from the init request. It can be passed between Android components as a
 * Parcelable. writeToParcel writes seven strings and then the loading message id. The Parcel
 * constructor reads them back in the same order and sets the verify request type again.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class VerifyOOBHighRiskInfoObj extends InitOOBHighRiskInfoObj implements Parcelable {
    public VerifyOOBHighRiskInfoObj(){
        // The request type is fixed here and is not written to the parcel.
        setRequestType(BaseRequestCreator.REQUEST_VERIFY_OOB_HIGH_RISK);
    }
    private String stateHandle;

    public String getStateHandle() {
        return stateHandle;
    }

    public void setStateHandle(String stateHandle) {
        this.stateHandle = stateHandle;
    }

    /**
     * Android uses this creator to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<VerifyOOBHighRiskInfoObj> CREATOR = new Parcelable.Creator<VerifyOOBHighRiskInfoObj>() {
        @Override
        public VerifyOOBHighRiskInfoObj createFromParcel(Parcel in) {
            return new VerifyOOBHighRiskInfoObj(in);
        }

        @Override
        public VerifyOOBHighRiskInfoObj[] newArray(int size) {
            return new VerifyOOBHighRiskInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // values land in the wrong fields.
        parcel.writeString(getStateHandle());
        parcel.writeString(getTrnxId());
        parcel.writeString(getPaymentId());
        parcel.writeString(getFICustomerId());
        parcel.writeString(getIdType());
        parcel.writeString(getContactInfo());
        parcel.writeString(getChannelType());
        parcel.writeInt(getLoadingStatusMessageId());
    }

    public VerifyOOBHighRiskInfoObj(Parcel in) {
        // The request type is not part of the parcel, so it is set again here. Otherwise a rebuilt
        // object would carry whatever the superclass constructor left.
        setRequestType(BaseRequestCreator.REQUEST_VERIFY_OOB_HIGH_RISK);
        setStateHandle(in.readString());
        setTrnxId(in.readString());
        setPaymentId(in.readString());
        setFICustomerId(in.readString());
        setIdType(in.readString());
        setContactInfo(in.readString());
        setChannelType(in.readString());
        setLoadingStatusMessageId(in.readInt());
    }

}
