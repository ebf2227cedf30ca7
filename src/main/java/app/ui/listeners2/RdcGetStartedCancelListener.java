/*
 * Dialog button handler for RDCGetStartedFragment that closes the dialog through the fragment's
 * own dismissDialog. The DialogInterface passed in is ignored, along with the button index.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;

/**
 * RDCGetStarted dialogs
 */
public final class RdcGetStartedCancelListener implements DialogInterface.OnClickListener {
    public final RDCGetStartedFragment fragment;

    public RdcGetStartedCancelListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.dismissDialog();
    }
}
