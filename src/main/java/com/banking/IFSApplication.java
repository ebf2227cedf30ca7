/*
 * Sets up process-wide state when the application starts and keeps the locale pinned when the
 * configuration changes. onCreate publishes the application context to static holders and opens
 * the default shared preferences. It then writes the display's width, height and density into the
 * DeviceProperties of every property type, seeds two preferences, and sets the tablet flag, the
 * theme and the color map. Last, it forces the supported locale onto the base context resources.
 * onConfigurationChanged applies that locale again and reloads the error messages. The class also
 * hands WorkManager its configuration through Configuration.Provider.
 */
package com.banking;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.properties.DeviceProperties;
import com.banking.bankinglibrary.properties.PropertyFactory;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CaptureError;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.core.BaseApplication;

public class IFSApplication extends BaseApplication implements androidx.work.Configuration.Provider {
    /**
     * Static copy of the application context, assigned in onCreate; it is null until then.
     */
    public static Context appContext;

    /**
     * WorkManager asks the Application for this configuration because the class implements
     * Configuration.Provider.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Builds the configuration with its minimum logging level set to 4.
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        builder.setMinimumLoggingLevel(4);
        return builder.build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Works on a copy so that the locale override below does not change the configuration
        // object passed in.
        Configuration config = new Configuration(newConfig);
        super.onConfigurationChanged(config);
        // The locale is set after super has handled the change, so the resources use the supported
        // locale rather than the system one.
        config.setLocale(AppUtils.getSupportedLocale());
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // The loaded flag is reset right before the error messages are reloaded under the new
        // configuration.
        CaptureError.messagesLoaded=false;
        CaptureError.loadErrorMessages(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The static context and the preferences instance are assigned first, ahead of the
        // PreferenceUtils writes and helper calls further down.
        appContext = getApplicationContext();
        AppUtils.appContext = appContext;
        PreferenceUtils.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // Store the screen size and density for each property type
        Context context = appContext;
        DeviceProperties defaultProperties = PropertyFactory.defaultProperties;
        // Every property type receives the same display values, and the display is queried again
        // on each pass. For example, a 1920x1080 landscape size is stored as width 1080 and height
        // 1920.
        for (PropertyFactory.PropertyType propertyType : PropertyFactory.PropertyType.values()) {
            DeviceProperties properties = PropertyFactory.getProperties(propertyType);
            Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            defaultDisplay.getSize(size);
            int width = size.x;
            properties.width = width;
            int height = size.y;
            properties.height = height;
            // Width always holds the shorter side
            if (width > height) {
                properties.width = height;
                properties.height = width;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            properties.density = metrics.density;
        }

        // Each process start resets the selected menu id to 111 and clears the forced-logout flag.
        PreferenceUtils.putInt("currentSelectedMenuId", 111);
        PreferenceUtils.putBoolean("FORCE_LOGOUT", false);

        // isTablet takes the value of the phone_only boolean resource as is, which can vary by
        // resource qualifier.
        PlatformUtils.isTablet = getApplicationContext().getResources().getBoolean(R.bool.phone_only);

        getApplicationContext().setTheme(R.style.applicationTheme);

        //Populate the color map required for color styling
        ColorContainer.getInstance().init(getApplicationContext());

        // getConfiguration returns the live configuration object, so setLocale changes it in place
        // before updateConfiguration applies it.
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.setLocale(AppUtils.getSupportedLocale());
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }
}
