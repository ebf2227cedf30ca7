/*
 * Sets the bottomSheet field of the given subscription configuration fragment to null each time
 * the dialog it is registered on is dismissed; the fragment is fixed at construction.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment;

public class SubscriptionDialogDismissListener implements DialogInterface.OnDismissListener {
  public final SRTCreateSubscriptionConfigurationFragment fragment;

  public SubscriptionDialogDismissListener(final SRTCreateSubscriptionConfigurationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    fragment.bottomSheet = null;
  }
}
