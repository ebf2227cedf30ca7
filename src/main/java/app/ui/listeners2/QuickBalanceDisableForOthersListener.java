/*
 * Dialog button handler on quick balance settings: confirming requests an auth token for the
 * fragment and stores false under the isWearPermissionEnabled preference key.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;

import app.banking.helpers2.PreferenceUtils;

/**
 * Turns off the wearable quick balance permission once the user confirms.
 */
public class QuickBalanceDisableForOthersListener implements DialogInterface.OnClickListener {

    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceDisableForOthersListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The auth token is requested before the preference is cleared.
        QuickBalanceSettingsFragment.requestAuthToken(this.fragment);
        // Written on every press, whatever button which names.
        PreferenceUtils.putBoolean("isWearPermissionEnabled", false);
    }


}
