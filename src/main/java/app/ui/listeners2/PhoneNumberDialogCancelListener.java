package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class PhoneNumberDialogCancelListener implements View.OnClickListener
{
    public final P2PSharedSecretFragment presenter;
    public final Dialog dialog;

    public PhoneNumberDialogCancelListener(P2PSharedSecretFragment presenter, Dialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Dismisses the dialog, tells the activity, then clears the static flag so the
        // phone-number dialog can be shown again.
        this.dialog.dismiss();
        this.presenter.p2pActivity.isFragmentVisible();
        P2PSharedSecretFragment.phoneNumberDialogShown = false;
    }
}
