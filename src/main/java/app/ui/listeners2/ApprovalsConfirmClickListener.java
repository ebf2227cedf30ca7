/*
 * Handles the confirm button of a dialog on the approvals fragment. It first stops any fingerprint
 * authentication in progress, then passes a pending error code 7 on to the fragment's status
 * listener, and finally closes the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment;

import fingerprint.AppEvent;
import fingerprint.FingerprintPresenter;

public final class ApprovalsConfirmClickListener implements DialogInterface.OnClickListener {
    public final ApprovalsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FingerprintPresenter.getInstance().cancelAuthentication();
        ApprovalsFragment fragment = this.fragment;
        // The code is reset to -1 before the listener is notified, so a second click does not
        // report code 7 again.
        if (fragment.fingerprintErrorCode == 7) {
            fragment.fingerprintErrorCode = -1;
            ApprovalsFragment.FingerprintStatusListener listener = fragment.statusListener;
            listener.onFingerprintStatusChanged(new AppEvent(null, null, null, 7, null, 7));
        }
        dialogInterface.dismiss();
    }

    public ApprovalsConfirmClickListener(ApprovalsFragment fragment) {
        this.fragment = fragment;
    }
}
