/*
 * Dialog button handler that calls onDone on its owning login fragment, whichever button index it
 * receives. LoginBaseFragment uses it as the cancel button of its start-over dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
  public final LoginBaseFragment owner;

  public DismissClickListener(LoginBaseFragment loginBaseFragment)
  {
    owner = loginBaseFragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.onDone();
  }
}
