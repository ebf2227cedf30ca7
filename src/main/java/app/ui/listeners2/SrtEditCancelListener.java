/*
 * Dialog button handler for SRTEditSubscriptionFragment that only calls the fragment's onDone. The
 * dialog reference and button index are ignored, and this class does not dismiss the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;

/**
 * SRTEditSubscriptionFragment: dialog cancel listener
 */
public class SrtEditCancelListener implements DialogInterface.OnClickListener {
    public final SRTEditSubscriptionFragment fragment;

    public SrtEditCancelListener(SRTEditSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDone();
    }
}
