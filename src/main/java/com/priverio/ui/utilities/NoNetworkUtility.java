/*
 * Decides how the UI behaves without a network. Features stay on if the network is valid or the
 * SDK configuration enables offline mode. A non-cancelable dialog reports that connecting failed,
 * and a banner text view reflects both the network state and the offline setting.
 */
package com.priverio.ui.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.priverio.core.SBSessionLocalStore;
import com.priverio.core.network.NetworkReachability;
import com.priverio.ui.R;

import androidx.appcompat.app.AlertDialog;

public class NoNetworkUtility {

    //Utility class make private constructor
    private NoNetworkUtility(){

    }

    public static boolean areFeaturesEnabled(NetworkReachability networkReachability){
        boolean validNetwork = networkReachability.hasValidNetwork();
        SBLog.v("has valid network = " + validNetwork);
        if(validNetwork){
            return true;
        }
        return SBSessionLocalStore.getSdkConfiguration().getFunctionalConfiguration().getOfflineModeEnabled();
    }

    public static AlertDialog getCantConnectDialog(Context context, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle(R.string.sb__no_network_offline_off_dialog_title);
        builder.setMessage(R.string.sb__no_network_offline_off_dialog_message);
        builder.setPositiveButton(R.string.sb__ok, onClickListener);
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key or a tap outside won't dismiss it; the positive button's
        // listener is the only exit.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void updateNoNetworkTextView(TextView noNetworkTextView, boolean hasNetwork) {
        // A null view is accepted and ignored.
        if (noNetworkTextView == null) {
            return;
        }
        if (hasNetwork) {
            noNetworkTextView.setVisibility(View.GONE);
        } else {
            noNetworkTextView.setVisibility(View.VISIBLE);
            boolean offlineEnabled = SBSessionLocalStore.getSdkConfiguration().getFunctionalConfiguration().getOfflineModeEnabled();
            Context context = noNetworkTextView.getContext();
            // With offline mode on, the banner shows the plain no-network label; with it off, it
            // reuses the can't-connect dialog title, matching getCantConnectDialog.
            String text = offlineEnabled ? context.getString(R.string.sb__no_network_label) : context.getString(R.string.sb__no_network_offline_off_dialog_title);
            noNetworkTextView.setText(text);
        }
    }

}
