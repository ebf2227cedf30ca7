/*
 * Dialog button handler that turns quick balance off. It deletes the stored enabled id and OAuth
 * token and writes the feature flag as false. It then refreshes the fragment's switch, sets the
 * wear permission flag to false and asks the fragment to send a widget update.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;

import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;

public class QuickBalanceDisableListener implements DialogInterface.OnClickListener {
    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceDisableListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuickBalanceHelper.getInstance();

        // remove from SharedPreferences
        PreferenceUtils.removePref("qb_enabled_id");
        PreferenceUtils.removePref("qb_oauth_token");
        // The off flag is written before updateSwitchState runs on the next line.
        PreferenceUtils.putBoolean("is_quickbalance_on", false);
        fragment.updateSwitchState();
        PreferenceUtils.putBoolean("isWearPermissionEnabled", false);
        fragment.sendWidgetUpdate();
    }
}
