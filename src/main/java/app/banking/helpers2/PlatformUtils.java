/*
 * Answers device-capability questions: whether telephony is usable, whether a camera exists and
 * whether resources mark the device as a tablet; it also converts dp to pixels. Each check goes
 * through the shared AppUtils.appContext. The telephony answer is cached in a static field after
 * its first conclusive lookup.
 */
package app.banking.helpers2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import app.util.EditTextUtils;

import com.banking.bankinglibrary.R;

import java.lang.reflect.Method;

public class PlatformUtils
{
    /**
     * Null means not yet determined; once set, hasTelephonyFeature returns it without querying
     * again.
     */
    public static Boolean hasTelephony;
    public static boolean isTablet;

    public static boolean hasTelephonyFeature() {
        if (hasTelephony != null) {
            return hasTelephony.booleanValue();
        }
        TelephonyManager manager = (TelephonyManager) AppUtils.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            hasTelephony = Boolean.FALSE;
            return hasTelephony.booleanValue();
        }
        // An absent SIM counts as no telephony, whatever the hardware reports.
        if (manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            PackageManager pm = AppUtils.appContext.getPackageManager();
            if (pm == null) {
                // Returns without caching, so the next call checks again.
                return false;
            }
            try {
                // hasSystemFeature is called reflectively; any failure counts as no telephony
                Class<?>[] types = new Class<?>[]{String.class};
                Method hasSystemFeature = pm.getClass().getMethod("hasSystemFeature", types);
                Object retValue = hasSystemFeature.invoke(pm, new String(PackageManager.FEATURE_TELEPHONY));
                hasTelephony = retValue instanceof Boolean ? (Boolean) retValue : Boolean.FALSE;
            } catch (Exception ex) {
                hasTelephony = Boolean.FALSE;
            }
            return hasTelephony;
        }
        hasTelephony = Boolean.FALSE;
        return hasTelephony.booleanValue();
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by the display density: 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean hasCamera() {
        try {
            // Any exception from the lookup counts as no camera.
            return AppUtils.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isTabletDevice() {
        if (!isTablet) {
            try {
                // Reads a boolean resource; if that throws, the error is logged and false is
                // returned.
                return AppUtils.appContext.getResources().getBoolean(R.bool.isTablet);
            } catch (Exception ex) {
                EditTextUtils.logError(ex, EditTextUtils.buildMessage("Exception occurred while trying to read isTablet property."), "PlatformUtils");
            }
        }
        return false;
    }
}
