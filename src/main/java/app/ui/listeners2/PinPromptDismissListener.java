/*
 * Dialog button handler for the PIN prompt that dismisses the dialog and does nothing else,
 * whichever button was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;

public class PinPromptDismissListener implements DialogInterface.OnClickListener {


    public PinPromptDismissListener(QuickBalanceSettingsFragment f) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
