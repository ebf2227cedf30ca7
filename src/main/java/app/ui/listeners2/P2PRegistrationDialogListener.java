/*
 * Dialog click listener that, for any button, starts AccountDetailActivity from the fragment's
 * appContext and then calls the fragment's finishHost. The button index is never read, so every
 * button leads to the account detail screen.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationFragment;

public class P2PRegistrationDialogListener implements DialogInterface.OnClickListener {
    public final P2PRegistrationFragment owner;

    public P2PRegistrationDialogListener(P2PRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.startActivity(new Intent(this.owner.appContext, AccountDetailActivity.class));
        this.owner.finishHost();
    }
}
