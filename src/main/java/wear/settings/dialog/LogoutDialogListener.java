/*
 * Sends the user to the login screen from the wear settings. It unchecks the quick-balance switch,
 * dismisses the dialog, starts LoginActivity and finishes the hosting screen.
 */
package wear.settings.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsFragment;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final AndroidWearSettingsFragment fragment;

    public LogoutDialogListener(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.quickBalanceSwitch.setCheckedReal(false);
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.appContext, LoginActivity.class));
        // Finishing after LoginActivity has been started leaves login as the visible screen.
        fragment.finishHost();
    }
}
