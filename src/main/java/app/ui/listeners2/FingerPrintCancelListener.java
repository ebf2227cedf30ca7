/*
 * Cancel handler for a fingerprint settings dialog that turns the fragment's fingerprint switch
 * back off and then closes the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

public class FingerPrintCancelListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment settingsFragment;

    public FingerPrintCancelListener(FingerPrintSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch is reset before dismissal, so the settings screen shows fingerprint as off
        // once the dialog is gone.
        settingsFragment.fingerPrintSwitch.setChecked(false);
        dialog.dismiss();
    }
}
