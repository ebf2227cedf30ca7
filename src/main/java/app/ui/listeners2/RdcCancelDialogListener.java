/*
 * Any click on this dialog calls onDone on the bill pay fragment, whatever button index is passed
 * in.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public class RdcCancelDialogListener implements DialogInterface.OnClickListener {

    public final BillPayFragment fragment;

    public RdcCancelDialogListener(BillPayFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.onDone();
    }
}
