/*
 * Handles a press in a login dialog by refreshing the login layout and then dismissing the dialog,
 * whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.LoginActivity;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.refreshLoginLayout();
        dialogInterface.dismiss();
    }
}
