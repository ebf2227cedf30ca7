/*
 * Holds a postal address that is filled either by Simple XML from an "address" element or through
 * the setters, and can be passed between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor move the nine string fields in one fixed order, and CREATOR rebuilds
 * an instance from that stream.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, XML elements that have no matching field are ignored instead of
 * failing the read, and every field is optional, so a missing element leaves its field null.
 */
@Root(name = "address", strict = false)
@SuppressWarnings("unused")
public class Address implements Parcelable {

    // Member Variables
    @Element(name = "city", required = false)
    private String mCity;
    @Element(name = "state", required = false)
    private String mState;
    @Element(name = "country", required = false)
    private String mCountry;
    @Element(name = "address1", required = false)
    private String mAddress1;
    @Element(name = "address2", required = false)
    private String mAddress2;
    @Element(name = "address3", required = false)
    private String mAddress3;
    @Element(name = "postalCode", required = false)
    private String mPostalCode;
    /**
     * County and the postal code suffix are read from XML and carried through the parcel, but this
     * class gives them no getter or setter.
     */
    @Element(name = "county", required = false)
    private String mCounty;
    @Element(name = "postalCodeSuffix", required = false)
    private String mPostalCodeSuffix;

    /**
     * An empty instance whose fields stay null until the setters or the XML binding fill them.
     */
    public Address() {
    }

    // Getters

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getAddress3() {
        return mAddress3;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getState() {
        return mState;
    }

    // Setters

    public void setAddress1(String pAddress1) {
        mAddress1 = pAddress1;
    }

    public void setAddress2(String pAddress2) {
        mAddress2 = pAddress2;
    }

    public void setAddress3(String pAddress3) {
        mAddress3 = pAddress3;
    }

    public void setCity(String pCity) {
        mCity = pCity;
    }

    public void setCountry(String pCountry) {
        mCountry = pCountry;
    }

    public void setPostalCode(String pPostalCode) {
        mPostalCode = pPostalCode;
    }

    public void setState(String pState) {
        mState = pState;
    }

    /*
     * Implementation of Parcelable
     */

    public static final Parcelable.Creator<Address> CREATOR
            = new Parcelable.Creator<Address>() {

        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the private constructor field for field;
     * adding or moving a field in only one of the two shifts every later value.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCity);
        out.writeString(mState);
        out.writeString(mCountry);
        out.writeString(mAddress1);
        out.writeString(mAddress2);
        out.writeString(mAddress3);
        out.writeString(mPostalCode);
        out.writeString(mCounty);
        out.writeString(mPostalCodeSuffix);
    }

    private Address(Parcel in) {
        mCity = in.readString();
        mState = in.readString();
        mCountry = in.readString();
        mAddress1 = in.readString();
        mAddress2 = in.readString();
        mAddress3 = in.readString();
        mPostalCode = in.readString();
        mCounty = in.readString();
        mPostalCodeSuffix = in.readString();

    }
}
