/*
 * Dialog button handler that calls onDone on its owning login fragment; createErrorDialog attaches
 * it as the OK button.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener
{
  public final LoginBaseFragment owner;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.onDone();
  }

  public OkDialogListener(LoginBaseFragment f)
  {
    owner = f;
  }

}
