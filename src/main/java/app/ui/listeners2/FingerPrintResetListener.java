/*
 * Dialog button handler that resyncs the fingerprint settings switch through updateSwitchState and
 * then dismisses the dialog, whichever button was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

public class FingerPrintResetListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public FingerPrintResetListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int dialogButton) {
        fragment.updateSwitchState();
        dialog.dismiss();
    }

}
