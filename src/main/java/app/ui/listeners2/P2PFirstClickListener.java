/*
 * Clicking the attached view dismisses the P2P fragment's alert through the static dismissAlert
 * helper, ignoring which view was clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.P2PFragment;

public class P2PFirstClickListener implements android.view.View.OnClickListener {
    public final P2PFragment fragment;

    public P2PFirstClickListener(P2PFragment p2PFragment) {
        this.fragment = p2PFragment;
    }

    public void onClick(View view) {
        P2PFragment.dismissAlert(this.fragment);
    }
}
