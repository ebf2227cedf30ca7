/*
 * Click listener on the P2P registration error screen that opens AccountDetailActivity and then
 * finishes the hosting activity through the fragment.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.fragment.P2PRegistrationErrorFragment;

public class P2PRegistrationErrorAccountDetailClickListener implements View.OnClickListener {

    public final P2PRegistrationErrorFragment fragment;

    public P2PRegistrationErrorAccountDetailClickListener(P2PRegistrationErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens account details and finishes the host, so Back does not return to the registration
        // error screen.
        final Intent accountsIntent = new Intent(fragment.appContext, AccountDetailActivity.class);
        fragment.startActivity(accountsIntent);
        fragment.finishHost();
    }
}
