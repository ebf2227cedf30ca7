/*
 * Dialog button handler for quick balance settings that only dismisses its dialog; which button
 * was pressed makes no difference and nothing else changes.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;

/**
 * Dismisses the dialog; the fragment argument is not used.
 */
public class QuickBalanceFeatureDisabledListener implements DialogInterface.OnClickListener {

    public QuickBalanceFeatureDisabledListener(QuickBalanceSettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
