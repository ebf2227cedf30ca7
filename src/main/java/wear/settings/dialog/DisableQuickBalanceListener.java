/*
 * Turns quick balance off when its dialog button is clicked. It clears the stored enabled id and
 * token, sets the quick-balance and wear-permission flags to false, and starts the wear messaging
 * service to send a /setPermission message. It then refreshes the fragment's switch.
 */
package wear.settings.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsFragment;
import com.banking.bankinglibrary.wearplugin.services.SendWearMessageIntentService;

import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;

import java.util.Objects;

public class DisableQuickBalanceListener implements DialogInterface.OnClickListener {
    public final AndroidWearSettingsFragment fragment;

    public DisableQuickBalanceListener(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throws if QuickBalanceHelper has no instance, which stops the handler before any
        // preference is changed.
        Objects.requireNonNull(QuickBalanceHelper.getInstance());
        PreferenceUtils.removePref("qb_enabled_id");
        PreferenceUtils.removePref("qb_oauth_token");
        PreferenceUtils.putBoolean("is_quickbalance_on", false);
        PreferenceUtils.putBoolean("isWearPermissionEnabled", false);

        Intent intent = new Intent(fragment.getHostContext(), SendWearMessageIntentService.class);
        // SendWearMessageIntentService reads these two extras. The preferences have already been
        // updated by the time the service starts.
        intent.putExtra("message_type", 1001);
        intent.putExtra("message_path", "/setPermission");
        fragment.getActivity().startService(intent);
        // Runs after the preference writes, so the switch reflects the new off state.
        fragment.refreshSwitchState();
    }
}
