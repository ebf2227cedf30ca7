/*
 * Click listener for the cancel button of the phone number dialog of P2PSharedSecretFragment; it
 * holds both the fragment and the dialog it closes.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class PhoneNumberDialogCancelListener implements View.OnClickListener
{
    public final P2PSharedSecretFragment fragment;
    public final Dialog dialog;

    public PhoneNumberDialogCancelListener(P2PSharedSecretFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Dismisses the dialog, tells the activity, then clears the static flag so the
        // phone-number dialog can be shown again.
        this.dialog.dismiss();
        this.fragment.p2pActivity.isFragmentVisible();
        P2PSharedSecretFragment.phoneNumberDialogShown = false;
    }
}
