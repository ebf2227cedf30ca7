package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BaseInfoObj for holding information such as request ID, RequestType, and a handy counter.
 */
public class BaseInfoObj implements Parcelable {
    /**
     * Maintain a counter for request id.
     */
    private static int sCounter = 0;

    /**
     * Unique id for all BaseInfoObjs.
     */
    private long mRequestId;

    /**
     * Type of the request.
     */
    private int mRequestType;

    /**
     * String Id for message to be displayed to the user during the rest transaction.
     */
    private int mLoadingStatusMessageId;


    /**
     * Sets the unique ID and increases counter.
     */
    public BaseInfoObj() {
        // The counter is static and in-process only, not synchronized, and starts again at 1 when
        // the process restarts; objects built in separate processes can share an ID.
        mRequestId = ++sCounter;
    }

    /**
     * Allows you to retrieve Loading Status Message Id.
     */
    public int getLoadingStatusMessageId() {
        return mLoadingStatusMessageId;
    }

    /**
     * @return the unique id for the request.
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * @return the type of request.
     */
    public int getRequestType() {
        return mRequestType;
    }

    /**
     * Method to set the Loading Status String Id.
     *
     * @param loadingStatusMessageId is an integer for String Resource Id.
     */
    public void setLoadingStatusMessageId(int loadingStatusMessageId) {
        this.mLoadingStatusMessageId = loadingStatusMessageId;
    }

    /**
     * Method to set the request type.
     *
     * @param requestType is an integer representing the type of request.
     */
    public void setRequestType(int requestType) {
        this.mRequestType = requestType;
    }

    /**
     * The read order must match writeToParcel exactly: long ID, then request type, then message
     * ID.
     */
    public BaseInfoObj(Parcel p) {
        mRequestId = p.readLong();
        mRequestType = p.readInt();
        mLoadingStatusMessageId = p.readInt();
    }

    public static final Creator<BaseInfoObj> CREATOR = new Creator<BaseInfoObj>() {
        @Override
        public BaseInfoObj createFromParcel(Parcel p) {
            return new BaseInfoObj(p);
        }

        @Override
        public BaseInfoObj[] newArray(int size) {
            return new BaseInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses call this first and append their own fields after, so field order is fixed along
     * the class chain.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mRequestId);
        out.writeInt(mRequestType);
        out.writeInt(mLoadingStatusMessageId);
    }
}
