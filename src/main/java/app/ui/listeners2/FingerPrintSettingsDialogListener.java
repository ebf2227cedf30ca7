/*
 * Dialog click listener that, for any button, has its fingerprint settings fragment start the
 * system Settings screen with request code 0 and then dismisses the dialog. The result arrives in
 * that fragment's onActivityResult.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

public class FingerPrintSettingsDialogListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment owner;

    public FingerPrintSettingsDialogListener(FingerPrintSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        dialog.dismiss();
    }
}
