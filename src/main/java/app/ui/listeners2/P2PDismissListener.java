/*
 * Dialog button handler on the P2P registration screen that only calls the fragment's onDone,
 * starting no navigation or request of its own.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.P2PRegistrationFragment;

public class P2PDismissListener implements DialogInterface.OnClickListener {
    public final P2PRegistrationFragment fragment;

    public P2PDismissListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDone();
    }
}
