/*
 * Passes every press of its dialog button to the owning MakeTransferFragment; it ignores which
 * button was pressed and does not dismiss the dialog itself.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Confirm handler: onDone runs first, then the pending delete target is cleared.
 */
public final class DeleteRecipientBlockedListener implements DialogInterface.OnClickListener
{
  public final MakeTransferFragment owner;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.onDone();
    owner.clearDeleteTarget();
  }

  public DeleteRecipientBlockedListener(MakeTransferFragment fragment)
  {
    owner = fragment;
  }

}
