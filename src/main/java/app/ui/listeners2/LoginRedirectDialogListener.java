package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * Dialog click listener that redirects the user to the login screen.
 */
public class LoginRedirectDialogListener implements DialogInterface.OnClickListener {

    /** The owner. */
    public final TotpEnablementPromptFragment owner;

    /**
     * Instantiates a new login redirect dialog listener.
     *
     * @param owner the owner
     */
    public LoginRedirectDialogListener(TotpEnablementPromptFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the cross-sell redirect with both flags off before it starts login. The host is
        // then finished, so Back does not return to the prompt.
        this.owner.redirectToXSell(false, false);
        final Intent loginIntent = new Intent(this.owner.appContext, LoginActivity.class);
        this.owner.startActivity(loginIntent);
        this.owner.finishHost();
    }
}
