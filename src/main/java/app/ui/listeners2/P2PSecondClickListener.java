/*
 * Clicking the attached view calls the static dialSupportPhone helper with the P2P fragment; the
 * clicked view itself is not used.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.P2PFragment;

public class P2PSecondClickListener implements android.view.View.OnClickListener {
    public final P2PFragment fragment;

    public P2PSecondClickListener(P2PFragment p2PFragment) {
        this.fragment = p2PFragment;
    }

    public void onClick(View view) {
        P2PFragment.dialSupportPhone(this.fragment);
    }
}
