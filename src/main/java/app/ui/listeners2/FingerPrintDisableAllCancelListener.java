/*
 * Dialog button handler on the fingerprint settings screen that works through the fields and
 * methods of the fragment it holds: it unchecks the fingerprint switch, closes the dialog, opens
 * LoginActivity and finishes the host.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

/**
 * Confirms disabling fingerprint login, then sends the user to the login screen.
 */
public class FingerPrintDisableAllCancelListener implements DialogInterface.OnClickListener {

    public final FingerPrintSettingsFragment fragment;

    public FingerPrintDisableAllCancelListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch is turned off before the host is finished so the settings screen reflects the
        // change.
        fragment.fingerPrintSwitch.setChecked(false);
        dialog.dismiss();

        // Built from the fragment's appContext, then started through the fragment.
        Intent i = new Intent(fragment.appContext, LoginActivity.class);
        fragment.startActivity(i);
        // The host finishes after starting LoginActivity, so back navigation does not return to
        // settings.
        fragment.finishHost();
    }
}
