/*
 * Dialog button handler for the fingerprint settings screen that turns the fingerprint switch off
 * and then closes the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

/**
 * FingerPrintSettingsFragment: unchecks the fingerprint switch and dismisses the dialog
 */
public class FingerPrintDisableListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public FingerPrintDisableListener(FingerPrintSettingsFragment fingerPrintSettingsFragment) {
        this.fragment = fingerPrintSettingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Writes through the fragment's public fingerPrintSwitch field, which must be non-null by
        // the time the dialog is clicked.
        this.fragment.fingerPrintSwitch.setChecked(false);
        dialogInterface.dismiss();
    }
}
