/*
 * Dialog button handler that asks RDCGetStartedFragment to close its dialog via dismissDialog. The
 * dialogInterface and which arguments are unused, so any button wired to it behaves the same.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;

/**
 * RDCGetStarted dialogs
 */
public final class RdcGetStartedDismissListener implements DialogInterface.OnClickListener {
    public final RDCGetStartedFragment fragment;

    public RdcGetStartedDismissListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.dismissDialog();
    }
}
