/*
 * Click listener for the confirm button of the phone number dialog; it dismisses the dialog and
 * clears the static flag like the cancel listener, but never calls into the fragment's activity.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the phone-number dialog and clears the shown flag, so it can be opened again.
 */
public class PhoneNumberDialogConfirmListener implements View.OnClickListener
{
  public final Dialog dialog;

  public PhoneNumberDialogConfirmListener(P2PSharedSecretFragment fragment, Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    // Static flag, shared by every P2PSharedSecretFragment instance.
    P2PSharedSecretFragment.phoneNumberDialogShown = false;
  }
}
