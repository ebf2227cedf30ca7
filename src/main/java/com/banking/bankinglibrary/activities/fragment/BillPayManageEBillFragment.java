/*
 * Shows one bill-pay payee's eBill state and lets the user pay, view, file or stop it. The payee
 * id, display name and an optional unpaid bill arrive as host intent extras. onActivityCreated
 * binds the views, then either shows the pending-enrollment status or calls loadEBill, which
 * renders a bill already in hand or starts a REQUEST_BILL_PAY_EBILLS request. onLoginRequired
 * switches on AppSession's activeIndex over the same request codes this class starts, and
 * re-renders, opens the bill image or finishes the host. File and stop go through a confirmation
 * dialog whose confirm events reach the @Subscribe methods only while the fragment is registered
 * between onStart and onStop.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayEBillEnrollmentActivity;
import com.banking.bankinglibrary.events.BillPayFileEBillConfirmationEvent;
import com.banking.bankinglibrary.events.BillPayFileEBillRejectEvent;
import com.banking.bankinglibrary.events.BillPayStopEBillConfirmationEvent;
import com.banking.bankinglibrary.events.BillPayStopEBillRejectEvent;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.StopEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ViewEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayFileEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.analytics.AnalyticsEvent;
import app.p2p.ui.SessionFragment;
import app.callbacks.ServiceCallback;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorResult;
import app.session.AppSession;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.account.viewmodel.EBillSummary;
import app.account.viewmodel.PayeeItem;
import com.squareup.otto.Subscribe;
import app.sso.BankingUtils;

import java.util.ArrayList;

/**
 * The fields hold the bound views and the payee and bill state shared by the load path, the click
 * listeners and the request handlers; they stay null until onActivityCreated assigns them.
 */
