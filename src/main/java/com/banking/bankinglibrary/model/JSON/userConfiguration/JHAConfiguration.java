/*
 * Holds identifier strings and an activity name read from JSON, and maps the activity to a
 * ScreenType from the imported SDK. The identifier getters return the raw values, which are null
 * when absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.zalmelin.library.zelle.mobile.sdk.zenum.ScreenType;

import com.google.gson.annotations.SerializedName;

public class JHAConfiguration implements FeatureConfiguration {
    //region Private Properties
    @SerializedName("fiId")
    private String mFiId;
    @SerializedName("environmentId")
    private String mEnvironmentId;
    @SerializedName("activity")
    private String mActivity;
    @SerializedName("pId")
    private String mPId;
    //endregion

    //region Getters
    public String getEnvironmentId() {
        return mEnvironmentId;
    }

    public String getFiId() {
        return mFiId;
    }

    public String getPId() {
        return mPId;
    }

    public ScreenType getScreenType() {
        // Needed because switching on a null String throws NullPointerException; a missing
        // activity opens the landing screen.
        if (mActivity == null) {
            return ScreenType.LANDING_SCREEN;
        }
        ScreenType screenType;
        // Matching is exact and case-sensitive. "send" gives SEND_MONEY, while "Send", the empty
        // string or any unknown value gives LANDING_SCREEN.
        switch (mActivity) {
            case "send":
                screenType = ScreenType.SEND_MONEY;
                break;
            case "request":
                screenType = ScreenType.REQUEST_MONEY;
                break;
            case "activity":
                screenType = ScreenType.VIEW_ACTIVITY;
                break;
            case "settings":
                screenType = ScreenType.SETTINGS;
                break;
            case "":
                screenType = ScreenType.LANDING_SCREEN;
                break;
            default:
                screenType = ScreenType.LANDING_SCREEN;
        }
        return screenType;
    }
    //endregion
}
