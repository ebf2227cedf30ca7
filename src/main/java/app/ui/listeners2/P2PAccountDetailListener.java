/*
 * Dialog button handler on the P2P registration screen that opens AccountDetailActivity and then
 * asks the fragment to finish its host activity, so the user lands on account details.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationFragment;

public class P2PAccountDetailListener implements DialogInterface.OnClickListener {
    public final P2PRegistrationFragment fragment;

    public P2PAccountDetailListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.appContext, AccountDetailActivity.class);
        fragment.startActivity(intent);
        fragment.finishHost();
    }
}