public class BillPayManageEBillFragment extends SessionFragment
{
	public static final int defaultValue = 0;
	public View ebillContainer;
	public View pendingContainer;
	public View activeContainer;
	public Button payBillButton;
	public Button fileEBillButton;
	public Button viewBillButton;
	public TextView paymentStatusView;
	public TextView pendingStatusView;
	/**
	 * Read from the PAYEE_ID extra with an empty-string default; hasLatestEBillForPayee calls
	 * equals on it, and the stop request is skipped when it is empty.
	 */
	public String payeeId;
	public String payeeDisplayName;
	/**
	 * Reset to empty each time showEBillDetails renders an unpaid bill, then set to that bill's id
	 * when present; the view-bill listener and the pay result both send this value.
	 */
	public String ebillId;
	public LinearLayout minimumRow;
	public LinearLayout dueOnRow;
	public LinearLayout totalAmountRow;
	/**
	 * Wraps payee and is rebuilt whenever the payee is refreshed, so the pending and active checks
	 * in showEBillStatus and onPrepareOptionsMenu see current data.
	 */
	public PayeeItem payeeStatus;
	public Payee payee;
	/**
	 * The bill being shown, saved across recreation under KEY_EBILL_ID and sent by the file-eBill
	 * request; null makes loadEBill look at the shared container or query instead.
	 */
	public EBill unpaidBill;

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent)
	{
		// Back finishes the host directly and reports the key as consumed; any other key goes to
		// the superclass.
		if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode())
		{
			finishHost();
			return true;
		}
		return super.handleKeyEvent(keyCode, keyEvent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Needed for Android to call onCreateOptionsMenu and onPrepareOptionsMenu on this
		// fragment.
		setHasOptionsMenu(true);

		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.bill_pay_manage_ebill_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		this.ebillContainer = findViewSafe(R.id.ebill_container);

		this.pendingContainer = findViewSafe(R.id.pending_ebill_container);
		this.activeContainer = findViewSafe(R.id.active_ebill_container);

		// Each of the three rows reuses one layout: ts_label gets a fixed caption here, and
		// ts_account_name gets the value later in showEBillDetails.
		this.minimumRow = (LinearLayout) findViewSafe(R.id.ebill_minimum_row);
		((TextView) this.minimumRow.findViewById(R.id.ts_label)).setText(AppUtils.getString(R.string.bill_pay_ebill_minimum));

		this.dueOnRow = (LinearLayout) findViewSafe(R.id.ebill_due_on_row);
		((TextView) this.dueOnRow.findViewById(R.id.ts_label)).setText(AppUtils.getString(R.string.bill_pay_ebill_due_on));

		this.totalAmountRow = (LinearLayout) findViewSafe(R.id.ebill_total_amount_row);
		((TextView) this.totalAmountRow.findViewById(R.id.ts_label)).setText(AppUtils.getString(R.string.bill_pay_ebill_total_amount));

		this.payBillButton = (Button) findViewSafe(R.id.ebill_pay_bill_button);

		this.fileEBillButton = (Button) findViewSafe(R.id.file_ebill_button);

		this.viewBillButton = (Button) findViewSafe(R.id.ebill_view_bill_button);

		this.paymentStatusView = (TextView) findViewSafe(R.id.ebill_payment_status);

		this.pendingStatusView = (TextView) findViewSafe(R.id.pending_ebill_status);

		SessionTracker.trackPageView(AnalyticsPage.TRACK_MANAGE_EBILL);

		showDialogById(0);

		final Intent hostIntent = getHostIntent();
		// Both extras default to empty; an empty display name leaves the payee-name view untouched
		// below.
		this.payeeId = hostIntent.getExtras().getString("PAYEE_ID", "");

		this.payeeDisplayName = hostIntent.getExtras().getString("PAYEE_DISPLAY_NAME", "");

		// On first creation the bill comes from the intent; after recreation the saved copy is
		// used.
		if (hostIntent.hasExtra("UNPAID_BILL") && (savedInstanceState == null))
		{
			this.unpaidBill = hostIntent.getParcelableExtra("UNPAID_BILL");
		}
		else if (savedInstanceState != null)
		{
			this.unpaidBill = savedInstanceState.getParcelable("KEY_EBILL_ID");
		}

		if (!TextUtils.isEmpty(this.payeeDisplayName))
		{
			((TextView) findViewSafe(R.id.ebill_payee_name)).setText(this.payeeDisplayName);
		}

		this.payee = BillPayUtils.getPayeeById(this.payeeId);
		this.payeeStatus = new PayeeItem(this.payee);
		// Pending enrollment short-circuits: no bill is loaded and only the pending status texts
		// are shown.
		if (this.payeeStatus.isEBillEnrollmentPending())
		{
			showEBillStatus();
			return;
		}

		loadEBill();
	}

	/**
	 * Picks the first source that applies: the bill handed in, the shared container's latest bill
	 * when it belongs to this payee, else a REQUEST_BILL_PAY_EBILLS query filtered to this payee. For a payee with no
	 * id or an inactive eBill nothing is shown.
	 */
	public final void loadEBill()
	{
		if (null != this.unpaidBill)
		{
			showEBillDetails(new EBillSummary(this.unpaidBill));
		}
		else if (hasLatestEBillForPayee())
		{
			final EBillsDataContainer eBillsContainer = BillPayUtils.getEBillsContainer();
			final EBill latestEBill = eBillsContainer.getLatestEBill();
			showEBillDetails(new EBillSummary(latestEBill));
		}
		else if (!TextUtils.isEmpty(this.payeeId) && payeeStatus.isEBillActiveStatus())
		{
			final BillQuery query = new BillQuery();
			final BillQuery.Filter filter = new BillQuery.Filter();
			final ArrayList<BillQuery.Filter.Id> payeeIds = new ArrayList<BillQuery.Filter.Id>();
			payeeIds.add(new BillQuery.Filter.Id(this.payeeId));
			filter.setPayeeIds(payeeIds);
			query.setFilter(filter);
			// The filter lists only this payee's id; the reply is handled in the
			// REQUEST_BILL_PAY_EBILLS case of onLoginRequired, which still checks the payee
			// through hasLatestEBillForPayee before showing a bill.
			final BillPayEBillInfoObj eBillInfo = new BillPayEBillInfoObj(BaseRequestCreator.REQUEST_BILL_PAY_EBILLS, query);
			eBillInfo.setPriority(1);
			startLoadingRequest(eBillInfo);
		}
	}

	/**
	 * Renders an unpaid bill in the active section, or hands a paid one to showEBillStatus. The
	 * button listeners are attached only on this path, and showEBillStatus hides the actions
	 * container, so the buttons are only reachable for an unpaid bill.
	 */
	public final void showEBillDetails(final EBillSummary ebill)
	{
		if (!ebill.isPaid())
		{
			this.ebillContainer.setVisibility(View.VISIBLE);

			final TextView statusView = (TextView) findViewSafe(R.id.ebill_payment_status);

			String statusText = "";

			// Reset first so a bill without an id does not leave the previous bill's id for the
			// view and pay actions.
			this.ebillId = "";
			if (!TextUtils.isEmpty(ebill.billId))
			{
				this.ebillId = ebill.billId;
			}

			// showing exclamation mark sign
			if (ebill.isPastDue())
			{
				findViewSafe(R.id.errorIcon).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewSafe(R.id.errorIcon).setVisibility(View.GONE);
			}

			// Matching ignores case: "unpaid" with isPastDue true gives the overdue text and with
			// false the due text, FILED_MARKED_PAID gives the waiting text whatever the due date,
			// and any other status keeps the empty string.
			if (!TextUtils.isEmpty(ebill.paymentStatus))
			{
				if ("FILED_MARKED_PAID".equalsIgnoreCase(ebill.paymentStatus))
				{
					statusText = AppUtils.getString(R.string.bill_pay_ebill_waiting_info);

				}
				else if ("UNPAID".equalsIgnoreCase(ebill.paymentStatus) && !ebill.isPastDue())
				{
					statusText = AppUtils.getString(R.string.bill_pay_ebill_payment_due);
				}
				else if ("UNPAID".equalsIgnoreCase(ebill.paymentStatus) && ebill.isPastDue())
				{
					statusText = AppUtils.getString(R.string.bill_pay_ebill_payment_overdue);
				}
			}
			statusView.setText(statusText);

			this.pendingContainer.setVisibility(View.GONE);
			this.activeContainer.setVisibility(View.VISIBLE);

			final TextView minView = (TextView) this.minimumRow.findViewById(R.id.ts_account_name);

			final TextView dueOnView = (TextView) this.dueOnRow.findViewById(R.id.ts_account_name);

			final TextView totalView = (TextView) this.totalAmountRow.findViewById(R.id.ts_account_name);

			minView.setText(ebill.getMinDueAmountText());
			// The ISO due date is reformatted to the "MMM dd, yyyy" pattern; with no due date null
			// is passed to setText.
			String dueDateText = null;
			if (!TextUtils.isEmpty(ebill.dueDate))
			{
				dueDateText = CommonUtils.formatDateWithPattern(CommonUtils.parseIsoDate(ebill.dueDate), "MMM dd, yyyy");
			}

			dueOnView.setText(dueDateText);

			totalView.setText(ebill.getDueAmountText());

			findViewSafe(R.id.ebill_active_actions_container).setVisibility(View.VISIBLE);
			// Assigned on every render; setOnClickListener replaces the earlier listener, so
			// repeated renders do not stack handlers.
			this.payBillButton.setOnClickListener(this.doneClickListener);
			this.fileEBillButton.setOnClickListener(this.fileEBillClickListener);
			this.viewBillButton.setOnClickListener(this.viewBillClickListener);
		}
		else
		{
			showEBillStatus();
		}
	}

	/**
	 * Shows the pending section instead of the bill and hides the error icon and actions. Pending
	 * enrollment gets the pending texts; otherwise the waiting texts are used when the payee is
	 * non-null with status BILLS_AVAILABLE, or when isEBillActiveStatus is true; any other case
	 * leaves both views empty. Both views use the same test, so their texts always come from the
	 * same branch.
	 */
	public final void showEBillStatus()
	{
		this.ebillContainer.setVisibility(View.VISIBLE);

		findViewSafe(R.id.errorIcon).setVisibility(View.GONE);
		findViewSafe(R.id.ebill_active_actions_container).setVisibility(View.GONE);

		this.pendingContainer.setVisibility(View.VISIBLE);
		this.activeContainer.setVisibility(View.GONE);

		String statusText = "";
		if (this.payeeStatus.isEBillEnrollmentPending())
		{
			statusText = AppUtils.getString(R.string.bill_pay_ebill_pending_info);
		}
		else if ((this.payeeStatus.payee != null) && ((payeeStatus.payee.getEBillStatus() == Payee.EBillStatus.BILLS_AVAILABLE))
				|| this.payeeStatus.isEBillActiveStatus())
		{
			statusText = AppUtils.getString(R.string.bill_pay_ebill_waiting_info);
		}
		this.paymentStatusView.setText(statusText);

		String pendingStatus = "";
		if (this.payeeStatus.isEBillEnrollmentPending())
		{
			pendingStatus = AppUtils.getString(R.string.bill_pay_ebill_pending_msg);
		}
		else if ((this.payeeStatus.payee != null) && ((payeeStatus.payee.getEBillStatus()) == (Payee.EBillStatus.BILLS_AVAILABLE))
				|| this.payeeStatus.isEBillActiveStatus())
		{
			pendingStatus = AppUtils.getString(R.string.bill_pay_ebill_waiting_msg);
		}
		this.pendingStatusView.setText(pendingStatus);
	}

	/**
	 * Only opens a confirmation dialog; the file request is sent from
	 * onBillPayFileConfirmationClick when the confirmation event is delivered. The button captions
	 * reuse the stop-dialog strings.
	 */
	public final View.OnClickListener fileEBillClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			MultiButtonConfirmationDialogFragment.newInstance(AppUtils.getString(R.string.bill_pay_file_ebill_confirmation_title),
					AppUtils.getString(R.string.bill_pay_file_ebill_confirmation_message), AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_confirm),
					new BillPayFileEBillConfirmationEvent(), AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_cancel), new BillPayFileEBillRejectEvent())
					.show(BillPayManageEBillFragment.this.getFragmentManager(), BillPayManageEBillFragment.this.getClass().getName());
		}
	};

	public final View.OnClickListener viewBillClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Sends the current ebillId; the REQUEST_BILL_PAY_VIEW_EBILL case opens the image URL
			// that comes back.
			final BillPayViewEBillInfoObj viewEBillInfo = new BillPayViewEBillInfoObj();
			viewEBillInfo.setBillId(BillPayManageEBillFragment.this.ebillId);
			startLoadingRequest(viewEBillInfo);
		}
	};

	public final View.OnClickListener doneClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Returns payeeId and ebillId to the calling activity under result code 112 and
			// closes; no payment request is started here.
			final Intent intent = new Intent();
			intent.putExtra("payeeId", BillPayManageEBillFragment.this.payeeId);
			intent.putExtra("KEY_EBILL_ID", BillPayManageEBillFragment.this.ebillId);
			getActivity().setResult(112, intent);
			finishHost();
		}
	};

	/**
	 * True only when the shared container exists, holds at least one bill, and its latest bill
	 * belongs to this payee. The isEmpty test runs first, so getLatestEBill is never called on an
	 * empty list.
	 */
	public final boolean hasLatestEBillForPayee()
	{
		final EBillsDataContainer eBillsContainer = BillPayUtils.getEBillsContainer();
		return (eBillsContainer != null) && !eBillsContainer.geteBills().isEmpty() && this.payeeId.equals(eBillsContainer.getLatestEBill().getPayeeId());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Logout items are hidden on the passed menu before this fragment's menu is inflated into
		// it.
		AppUtils.hideLogoutMenuItems(menu);
		inflater.inflate(R.menu.billpay_manage_ebill_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// Both items start hidden, so a null payeeStatus or a pending enrollment shows neither.
		// Otherwise stop is always shown, and update info only when the payee is non-null and
		// editable.
		menu.findItem(R.id.ebill_update_info_item).setVisible(false);
		menu.findItem(R.id.ebill_stop_bill_item).setVisible(false);

		if ((this.payeeStatus != null) && !this.payeeStatus.isEBillEnrollmentPending())
		{
			if ((this.payeeStatus.payee != null) && this.payeeStatus.payee.isEbillEditable())
			{

				menu.findItem(R.id.ebill_update_info_item).setVisible(true);
			}
			else
			{

				menu.findItem(R.id.ebill_update_info_item).setVisible(false);
			}

			menu.findItem(R.id.ebill_stop_bill_item).setVisible(true);
		}

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final int itemId = item.getItemId();
		if (itemId == R.id.ebill_update_info_item)
		{
			SessionTracker.trackPageView(AnalyticsPage.TRACK_UPDATE_EBILL_INFO);
			// Request code 1 is the one onActivityResult checks before re-fetching the payee.
			Intent intent = new Intent(this.getHostContext(), BillPayEBillEnrollmentActivity.class);
			intent.putExtra("PAYEE_ID", this.payeeId);
			intent.putExtra("PAYEE_DISPLAY_NAME", this.payeeDisplayName);
			startActivityForResult(intent, 1);
			return true;
		}

		if (itemId == R.id.ebill_stop_bill_item)
		{
			// As with filing, the stop request is sent only from onBillPayStopConfirmationClick
			// after the user confirms.
			MultiButtonConfirmationDialogFragment.newInstance(AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_title),
					AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_message), AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_confirm),
					new BillPayStopEBillConfirmationEvent(), AppUtils.getString(R.string.bill_pay_ebill_stop_confirmation_cancel), new BillPayStopEBillRejectEvent())
					.show(BillPayManageEBillFragment.this.getFragmentManager(), BillPayManageEBillFragment.this.getClass().getName());
			return true;
		}

		return false;
	}

	@Override
	public void onLoginRequired()
	{
		final AppSession session = AppSession.getInstance();
		// activeIndex selects which request just finished; REQUEST_GET_BILL_PAY_PAYEE payee refresh, REQUEST_BILL_PAY_EBILLS eBill query,
		// REQUEST_BILL_PAY_VIEW_EBILL view bill, REQUEST_BILL_PAY_STOP_EBILL stop eBill, REQUEST_BILL_PAY_FILE_EBILL file eBill. Codes without a case are ignored.
		switch (session.activeIndex)
		{
		case BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE:
			// When the container or its payee is null the old payee is kept; either way it is
			// written back to the shared payee list and its cached unpaid bill is invalidated.
			final BillPayPayeeDataContainer payeeContainer = BillPayUtils.getBillPayPayeeContainer();
			if (null != payeeContainer)
			{
				final Payee refreshedPayee = payeeContainer.getPayee();
				if (null != refreshedPayee)
				{
					this.payee = refreshedPayee;
				}
			}
			BillPayUtils.replacePayee(this.payee);
			BillPayUtils.invalidateUnpaidBillForPayee(this.payeeId);
			// The cached unpaid bill is dropped so loadEBill falls through to the shared eBills
			// container or a fresh REQUEST_BILL_PAY_EBILLS query instead of showing stale data.
			this.unpaidBill = null;
			this.payeeStatus = new PayeeItem(this.payee);
			if (this.payeeStatus.isEBillEnrollmentPending())
			{
				showEBillStatus();
			}
			else
			{
				BillPayUtils.clearEBillsContainer();
				loadEBill();
			}
			break;
		case BaseRequestCreator.REQUEST_BILL_PAY_EBILLS:
			if (hasLatestEBillForPayee())
			{
				// The fetched bill is kept in unpaidBill so it is saved on recreation and used by
				// the file request; when no bill matches this payee, the status view is shown
				// instead.
				this.unpaidBill = BillPayUtils.getEBillsContainer().getLatestEBill();
				showEBillDetails(new EBillSummary(this.unpaidBill));
			}
			else
			{
				showEBillStatus();
			}
			break;
		case BaseRequestCreator.REQUEST_BILL_PAY_VIEW_EBILL:
			final String url = ((ViewEBillDataContainer) AppSession.getInstance().dataContainers.get(ViewEBillDataContainer.class.getName()))
					.getImageUrl();
			// A URL that fails the web check is ignored with no message; a web URL opens in an
			// external viewer, or a toast appears when no installed app resolves ACTION_VIEW.
			if (AppUtils.isWebUrlString(url))
			{
				SessionTracker.trackPageView(AnalyticsPage.TRACK_VIEW_EBILL);
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (null != intent.resolveActivity(getPackageManagerOrNull()))
				{
					startActivity(intent);
				}
				else
				{
					Toast.makeText(appContext, AppUtils.getString(R.string.supported_applications_not_found), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case BaseRequestCreator.REQUEST_BILL_PAY_STOP_EBILL:
			// Only a COMPLETE status ends the screen; any other status leaves it open with no
			// message. On success the payee's unpaid bill is invalidated, the payment rules are
			// removed when they belong to this payee, and the caller gets result 107 with the
			// payee id.
			if ("COMPLETE".equalsIgnoreCase(((StopEBillDataContainer) AppSession.getInstance().dataContainers
					.get(StopEBillDataContainer.class.getName())).getStatus()))
			{
				SessionTracker.trackEvents(AnalyticsEvent.TRACK_EBILL_DELETE);
				BillPayUtils.invalidateUnpaidBillForPayee(this.payeeId);
				if (!TextUtils.isEmpty(this.payeeId))
				{
					final PaymentRulesDataContainer ruleContainer = BillPayUtils.getPaymentRulesContainer();
					if ((ruleContainer != null) && this.payeeId.equals(ruleContainer.getPayeeId()))
					{
						AppSession.getInstance().dataContainers.remove(PaymentRulesDataContainer.class.getName());
					}
				}
				Intent intent = new Intent(this.getHostContext(), BillPayActivity.class);
				intent.putExtra("payeeId", this.payeeId);
				getActivity().setResult(107, intent);
				finishHost();
			}
			break;
		case BaseRequestCreator.REQUEST_BILL_PAY_FILE_EBILL:

			// Filing counts as successful without reading a response container; the payee's unpaid
			// bill and the scheduled bills are invalidated before the host closes.
			SessionTracker.trackEvents(AnalyticsEvent.FILE_EBILL_SUCCESS);
			BillPayUtils.invalidateUnpaidBillForPayee(this.payeeId);
			BillPayUtils.invalidateScheduledBills();
			finishHost();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			// The payee is fetched again only after an OK result and when a payee was found; the
			// response is handled in the REQUEST_GET_BILL_PAY_PAYEE case.
			if (resultCode == Activity.RESULT_OK && payee != null)
			{
				// call service
				startLoadingRequest(new BillPayPayeeInfoObj(BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE, BaseRequestCreator.REQUEST_METHOD_GET,
						this.payee.getPayeeId()));
			}
		}
	}

	@Override
	public void handleErrorResponse(Message msg)
	{
		// onDone runs first; the error result, built from the status code in arg1 and the error
		// container looked up by arg2, then chooses between the session-timeout branch and a
		// generic error dialog.
		onDone();

		final int responseStatusCode = msg.arg1;
		final ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);

		final ServiceCallback.ResponseStatus responseStatus = ServiceCallback.ResponseStatus.fromCode(responseStatusCode);
		// get error results
		final BaseErrorHandler errorHandler = BankingUtils.getSingleton(BaseErrorHandler.class);

		final ErrorResult errorResult = errorHandler.handleError(responseStatus, errorContainer);
		if (ErrorResult.ErrorAction.SESSION_TIMEOUT.equals(errorResult.action))
		{
			isDialogShown(2);
		}
		else
		{
			ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(errorResult, null);
			errorDialog.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Only the bill is saved; onActivityCreated restores it under the same key, and the payee
		// fields are read again from the intent.
		savedInstanceState.putParcelable("KEY_EBILL_ID", this.unpaidBill);
	}

	@Override
	public void onStart()
	{
		// Registering in onStart and unregistering in onStop means dialog confirmation events are
		// only received while the fragment is started.
		AppUtils.getInstance().register(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		AppUtils.getInstance().unregister(this);
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// On a configuration change the shared eBills container is kept for the recreated
		// fragment; on any other destroy it is cleared.
		if (!this.getActivity().isChangingConfigurations())
		{
			BillPayUtils.clearEBillsContainer();
		}
		super.onDestroy();
	}

	@Subscribe
	public void onBillPayFileConfirmationClick(final BillPayFileEBillConfirmationEvent event)
	{
		// Sends the held unpaidBill marked FILED_MARKED_PAID, the status showEBillDetails shows as
		// the waiting text.
		BillPayFileEBillInfoObj fileEBillRequest = new BillPayFileEBillInfoObj(this.unpaidBill);
		fileEBillRequest.setPaymentStatus("FILED_MARKED_PAID");
		this.startLoadingRequest(fileEBillRequest);
	}

	@Subscribe
	public void onBillPayStopConfirmationClick(final BillPayStopEBillConfirmationEvent event)
	{
		BillPayStopEBillInfoObj stopEBillRequest = new BillPayStopEBillInfoObj();
		// With an empty payeeId nothing is sent, so the confirmation has no effect.
		if (!TextUtils.isEmpty(this.payeeId))
		{
			stopEBillRequest.setPayeeId(this.payeeId);
			startLoadingRequest(stopEBillRequest);
		}
	}
}
