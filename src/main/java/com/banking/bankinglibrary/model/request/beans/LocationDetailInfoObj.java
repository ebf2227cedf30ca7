/*
 * Parameters for a branch and ATM search: the institution id plus either an address line or a
 * latitude and longitude pair, all held as strings. The fiid defaults from the string resource and
 * can be replaced through setFiid. The other fields start null.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Branch/ATM location search (1004) by address text or by latitude and longitude.
 */
public class LocationDetailInfoObj extends BaseInfoObj {

    /**
     * Read straight from the resource, without the normalizeDiPrefix step that the transfer and
     * change password beans apply.
     */
    private String mFiid = AppUtils.getString(R.string.fiid);
    private String mAddressLine;
    private String mLatitude;
    private String mLongitude;

    public LocationDetailInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_LOCATION_DETAILS);
    }

    public String getFiid() {
        return mFiid;
    }

    public void setFiid(String value) {
        this.mFiid = value;
    }

    public String getAddressLine() {
        return mAddressLine;
    }

    public void setAddressLine(String value) {
        this.mAddressLine = value;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String value) {
        this.mLatitude = value;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String value) {
        this.mLongitude = value;
    }
}
