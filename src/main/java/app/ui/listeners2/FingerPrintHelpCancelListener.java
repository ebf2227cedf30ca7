/*
 * Dismisses the dialog on any button press; which is ignored and nothing else changes.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

/**
 * Only closes the dialog; the fragment argument is not kept.
 */
public class FingerPrintHelpCancelListener implements DialogInterface.OnClickListener {
    public FingerPrintHelpCancelListener(FingerPrintSettingsFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
