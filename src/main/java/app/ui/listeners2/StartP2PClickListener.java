/*
 * Click handler that opens P2PActivity from the app context and then finishes the fragment's host.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.P2PActivity;

public class StartP2PClickListener implements View.OnClickListener {
    public final P2PSendMoneyDetailsFragment sourceFragment;

    public StartP2PClickListener(P2PSendMoneyDetailsFragment sendMoneyDetailsFragment) {
        this.sourceFragment = sendMoneyDetailsFragment;
    }


    @Override
    public void onClick(View view) {
        sourceFragment.startActivity(new Intent(sourceFragment.appContext, P2PActivity.class));
        // Finishing after startActivity leaves the new activity in place of the current host.
        sourceFragment.finishHost();
    }
}
