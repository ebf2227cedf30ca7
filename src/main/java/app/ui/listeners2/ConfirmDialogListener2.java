package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Confirm handler: onDone runs first, then the pending delete target is cleared.
 */
public final class ConfirmDialogListener2 implements DialogInterface.OnClickListener
{
  public final MakeTransferFragment owner;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.onDone();
    owner.clearDeleteTarget();
  }

  public ConfirmDialogListener2(MakeTransferFragment fragment)
  {
    owner = fragment;
  }

}
