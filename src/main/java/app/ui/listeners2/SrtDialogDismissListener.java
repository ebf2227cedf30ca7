/*
 * Calls onDone on the SRT view fragment for any button of its dialog, without dismissing the
 * dialog itself.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.SRTViewFragment;

public class SrtDialogDismissListener implements DialogInterface.OnClickListener {

    public final SRTViewFragment fragment;

    public SrtDialogDismissListener(SRTViewFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.onDone();
    }
}
