/*
 * Calls the RDC get-started fragment's onDone for any dialog button, ignoring which one was
 * pressed, and leaves dismissal to the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;

public final class RdcDialogClickListener implements DialogInterface.OnClickListener {
    public final RDCGetStartedFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onDone();
    }

    public RdcDialogClickListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }
}
