/*
 * Passes a button click to the error fragment's openAccountDetails, which starts the account
 * detail activity and finishes the host.
 */
package app.ui.listeners2;

import android.view.View;

public class OpenAccountDetailsClickListener implements View.OnClickListener {

    public final P2PErrorFragment fragment;

    public OpenAccountDetailsClickListener(P2PErrorFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // open the account details
        fragment.openAccountDetails();
    }

}
