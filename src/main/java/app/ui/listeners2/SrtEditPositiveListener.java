/*
 * Dialog button handler for BillPayFragment that calls onDone and then simulates a tap on
 * amountRow. That runs whatever click listener the row has, as performClick does.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * BillPayFragment: dismisses the dialog and clicks the positive button
 */
public class SrtEditPositiveListener implements DialogInterface.OnClickListener {
    public final BillPayFragment fragment;

    public SrtEditPositiveListener(BillPayFragment baseBillPayFragment) {
        this.fragment = baseBillPayFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDone();
        this.fragment.amountRow.performClick();
    }
}
