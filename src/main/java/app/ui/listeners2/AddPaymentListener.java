/*
 * Click handler for the send-money screen's add-payment control. It acts only when
 * SendMoneyFragment.isReadyToSend reports the owner ready; it then logs the analytics page and
 * opens the confirmation dialog.
 */
package app.ui.listeners2;

import android.view.View;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class AddPaymentListener implements View.OnClickListener
{
  public final SendMoneyFragment owner;

  public AddPaymentListener(SendMoneyFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    if (SendMoneyFragment.isReadyToSend(owner))
    {
      SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_INITIATED);
      owner.showConfirmDialog();
    }
  }
}
