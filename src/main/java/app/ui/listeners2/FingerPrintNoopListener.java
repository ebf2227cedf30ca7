/*
 * Dialog button handler that only dismisses the dialog. The fingerprint settings fragment passed
 * in is discarded, so the click changes no setting.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

/**
 * FingerPrintSettingsFragment: dismisses the dialog
 */
public class FingerPrintNoopListener implements DialogInterface.OnClickListener {
    public FingerPrintNoopListener(FingerPrintSettingsFragment fingerPrintSettingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
