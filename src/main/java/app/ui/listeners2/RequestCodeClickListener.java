/*
 * Click handler that asks its BusinessTransferFragment to show the account chooser with request
 * code 101 on every click.
 */
package app.ui.listeners2;

import android.view.View;

public final class RequestCodeClickListener implements View.OnClickListener
{
  public final BusinessTransferFragment owner;

  @Override
  public final void onClick(View view)
  {
    owner.showAccountChooser(101);
  }

  public RequestCodeClickListener(BusinessTransferFragment fragment)
  {
    owner = fragment;
  }
}
