/*
 * Dialog click listener that calls onDone on its MFAPollStatusFragment for any button pressed;
 * neither the dialog nor the button index is read.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;

public class MFAPollStatusDialogListener implements DialogInterface.OnClickListener {
    public final MFAPollStatusFragment owner;

    public MFAPollStatusDialogListener(MFAPollStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onDone();
    }
}
