/*
 * Handles a dialog button for ApprovalOOBInitiateFragment. It cancels fingerprint authentication
 * through the shared FingerprintPresenter instance, resets the fragment's error code to -1 only
 * when it equals 7, and then dismisses the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment;

import fingerprint.FingerprintPresenter;

import java.util.Objects;

/**
 * Cancels fingerprint authentication and dismisses the dialog
 */
public final class ApprovalOobDismissListener implements DialogInterface.OnClickListener {
    public final ApprovalOOBInitiateFragment fragment;

    public ApprovalOobDismissListener(ApprovalOOBInitiateFragment approvalOOBInitiateFragment) {
        this.fragment = approvalOOBInitiateFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FingerprintPresenter.getInstance().cancelAuthentication();
        if (this.fragment.fingerprintErrorCode == 7) {
            this.fragment.fingerprintErrorCode = -1;
        }
        dialogInterface.dismiss();
        // This line only throws NullPointerException if the fragment reference is null.
        Objects.requireNonNull(this.fragment);
    }
}
