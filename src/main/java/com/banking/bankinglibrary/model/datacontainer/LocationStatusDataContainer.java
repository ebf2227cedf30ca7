package com.banking.bankinglibrary.model.datacontainer;

/**
 * Outcome of finding the device position for a location search, kept in the session for the
 * location screen. Built on the device, not read from XML.
 */
public class LocationStatusDataContainer extends BaseDataContainer {

    /**
     * Null until set.
     */
    private String mLocationErrorMessage;

    /**
     * Zero until set.
     */
    private int mLocationRetrivalStatus;

    /**
     * Both coordinates stay 0.0 until set, and 0.0 is a real coordinate, so the values alone don't
     * show that a position was found.
     */
    private double mLatitude;

    private double mLongitude;

    public String getLocationErrorMessage() {
        return mLocationErrorMessage;
    }

    public void setLocationErrorMessage(String locationErrorMessage) {
        mLocationErrorMessage = locationErrorMessage;
    }

    public int getLocationRetrivalStatus() {
        return mLocationRetrivalStatus;
    }

    public void setLocationRetrivalStatus(int locationRetrivalStatus) {
        mLocationRetrivalStatus = locationRetrivalStatus;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
