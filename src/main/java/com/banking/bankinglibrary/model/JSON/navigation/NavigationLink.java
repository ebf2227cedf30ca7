/*
 * Holds one menu entry as read from JSON: id, type, category, label, icon and target URL, plus app
 * id, browser type, a toolbar flag and per-SDK domain lists. Icon and URL text are turned into URL
 * and Uri objects on demand, giving null when conversion fails. After deserialization, the icon is
 * handed to the shared IconCache for prefetching.
 */
package com.banking.bankinglibrary.model.JSON.navigation;

import android.net.Uri;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.google.gson.annotations.SerializedName;

import app.ui.widget.IconCache;
import app.banking.helpers2.AppUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NavigationLink implements PostConversionAdapterFactory.IPostConvertible {
    private static final String TAG = "NavigationLink";

    @SerializedName("id")
    private String mId = "";

    @SerializedName("type")
    private String mType = "";

    @SerializedName("category")
    private String mCategory = "";

    @SerializedName("label")
    private LocalizationLabel mLabel = new LocalizationLabel();

    @SerializedName("icon")
    private String mIcon = "";

    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("appId")
    private String mAppId = "";

    @SerializedName("sdks")
    private List<NavigationLinkSDK> mSDKs = new ArrayList<>();

    @SerializedName("hideToolBar")
    private boolean mHideToolbar;

    @SerializedName("browserType")
    private String mBrowserType = "";

    public String getAppId() {
        return mAppId;
    }

    public String getBrowserType() {
        return mBrowserType;
    }

    public String getCategory() {
        return mCategory;
    }

    /**
     * Builds a new URL on each call; text that is not a valid URL is logged and gives null.
     */
    public URL getIcon() {
        try {
            return new URL(mIcon);
        } catch (MalformedURLException e) {
            AppUtils.logMessage(TAG, e.getMessage());
            return null;
        }
    }

    public String getId() {
        return mId;
    }

    public LocalizationLabel getLabel() {
        return mLabel;
    }

    public List<NavigationLinkSDK> getSDKs() {
        return mSDKs;
    }

    public String getType() {
        return mType;
    }

    /**
     * Any exception from parsing is logged and turned into a null return.
     */
    public Uri getUri() {
        try {
            return Uri.parse(mUrl);

        } catch (Exception e) {
            AppUtils.logMessage(TAG, e.getMessage());
            return null;
        }
    }

    public boolean isHideToolbar() {
        return mHideToolbar;
    }

    /**
     * Runs after Gson fills the fields; getIcon may yield null here, and that value is passed to
     * prefetch as is.
     */
    @Override
    public void postDeSerialization() {
        IconCache.getInstance().prefetch(getIcon());
    }

    /**
     * One SDK entry: an id and the domains listed under the JSON key whitelistDomains, both
     * defaulting to empty.
     */
    public static class NavigationLinkSDK {
        @SerializedName("id")
        private String mId = "";

        @SerializedName("whitelistDomains")
        private List<String> mWhitelistDomains = new ArrayList<>();

        public String getId() {
            return mId;
        }

        public List<String> getWhitelistDomains() {
            return mWhitelistDomains;
        }
    }
}
