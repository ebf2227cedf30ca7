/*
 * Dialog click listener that calls onDone on the BillPayConfirmationFragment given to its
 * constructor, whatever button is pressed; neither the dialog nor the button index is read.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.BillPayConfirmationFragment;

public class BillPayConfirmationDialogListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment owner;

    public BillPayConfirmationDialogListener(BillPayConfirmationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onDone();
    }
}
