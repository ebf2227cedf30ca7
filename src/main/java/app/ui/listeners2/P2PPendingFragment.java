/*
 * Shows a pending person-to-person payment from values in its arguments bundle. The user can
 * cancel it, call the number from the FI container, or go to the activity tab. The timeout flag
 * decides which controls appear: on timeout only the view-activity button shows; otherwise cancel
 * and call show and view-activity is hidden. Cancelling sends a request through the host
 * P2PActivity. When onDataLoaded reports that request, the payment is removed from the cached list
 * and the activities tab is selected. The call button may ask for the phone permission first, with
 * the answer handled in onRequestPermissionsResult.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.p2p.ui.P2PBaseFragment;
import app.util.EditTextUtils;

public class P2PPendingFragment extends P2PBaseFragment
{
  public TextView amountText;
  public TextView toText;
  public TextView deliveryText;
  public TextView fromText;
  public TextView infoText;
  public TextView queryText;
  public Button cancelButton;
  public Button callButton;
  public Button viewActivityButton;
  /**
   * Read from the arguments. It is sent as the cancel request's "p2p_key_contact_id" and later
   * used to drop the payment from the cache.
   */
  public String paymentId;
  /**
   * The host is cast to P2PActivity in onActivityCreated, so the cast fails under any other host.
   * The listeners and onDataLoaded rely on onActivityCreated having run.
   */
  public P2PActivity activity;
  public static final int PERMISSION_FLAG = 0;

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    activity = (P2PActivity) getActivity();
    // The tab widget stays hidden until a completed cancel, the view-activity button, or
    // shouldShowConflict shows it again.
    activity.hideTabWidget();
    showDialogById(0);

    fromText = (TextView) findViewSafe(R.id.p2p_pending_from_account);
    deliveryText = (TextView) findViewSafe(R.id.p2p_pending_delivery_info);
    infoText = (TextView) findViewSafe(R.id.p2p_pending_info);
    toText = (TextView) findViewSafe(R.id.p2p_pending_to);
    amountText = (TextView) findViewSafe(R.id.p2p_pending_amount);
    queryText = (TextView) findViewSafe(R.id.p2p_pending_query);
    cancelButton = (Button) findViewSafe(R.id.p2p_pending_cancel_button);
    callButton = (Button) findViewSafe(R.id.p2p_pending_call_button);
    viewActivityButton = (Button) findViewSafe(R.id.p2p_pending_view_activity_button);

    // An arguments bundle is required; missing keys give null strings and false for the timeout
    // flag.
    Bundle arg = this.getArguments();
    String to_first_name = arg.getString("P2P_TO_FIRSTNAME");
    String to_last_name = arg.getString("P2P_TO_LASTNAME");
    P2PPaymentStatusEnum statusEnum = (P2PPaymentStatusEnum) arg.getSerializable("P2P_PAYMENT_STATUS");
    String fromAccountName = arg.getString("P2P_FROM_ACCOUNT");
    String deliveryTime = arg.getString("P2P_DELIVERY_SPEED");
    String displayAccountNumber = arg.getString("P2P_DISPLAY_ACCOUNT_NUMBER");
    String amount = arg.getString("P2P_SENDMONEY_AMOUNT");
    String tokenVal = arg.getString("P2P_SENT_TO_TOKEN");
    paymentId = arg.getString("P2P_PAYMENT_ID");
    boolean isTimeoutError = arg.getBoolean("P2P_PAYMENT_TIMEOUT_ERROR");
    // An empty first or last name skips its concat call, but the token concat with a space
    // separator runs in every case.
    String toName = "";
    if (!TextUtils.isEmpty(to_first_name))
    {
      toName = EditTextUtils.concatTwo(toName, to_first_name);
    }

    if (!TextUtils.isEmpty(to_last_name))
    {
      toName = EditTextUtils.concatThree(toName, " ", to_last_name);
    }

    toName = EditTextUtils.concatThree(toName, " ", tokenVal);
    // The listener is attached in both branches, but the button is hidden outside the timeout
    // branch, so it is only reachable on timeout.
    viewActivityButton.setOnClickListener(new ViewActivityListener(this));

    if (isTimeoutError)
    {
      // On timeout, cancel and call are hidden and never get listeners, and the query text is
      // hidden too.
      infoText.setText(AppUtils.getString(R.string.p2p_pending_screen_info_CE_timeout_error));
      queryText.setVisibility(View.GONE);
      cancelButton.setVisibility(View.GONE);
      callButton.setVisibility(View.GONE);
    }
    else
    {
      cancelButton.setOnClickListener(new CancelPaymentListener());
      callButton.setOnClickListener(new CallButtonListener());
      infoText.setText(AppUtils.getString(R.string.p2p_pending_screen_info_risk_mitigation));
      queryText.setText(AppUtils.getString(R.string.p2p_pending_screen_query_risk_mitigation));
      viewActivityButton.setVisibility(View.GONE);

    }
    // The amount goes through AmountFormatter before filling the detail template. The from line
    // joins the account name and display number with a space.
    amountText.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_amount, AmountFormatter.formatCurrency(amount)));
    toText.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_to, toName));
    deliveryText.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_deliver_in, deliveryTime));
    fromText.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_from, EditTextUtils.concatThree(fromAccountName, " ", displayAccountNumber)));
    // Clears the pay tab's back stack so this screen does not return to the send flow.
    activity.clearTabStack(AppUtils.getString(R.string.p2p_pay_tab_tag));
    return;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_pending_fragment_layout, null);
    return rootView;
  }

  /**
   * Sends the cancel request keyed by paymentId and logs the analytics page; the outcome arrives
   * later in onDataLoaded.
   */
  public final class CancelPaymentListener implements View.OnClickListener
  {

    @Override
    public void onClick(View view)
    {
      Bundle bundle = new Bundle();
      bundle.putString("p2p_key_contact_id", paymentId);
      activity.makeRequest(BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT, bundle, true);
      SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_ACTIVITY_CANCELLED_PAYMENT);
    }
  }

  /**
   * Does nothing when there is no FI container, the number is empty, or the device lacks
   * telephony. Permission is requested with code 5 only when no request is outstanding and
   * CALL_PHONE is not granted; otherwise it dials. An ActivityNotFoundException from dialing is
   * only logged.
   */
  public final class CallButtonListener implements View.OnClickListener
  {
    @Override
    public void onClick(View view)
    {
      try
      {
        P2PFIDataContainer p2PFIDataContainer = getFiContainer();
        if (p2PFIDataContainer != null)
        {
          String number = p2PFIDataContainer.getPhoneNumber();
          if (!TextUtils.isEmpty(number) && PlatformUtils.hasTelephonyFeature())
          {
            if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(getContext(), "android.permission.CALL_PHONE"))
            {
              PermissionHelper.requestFragmentPermission(P2PPendingFragment.this, "android.permission.CALL_PHONE", 5);
            }
            else
            {
              AppUtils.dialPhone(number);
            }
          }
        }
      }
      catch (ActivityNotFoundException exception)
      {
        AppUtils.logMessage("debug", EditTextUtils.newBuilder("Call failed").append(exception.getMessage()).toString());
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Only request code 5 is handled. permissionRequested is reset so a later click can ask again.
    // A grant dials the FI container's number; a denial shows the explanation dialog.
    if (requestCode != 5)
    {
      //intentionally left blank
    }
    else
    {
      PermissionHelper.permissionRequested = false;
      if (PermissionHelper.allGranted(grantResults))
      {
        P2PFIDataContainer p2PFIDataContainer = getFiContainer();
        if (p2PFIDataContainer != null)
        {
          AppUtils.dialPhone(p2PFIDataContainer.getPhoneNumber());
        }
      }
      else
      {
        PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
      }
    }
  }

  @Override
  public void onDataLoaded(int what, Bundle bundle, boolean success)
  {
    // Handles only the cancel request, whatever success reports. It ends the P2PFragment wait,
    // removes the payment from the cache, shows the tabs and switches to the activities tab.
    if (BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT == what)
    {
      P2PFragment p2pFragment = activity.getP2PFragment();
      if (p2pFragment != null)
      {
        p2pFragment.onWaitComplete();
      }
      P2PPaymentsDataContainer p2PPaymentsDataContainer = getPaymentsContainer();
      if (p2PPaymentsDataContainer != null)
      {
        p2PPaymentsDataContainer.removePayment(paymentId);
      }
      activity.showTabWidget();
      activity.isFragmentVisible();
      activity.selectActivitiesTab();
    }
  }

  @Override
  public boolean shouldShowConflict()
  {
    // Restores the tab widget hidden in onActivityCreated and always declines to show the
    // conflict.
    activity.showTabWidget();
    return false;
  }
}
