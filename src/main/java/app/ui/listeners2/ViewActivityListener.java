/*
 * Click handler that restores the host activity's tab widget and switches to the activities tab,
 * the same steps P2PPendingFragment takes after a cancel completes.
 */
package app.ui.listeners2;

import android.view.View;

public class ViewActivityListener implements View.OnClickListener
{
  public final P2PPendingFragment owner;

  public ViewActivityListener(P2PPendingFragment ownerFragment)
  {
    owner = ownerFragment;
  }

  @Override
  public void onClick(View view)
  {
    owner.activity.showTabWidget();
    owner.activity.isFragmentVisible();
    owner.activity.selectActivitiesTab();
  }
}
