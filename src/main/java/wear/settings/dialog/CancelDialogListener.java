/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package wear.settings.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsFragment;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(AndroidWearSettingsFragment fragment) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
