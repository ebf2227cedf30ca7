/*
 * Dialog button handler that first closes RDCGetStartedFragment's dialog through dismissDialog,
 * then starts the fragment's activity-for-result flow with request code 115.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;

/**
 * RDCGetStarted dialogs
 */
public final class RdcGetStartedRetryListener implements DialogInterface.OnClickListener {
    public final RDCGetStartedFragment fragment;

    public RdcGetStartedRetryListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.dismissDialog();
        this.fragment.startActivityForResultWithCaller(115);
    }
}
