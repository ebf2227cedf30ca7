/*
 * Dialog button handler for the disclosure screen's reject choice. It clears the fragment's
 * accepted flag before sending the reject response, so the fragment already reads as not accepted
 * when the response goes out.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.DisclosureFragment;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;

public class DisclosureRejectListener implements DialogInterface.OnClickListener
{
  public final DisclosureFragment fragment;

  public DisclosureRejectListener(DisclosureFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    fragment.mAccepted = false;
    fragment.sendDisclosureResponse(FiCustomerDisclosureInfoObj.REJECT_DISCLOSURE);
  }
}
