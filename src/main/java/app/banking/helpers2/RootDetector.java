/*
 * Decides whether the app runs on a rooted device or an emulator from several signals: build tags,
 * su or busybox binaries in common directories, a "which su" lookup, emulator build properties and
 * known root-related packages. isDeviceRooted runs them in that order and stops at the first hit,
 * unless a stored preference already gives the answer.
 */
package app.banking.helpers2;

import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootDetector {
    /**
     * Each entry is used as a parent directory for the file name being looked up.
     */
    public static String[] rootPaths = new String[]{
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/system/app/Superuser.apk",
        "/cache",
        "/data",
        "/dev"
    };
    /**
     * Package names checked by isDeviceRooted; any one of them installed counts as rooted.
     */
    public static String[] rootPackages = new String[]{
        "com.devadvance.rootcloak",
        "com.devadvance.rootcloakplus",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser"
    };

    /**
     * Returns at the first directory that holds the name.
     */
    public static boolean existsInRootPaths(String filename) {
        for(String path : rootPaths) {
            File f = new File(path, filename);
            if(f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if any file names path/su or path/busybox exist for any path in rootPaths.
     * Also checks /system/xbin/which su.
     * @return true if any of these checks finds su or busybox
     */
    private static boolean checkHasRootApps() {
        boolean result = false;
        // Each step runs only while nothing has been found: su, then busybox, then the which
        // command.
        if(existsInRootPaths("su")) {
            result = true;
        } else if(existsInRootPaths("busybox")) {
            result = true;
        } else {
            // Check "which su"
            Runtime runtime = null;
            Process process = null;
            try {
                runtime = Runtime.getRuntime();
                // Any line of output counts as a find; a missing command or any other error leaves
                // the result false, and the process is destroyed in finally either way.
                process = runtime.exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.
                    getInputStream()));

                if(in.readLine() != null) {
                    result = true;
                }
            } catch(Throwable ex) {
                // ignore
            } finally {
                if(process != null) {
                    process.destroy();
                }
            }
        }
        return result;
    }

    /**
     * Checks the build properties for signs of an emulator.
     * @return true if the device looks like an emulator
     */
    private static boolean isEmulator() {
        // && binds tighter than ||, so the brand test also needs the device name to start with
        // "generic"; "sdk" anywhere in the product name is enough on its own.
        return Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator");
    }

    public static boolean isDeviceRooted() {

        // A stored "is_device_rooted" value wins over every live check; this method reads it but
        // does not write one.
        if(PreferenceUtils.contains("is_device_rooted")) {
            return PreferenceUtils.getBoolean("is_device_rooted");
        }

        boolean result = false;

        // Check build tags and root binaries
        if(Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            result = true;
        } else if(checkHasRootApps()) {
            result = true;
        }

        // Emulators are reported as rooted
        if(!result && isEmulator()) {
            result = true;
        }

        if(!result) {
            for(String packageName : rootPackages) {

                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, which skips it; the first installed one sets the result.
                try {
                    AppUtils.appContext.getPackageManager().
                        getApplicationInfo(packageName, 0);
                } catch(PackageManager.NameNotFoundException e) {
                    continue;
                }
                result = true;
                break;
            }
        }
        return result;
    }
}
