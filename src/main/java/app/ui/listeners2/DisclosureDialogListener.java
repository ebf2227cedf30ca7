/*
 * Every button of the disclosure dialog ends the same way: the button index is ignored and the
 * disclosure fragment's onDone is called.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.DisclosureFragment;

public class DisclosureDialogListener implements android.content.DialogInterface.OnClickListener {
    public final DisclosureFragment fragment;

    public DisclosureDialogListener(DisclosureFragment disclosureFragment) {
        this.fragment = disclosureFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onDone();
    }
}
