/*
 * Handles the rating dialog's rate button: opens the app's store page, marks the current version
 * as rated and saves that flag through AppRater.saveState.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.banking.helpers2.AppUtils;

public class RateNowListener implements DialogInterface.OnClickListener {

    public final AppRater owner;

    public RateNowListener(AppRater appRater) {
        owner = appRater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String url = null;
        // Apps installed from the Amazon store use the Amazon store URI
        String installer = (owner.context.getPackageManager()).getInstallerPackageName(owner.context.getPackageName());
        // A null installer name, or one without the checked substring, falls through to the market
        // scheme URI.
        if (null != installer && installer.contains("amazon")) {
            url = String.format("http://www.amazon.com/gp/mas/dl/android?p=%s", owner.context.getPackageName());
        } else {
            url = String.format("market://details?id=%s",
                    owner.context.getPackageName());
            // isEmulator swaps in an http store address built from the same package name.
            if (owner.isEmulator) {
                url = String
                        .format("http://market.android.com/details?id=%s",
                                owner.context.getPackageName());
            }

        }
        AppUtils.logMessage("AppRater", "Android market URI: " + url);
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
        // owner.context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(goToMarket);
        owner.ratedCurrentVersion = true;
        owner.saveState();
        // Dismisses the dialog AppRater stored rather than the dialog argument.
        owner.dialog.dismiss();
    }
}
