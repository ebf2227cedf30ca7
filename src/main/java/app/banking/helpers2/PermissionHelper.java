/*
 * Checks and requests runtime permissions for an activity or a fragment, and shows a dialog when a
 * permission has been denied. The request methods return true when nothing needs asking. They
 * return false after starting a request and setting the shared permissionRequested flag; the
 * answer then arrives in the caller's permission callback, where allGranted can test the result
 * array. showPermissionDeniedDialog clears the flag again and offers a way to the app's system
 * settings page.
 */
package app.banking.helpers2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;

public class PermissionHelper
{
    /**
     * Static, so one value is shared by every caller: true once a request is sent, false again
     * when the denied dialog is shown.
     */
    public static boolean permissionRequested;

    public static boolean isNotGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array means the request was cancelled, so it does not count as granted.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // True only when there is at least one result and the loop found no denial: {GRANTED,
        // DENIED} returns false inside the loop, while {GRANTED} reaches here and returns true.
        return grantResults.length > 0;
    }

    public static boolean requestActivityPermission(Activity activity, String permission, int requestCode)
    {
        int result = activity.checkSelfPermission(permission);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        permissionRequested = true;
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public static boolean requestFragmentPermission(Fragment fragment, String permission, int requestCode)
    {
        Activity activity = fragment.getActivity();
        // With no attached activity there is nothing to check or ask with, so the caller is told
        // to carry on as if the permission were granted.
        if (activity == null)
            return true;

        int result = activity.checkSelfPermission(permission);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        permissionRequested = true;
        // Asked through the fragment rather than its activity, so the result is delivered to the
        // fragment's callback.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    @TargetApi(23)
    public static void showPermissionDeniedDialog(final Activity activity, @StringRes int title, @StringRes int message, final boolean finishActivity) {
        permissionRequested = false;
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.Back, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .setPositiveButton(R.string.gotosetting_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                        Intent intent = new Intent();
                        // The settings screen is started from the application context rather than
                        // an activity, which needs the new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", AppUtils.appContext.getPackageName(), null));
                        AppUtils.appContext.startActivity(intent);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can only be left through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
