package com.priverio.core.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.priverio.core.CoreScope;
import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.extensions.BarcodeType;
import com.priverio.core.extensions.SBExtension;
import com.priverio.core.extensions.analytics.SensibillAnalitycs;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BarcodeCache;
import com.priverio.core.utility.BitmapMemoryCacheImpl;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Extensions are found by class names listed in manifest meta-data; when a class is missing or
 * fails to load, a stub is returned in its place, so callers never receive null.
 */
public class ExtensionModule {

    private static final String EXTENSION_NODE_ANALYTICS = "com.priverio.extension.analytics";
    private static final String EXTENSION_NODE_BARCODE = "com.priverio.extension.barcode";

    /**
     * Load up the analytics object by looking for the class name we're expecting
     * to call then passing the call back in.
     * @param context  deck running context (NOT ACTIVITY-SCOPED)
     * @param retrofit the Retrofit instance handed to the analytics extension
     * @param sessionStore the Sensibill session store with configuration parameters inside
     * @return the analytics object to use to call for tracking
     */
    @CoreScope
    public SensibillAnalitycs provideSensibillAnalytics(@CoreScope Context context,
                                                        Retrofit retrofit,
                                                        SessionStore sessionStore) {

        String extensionClass = getExtensionPackageName(context, EXTENSION_NODE_ANALYTICS);
        // Analytics loads only when the meta-data entry exists and metrics are enabled in the
        // client information; if either is false, the stub is used.
        if (extensionClass != null && sessionStore.getClientInformation().getMetricsEnabled()) {
            try {
                // The class needs a public no-argument constructor and must implement
                // SensibillAnalitycs; otherwise the exception is caught and the stub is returned.
                SensibillAnalitycs analitycs = (SensibillAnalitycs) (Class.forName(extensionClass).newInstance());
                // If init throws, the partly set up instance is thrown away and the stub is
                // returned.
                analitycs.init(context, retrofit);
                return analitycs;
            } catch (Exception ex) {
                // Swallow this exception.
            }
        }
        return new StubSensibillAnalitycs();
    }

    /**
     * Load up the barcode object by looking for the class name we're expecting
     * to call then passing the call back in.
     * @param context  deck running context (NOT ACTIVITY-SCOPED)
     * @return a barcode extension to render our barcodes with
     */
    @CoreScope
    public BarcodeExtension providesBarCodeExtension(@CoreScope Context context) {
        // Does not depend on the session store, so the barcode extension loads whether or not
        // metrics are enabled.
        String extensionClass = getExtensionPackageName(context, EXTENSION_NODE_BARCODE);
        if (extensionClass != null) {
            try {
                // The class must have a public no-argument constructor and implement
                // BarcodeExtension. Unlike analytics, it gets no init call.
                return (BarcodeExtension) Class.forName(extensionClass).newInstance();
            } catch (Exception ex) {
                // Swallow this exception.
                Log.getStackTraceString(ex);
            }
        }

        return new StubBarcodeExtension();
    }


    /**
     * The barcode cache uses whatever extension was provided, which may be the stub, together with
     * the SDK configuration from the session.
     */
    @CoreScope
    public BarcodeCache providesBarcodeCache(@CoreScope Context context,
                                             BarcodeExtension barcodeExtension,
                                             SessionStore sessionStore) {

        // Provide a persistent cache to fetch rendered barcodes with
        return new BitmapMemoryCacheImpl(context, barcodeExtension, sessionStore.getSdkConfiguration());
    }

    /**
     * A static method used to look for a meta data value given a meta data key or
     * return null if not found.
     * @param context  deck running context (NOT ACTIVITY-SCOPED)
     * @param nodeName the key to look for a meta data value against
     * @return either a meta data value found in the {@code <application>} tag or {@code null}
     */
    private static String getExtensionPackageName(Context context, String nodeName) {
        try {
            // Reads the application tag meta-data of the app's own package, so extension classes
            // are declared in the host app's manifest.
            ApplicationInfo packageInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // An app with no meta-data, or without this key, gives null, which callers treat as
            // having no extension.
            return packageInfo.metaData != null ? packageInfo.metaData.getString(nodeName) : null;
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * An inner class that is not static, so each instance is tied to an ExtensionModule; its
     * private constructor lets only the module create it.
     */
    public class StubSensibillAnalitycs implements SensibillAnalitycs, SBExtension {
        private StubSensibillAnalitycs() {
        }

        @Override
        public void init(Context c, Retrofit retrofit) {
        }

        @Override
        public void trackEvent(AnalyticsEvent event, Map<String, Object> properties, Map<String, Object> metaData) {
        }

        @Override
        public void setTrackerInfo(Integer ordinal, String method, String name) {
        }

        @Override
        public void onDestroy() {
        }

        /**
         * Lets callers tell that no real analytics extension was loaded.
         */
        @Override
        public boolean isStub() {
            return true;
        }
    }

    /**
     * A fallback that draws nothing: it returns an empty view and a blank bitmap.
     */
    public static class StubBarcodeExtension implements BarcodeExtension {
        private StubBarcodeExtension() {
        }

        @Override
        public ImageView createImageView(@CoreScope Context c, BarcodeType type, String value) {
            return new ImageView(c);
        }

        @Override
        public Bitmap renderBitmap(int width, int height, BarcodeType type, String value) {
            // Gives a blank bitmap of the requested size; with ARGB_8888 each pixel uses 4 bytes,
            // so 200 × 100 comes to 80,000 bytes.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean isStub() {
            return true;
        }
    }
}
