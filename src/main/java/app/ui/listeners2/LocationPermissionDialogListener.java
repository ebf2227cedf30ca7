/*
 * Dismisses the permission dialog, goes back from the current screen, and opens this app's system
 * settings details page so the user can grant the permission there.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.banking.bankinglibrary.activities.fragment.LocationFragment;

import app.banking.helpers2.AppUtils;

public class LocationPermissionDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;


    public LocationPermissionDialogListener(LocationFragment fragment, Activity activity) {
        // capture activity
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // dismiss the dialog
        dialogInterface.dismiss();

        // go back
        activity.onBackPressed();

        //open settings so user can grant permission
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this application.
        Uri uri = Uri.fromParts("package", AppUtils.appContext.getPackageName(), null);
        intent.setData(uri);
        AppUtils.appContext.startActivity(intent);
    }
}
