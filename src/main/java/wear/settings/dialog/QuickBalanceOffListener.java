/*
 * On click, starts the fragment's authentication flow and records quick balance as off in
 * preferences.
 */
package wear.settings.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsFragment;

import app.banking.helpers2.PreferenceUtils;

public class QuickBalanceOffListener implements DialogInterface.OnClickListener {
    public final AndroidWearSettingsFragment fragment;

    public QuickBalanceOffListener(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AndroidWearSettingsFragment.startAuthFlow(fragment);
        // Written after startAuthFlow returns, within the same click.
        PreferenceUtils.putBoolean("is_quickbalance_on", false);
    }
}
