/*
 * Dialog click listener for turning quick balance off. For any button it does four things in
 * order: it unchecks the fragment's qbSwitch, dismisses the dialog, starts LoginActivity from the
 * fragment's appContext and calls finishHost.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;

public class QuickBalanceDisableDialogListener implements DialogInterface.OnClickListener {
    public final QuickBalanceSettingsFragment owner;

    public QuickBalanceDisableDialogListener(QuickBalanceSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.qbSwitch.setChecked(false);
        dialog.dismiss();
        this.owner.startActivity(new Intent(this.owner.appContext, LoginActivity.class));
        this.owner.finishHost();
    }
}
