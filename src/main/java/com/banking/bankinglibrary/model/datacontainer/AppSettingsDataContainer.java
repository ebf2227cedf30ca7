package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.config.FISettings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The institution's app settings. A parsed reply only carries the settings; the app keeps the
 * current ones in the shared instance (getInstance), which the parser updates.
 */
@Root(name = "AppSettings", strict = false)
public class AppSettingsDataContainer extends BaseDataContainer {

    private static AppSettingsDataContainer sInstance;

    /**
     * This element is optional. Without it the field stays null, and so do the getters below.
     */
    @Element(name = "fiSettings", required = false)
    private FISettings mFiSettings;

    /**
     * The shared instance, created empty on first use.
     */
    public static synchronized AppSettingsDataContainer getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettingsDataContainer();
        }
        return sInstance;
    }

    public FISettings getFiSettings() {
        return mFiSettings;
    }

    /**
     * Replaces the settings wholesale; the getters below then read from the new object.
     */
    public void setFiSettings(FISettings fiSettings) {
        mFiSettings = fiSettings;
    }

    /**
     * "true" when the Reg D text is to be shown; null without settings.
     */
    public String getDisplayRegDD() {
        return mFiSettings != null ? mFiSettings.getDisplayRegDD() : null;
    }

    public String getRegDDText() {
        return mFiSettings != null ? mFiSettings.getRegDDText() : null;
    }
}
