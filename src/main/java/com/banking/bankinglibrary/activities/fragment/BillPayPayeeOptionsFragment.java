/*
 * Shows one bill-pay payee's screen: name and masked account, e-bill and automatic-payment status
 * buttons, address and phone rows, and up to three recent payments, with actions that open the
 * screens managing each. onActivityCreated takes the payee from saved state or the host intent,
 * binds views, then either requests payment rules or shows the automatic status, and either shows
 * cached history or requests it; onStart fills the rows and attaches listeners. Network results
 * return through handleServiceResponse and handleErrorResponse keyed by request id in msg.arg2,
 * and child screens return through onActivityResult keyed by request code. payee, payeeInfo,
 * rulesRequestInFlight and autoPayOpenPending are shared across all of these paths.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.activities.BillPayEBillEnrollmentActivity;
import com.banking.bankinglibrary.activities.BillPayEditPayeeDetailsActivity;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeHistoryActivity;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.activities.ScheduledAutomaticPaymentActivity;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.AutomaticRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.payee.AutomaticPayment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.payee.PaymentAction;
import com.banking.bankinglibrary.model.datacontainer.payee.RecurringPayment;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.google.android.material.snackbar.Snackbar;

import app.ui.adapters.PayeeHistoryAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import model.NameHolder;
import app.callbacks.ServiceCallback;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.session.AppSession;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.PayeeItem;
import app.account.viewmodel.PaymentItem;
import com.squareup.otto.Subscribe;
import app.sso.BankingUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment that displays a payee's details and options.
 */

public class BillPayPayeeOptionsFragment extends SessionFragment {

	public ImageButton ebillButton;

	public ImageButton automaticButton;

	public TextView payeeNameView;

	public TextView payeeAccountView;

	public TextView phoneView;

	public TextView addressView;

	public TextView ebillStatusView;

	public TextView automaticStatusView;

	public View separator;

	public View loadingLayout;

	public View noHistoryLayout;

	public View errorLayout;

	public RecyclerView historyList;

	public LinearLayout viewAllLayout;

	public LinearLayout addressLayout;

	public LinearLayout phoneLayout;

	/**
	 * Set by requestPaymentRules, cleared when a REQUEST_PAYMENT_RULES_PAYEE response arrives as
	 * success or failure, and kept across recreation through onSaveInstanceState.
	 */
	public boolean rulesRequestInFlight;

	/**
	 * When true, the next updateAutomaticStatus call clears it and runs openAutomaticPayment. It
	 * is set after a failed rules request and reset in onStop.
	 */
	public boolean autoPayOpenPending = false;

	/**
	 * The payee this screen shows. It is replaced by payee refreshes, by results from the edit,
	 * automatic-payment and e-bill screens, and by restored state.
	 */
	public Payee payee;

	public ImageView phoneIcon;

	public ImageView addressIcon;

	/**
	 * Wraps payee for status texts. The code builds a new PayeeItem each time payee is replaced,
	 * so the two stay in step.
	 */
	public PayeeItem payeeInfo;

	public static final int zeroCode = 0;



	/**
	 * Picks the target screen from the e-bill status. ACTIVE or ENROLLMENT_PENDING opens the
	 * manage screen with request code 108. BILLS_AVAILABLE or ENROLLMENT_FAILED opens enrollment
	 * with request code 1. Any other status does nothing. Both screens get the payee id and
	 * display name.
	 */
	public final View.OnClickListener ebillClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (Payee.EBillStatus.ACTIVE == payee.getEBillStatus() || Payee.EBillStatus.ENROLLMENT_PENDING == payee.getEBillStatus()) {
				Intent intent = new Intent(getHostContext(), BillPayManageEBillActivity.class);
				intent.putExtra("PAYEE_ID", payee.getPayeeId());
				intent.putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName());
				startActivityForResult(intent, 108);
			} else if (payee.getEBillStatus() == Payee.EBillStatus.BILLS_AVAILABLE || payee.getEBillStatus() == Payee.EBillStatus.ENROLLMENT_FAILED) {
				Intent intent = new Intent(getHostContext(), BillPayEBillEnrollmentActivity.class);
				intent.putExtra("PAYEE_ID", payee.getPayeeId());
				intent.putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName());
				startActivityForResult(intent, 1);
			}

		}
	};

	public final View.OnClickListener autoPayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			openAutomaticPayment();
		}
	};

	/**
	 * Opens the full history screen for this payee. It is not started for a result, so nothing is
	 * refreshed when it closes.
	 */
	public final View.OnClickListener historyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getActivity(), BillPayPayeeHistoryActivity.class);
			intent.putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName());
			intent.putExtra("PAYEE_ID", payee.getPayeeId());
			startActivity(intent);
		}
	};

	/**
	 * Click listeners for make payment button
	 */
	public final View.OnClickListener makePaymentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finishToMakePayment();
		}
	};
	/**
	 * Wired to the retry icon by showSection. It reloads history only when the payee has a
	 * non-empty id, so a payee without an id leaves the error section in place.
	 */
	public View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(payee.getPayeeId())) {
				showSection(loadingLayout);
				loadPaymentHistory();
			}
		}
	};
	public View.OnClickListener addressClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The "geo:0,0?q=" form asks a map app to search for the shown address text. Nothing
			// happens when the address view is empty.
			if (!TextUtils.isEmpty(addressView.getText())) {
				String uri = "geo:0,0?q=" +
					addressView.getText().toString();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			}
		}
	};

	@Override
	public void handleErrorResponse(Message msg) {
		onDone();
		ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
		ErrorResult errorResult = BankingUtils.getSingleton(BaseErrorHandler.class)
			.handleError(ServiceCallback.ResponseStatus.fromCode(msg.arg1), errorContainer);
		if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
			isDialogShown(2);
		} else
			if (msg.arg2 == BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE) {
			// payee info request failed
			ErrorDialogFragment.newInstance(errorResult, new BillPayPayeeOptionsFragment.DismissCallback(BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE))
				.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class
					.getSimpleName());
		} else
			if (msg.arg2 == BaseRequestCreator.REQUEST_BILL_PAY_PAYEE_HISTORY) {
			// payment history request failed
			showSection(errorLayout);
		} else
				if (msg.arg2 == BaseRequestCreator.REQUEST_PAYMENT_RULES_PAYEE) {
			// payment rules request failed
			rulesRequestInFlight = false;
			// Runs only when no open is already pending. The cached rules container is dropped and
			// the not-available text is shown, which also disables the button. Only then is the
			// flag set, so this same updateAutomaticStatus call does not trigger the open; a later
			// call, such as the one in onStart, does.
			if (!autoPayOpenPending) {
				AppSession.getInstance().dataContainers.remove(PaymentRulesDataContainer.class.getName());
				updateAutomaticStatus("");
				autoPayOpenPending = true;
			}
		} else {
			ErrorDialogFragment.newInstance(errorResult, null).show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
	}

	/**
	 * Hides all five history sections and then shows the given one. Passing null leaves every
	 * section hidden; showPaymentHistory relies on this and then shows the list and view-all link
	 * itself.
	 */
	public final void showSection(View view) {
		loadingLayout.setVisibility(View.GONE);
		noHistoryLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		historyList.setVisibility(View.GONE);
		viewAllLayout.setVisibility(View.GONE);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		if (errorLayout != null) {
			// Each call re-tints the retry icon with the button color and re-attaches
			// retryClickListener.
			ImageView retryImage = (ImageView) errorLayout.findViewById(R.id.payment_try_again_icon);
			retryImage.setColorFilter(getContext().getResources().getColor(R.color.button_color));
			retryImage.setOnClickListener(retryClickListener);
		}
	}

	public final void openAutomaticPayment() {
		// With multiple payment rules supported, the cached rules container decides the target. A
		// container holding rules opens the scheduled list with request code 102. An empty
		// container opens the setup screen, which is not started for a result. A missing container
		// triggers a rules request instead of opening any screen.
		if (BillPayUtils.isMultiplePaymentRulesSupported()) {
			PaymentRulesDataContainer paymentRulesDataContainer = BillPayUtils.getPaymentRulesContainer();
			// The flag is true only for a non-null container that holds at least one rule.
			boolean hasAutomaticPaymentSetup = paymentRulesDataContainer != null && !paymentRulesDataContainer.getPaymentRules().isEmpty();
			if (!hasAutomaticPaymentSetup) {
				if (paymentRulesDataContainer != null) {
					Intent intent = new Intent(getActivity(), BillPayAutomaticPaymentActivity.class);
					intent.putExtra("selected_payee", payee);
					startActivity(intent);
				} else {
					requestPaymentRules();
				}
			} else {
				Intent intent = new Intent(getHostContext(), ScheduledAutomaticPaymentActivity.class);
				intent.putExtra("selected_payee", payee);
				startActivityForResult(intent, 102);
			}
		} else {
			// Build a copy of the payee's existing automatic or recurring payment as a rule
			PaymentRule paymentRule;
			// Without multiple-rule support, the payee's single existing payment is turned into a
			// PaymentRule so the setup screen opens pre-filled. The automatic payment is checked
			// before the recurring one, so a payee that has both gets the automatic one.
			if (payee != null) {
				if (BillPayUtils.hasAutomaticPayment(payee)) {
					String payeeId = payee.getPayeeId();
					AutomaticPayment automaticPayment = payee.getAutomaticPayment();
					paymentRule = new PaymentRule();
					paymentRule.setPayeeId(payeeId);
					paymentRule.setAccountId(automaticPayment.getAccountId());
					paymentRule.setAccountName(automaticPayment.getAccountName());
					paymentRule.setAccountNickname(automaticPayment.getAccountNickname());
					AutomaticRule automaticRule = new AutomaticRule();
					PaymentAction paymentAction = automaticPayment.getPaymentAction();
					// A new PaymentAction receives the same action value. When a customized
					// payment is present, it gets one built through the CustomizedAutomaticPayment
					// constructor.
					PaymentAction action = new PaymentAction();
					action.setAction(paymentAction.getAction());
					if (paymentAction.getCustomizedAutomaticPayment() != null) {
						action.setCustomizedAutomaticPayment(new PaymentAction.CustomizedAutomaticPayment(paymentAction.getCustomizedAutomaticPayment()));
					}
					automaticRule.setPaymentAction(action);
					// The two timing settings are exclusive: days before the due date are set only
					// when pay-when-bill-arrives is false.
					if (automaticPayment.isPayWhenBillArrives()) {
						automaticRule.setPayWhenBillArrives(true);
					} else {
						automaticRule.setDaysBeforeDueDate(automaticPayment.getDaysBeforeDueDate());
					}
					automaticRule.setMemo(automaticPayment.getMemo());
					paymentRule.setAutomaticRule(automaticRule);
				} else if (BillPayUtils.hasRecurringPayment(payee)) {
					String payeeId = payee.getPayeeId();
					RecurringPayment recurringPayment = payee.getRecurringPayment();
					paymentRule = new PaymentRule();
					paymentRule.setPayeeId(payeeId);
					paymentRule.setAccountId(recurringPayment.getAccountId());
					paymentRule.setAccountName(recurringPayment.getAccountName());
					paymentRule.setAccountNickname(recurringPayment.getAccountNickname());
					RecurringRule recurringRule = new RecurringRule();
					Money paymentAmount = recurringPayment.getPaymentAmount();
					// A new Money object is built only when an amount exists. A null amount leaves
					// the rule's amount unset.
					if (paymentAmount != null) {
						Money money = new Money();
						money.setAmount(paymentAmount.getAmount());
						money.setCurrenyCode(paymentAmount.getCurrenyCode());
						recurringRule.setPaymentAmount(money);
					}
					recurringRule.setFrequency(recurringPayment.getFrequency());
					recurringRule.setStartDate(recurringPayment.getStartDate());
					recurringRule.setEndDate(recurringPayment.getEndDate());
					recurringRule.setNumberOfPayments(recurringPayment.getmNumberOfPayments());
					recurringRule.setMemo(recurringPayment.getMemo());
					paymentRule.setRecurringRule(recurringRule);
				} else {
					paymentRule = null;
				}
			} else {
				paymentRule = null;
			}
			// The setup screen always opens with request code 100. The rule extra is left out when
			// the payee is null or has neither kind of payment, so the screen starts blank.
			Intent intent = new Intent(getActivity(), BillPayAutomaticPaymentActivity.class);
			intent.putExtra("selected_payee", payee);
			if (paymentRule != null) {
				intent.putExtra("KEY_PAYMENT_RULE", paymentRule);
			}
			startActivityForResult(intent, 100);
		}

	}

	/**
	 * Priority 1 and the loading section are set before the request starts, so the spinner shows
	 * until handleServiceResponse or handleErrorResponse picks a section.
	 */
	public final void loadPaymentHistory() {
		BillPayPayeePaymentHistoryInfoObj request = new BillPayPayeePaymentHistoryInfoObj();
		request.setPriority(1);
		request.setPayeeId(payee.getPayeeId());
		showSection(loadingLayout);
		startNetworkRequest(request);
	}

	/**
	 * The flag stops duplicate rules requests. It is cleared when the response (id REQUEST_PAYMENT_RULES_PAYEE) arrives,
	 * success or failure, and it is saved across recreation.
	 */
	public final void requestPaymentRules() {
		if (!rulesRequestInFlight) {
			rulesRequestInFlight = true;
			BillPayPaymentRulesInfoObj request = new BillPayPaymentRulesInfoObj(payee.getPayeeId());
			startLoadingRequest(request);
		}
	}

	/**
	 * Hands the payee id and MAKE_A_PAYMENT_KEY to BillPayActivity with CLEAR_TOP, then closes the
	 * host. If there is no host intent, nothing happens.
	 */
	private void finishToMakePayment() {
		Intent intent = getHostIntent();
		if (intent != null) {
			Intent billIntent = new Intent(getHostContext(), BillPayActivity.class);
			// from_add_payee is forwarded only when the host was started with it set to true.
			if (intent.getBooleanExtra("from_add_payee", false)) {
				billIntent.putExtra("from_add_payee", true);
			}
			billIntent.putExtra("payeeId", payee.getPayeeId());
			billIntent.putExtra("MAKE_A_PAYMENT_KEY", true);
			billIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(billIntent);
			finishHost();
		}

	}

	/**
	 * Sends a GET for the current payee id; the result lands in the REQUEST_GET_BILL_PAY_PAYEE
	 * branch of handleServiceResponse. No request is sent when payee is null.
	 */
	public final void requestPayeeInfo() {
		if (payee != null) {
			BillPayPayeeInfoObj request = new BillPayPayeeInfoObj(BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE, BaseRequestCreator.REQUEST_METHOD_GET, payee.getPayeeId());
			startLoadingRequest(request);
		}
	}

	public final void updateAutomaticStatus(String paymentText) {
		automaticButton.setImageResource(R.drawable.auto_pay);

		// Non-empty text only replaces the label. Empty text is treated as an unknown status: the
		// button is disabled, dimmed to half alpha, and shown with the not-available string.
		if (!TextUtils.isEmpty(paymentText)) {
			automaticStatusView.setText(paymentText);
		} else {
			automaticButton.setEnabled(false);
			automaticButton.setAlpha(0.5f);
			automaticStatusView.setText(this.getString(R.string.bill_pay_payee_status_not_available_text));
		}

		if (autoPayOpenPending) {
			// The pending flag is cleared before the call, so one pending open runs only once.
			autoPayOpenPending = false;
			openAutomaticPayment();
		}
	}

	/**
	 * Reads payeeInfo, so payeeInfo must be set before this runs. It is called from onStart after
	 * a null check and after a payee refresh.
	 */
	public final void updateEBillStatus() {
		android.widget.TextView statusView = ebillStatusView;
		Payee itemPayee = payeeInfo.payee;
		String statusText;
		if (itemPayee != null) {
			// Text chosen by the ordinal of the e-bill status
			switch (itemPayee.getEBillStatus().ordinal()) {
				// The texts depend on enum order. Ordinal 0 gives the on string, 1 gives pending,
				// 2 through 5 give off, and 6 gives not available; any other ordinal also gives
				// off. A payee missing from payeeInfo gives an empty label.
				case 0:
					statusText = AppUtils.getString(R.string.bill_pay_payee_status_on_text);
					break;
				case 1:
					statusText = AppUtils.getString(R.string.bill_pay_payee_status_pending_text);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
					statusText = AppUtils.getString(R.string.bill_pay_payee_status_off_text);
					break;
				case 6:
					statusText = AppUtils.getString(R.string.bill_pay_payee_status_not_available_text);
					break;
				default:
					statusText = AppUtils.getString(R.string.bill_pay_payee_status_off_text);
					break;
			}
		} else {
			statusText = "";
		}
		statusView.setText(statusText);
		ebillButton.setImageResource(R.drawable.ebills);
		Payee.EBillStatus notAvailable = Payee.EBillStatus.NOT_AVAILABLE;
		Payee currentPayee = payeeInfo.payee;
		// A missing payee counts as NOT_AVAILABLE, so the button is disabled in that case too.
		// This method never re-enables it.
		if (notAvailable == (currentPayee != null ? currentPayee.getEBillStatus() : notAvailable)) {
			ebillButton.setEnabled(false);
			ebillButton.setAlpha(0.5f);
		}
	}

	public final void updateContactDetails(Address address, String phoneNumber) {
		// Both rows and the separator are hidden first, then each row is shown only when it has
		// content. The separator becomes visible if either row does.
		addressLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		separator.setVisibility(View.GONE);
		String addressString = buildAddressString(address);
		// The address row appears only for a non-empty address on a payee whose type matches
		// UNMANAGED, ignoring case.
		if (!TextUtils.isEmpty(addressString) && Payee.PayeeType.UNMANAGED.toString().equalsIgnoreCase(this.payee.getPayeeType())) {
			addressIcon.setImageResource(R.drawable.location_icon);
			addressIcon.setColorFilter(BankingUtils.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
			addressIcon.setContentDescription(AppUtils.getString(R.string.bill_pay_payee_details_payee_address));
			((TextView) addressLayout.findViewById(R.id.address_label)).setText(R.string.bill_pay_payee_details_payee_address);
			addressView.setText(addressString);
			((LinearLayout) addressLayout.findViewById(R.id.payee_details_address_layout)).setOnClickListener(addressClickListener);
			addressIcon.setColorFilter(BankingUtils.getButtonColor());
			addressLayout.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
		}

		// Looked up again on each call, so the field always points at the row inside phoneLayout.
		phoneView = (TextView) phoneLayout.findViewById(R.id.phone_value);
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneIcon.setImageResource(R.drawable.call_icon);
			phoneIcon.setColorFilter(BankingUtils.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
			phoneIcon.setContentDescription(AppUtils.getString(R.string.bill_pay_payee_details_payee_phone_number));
			((TextView) phoneLayout.findViewById(R.id.phone_label)).setText(R.string.bill_pay_payee_details_payee_phone_number);
			// phoneNumber only decides whether the row shows. The displayed text is formatted from
			// payee.getPhoneNumber().
			phoneView.setText(AppUtils.formatPhoneNumber(payee.getPhoneNumber()));
			phoneIcon.setColorFilter(BankingUtils.getButtonColor());
			separator.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void updateNameAndAccount(String name, String accountNumber) {
		payeeNameView.setText(name);
		// The account row is hidden for null, empty or whitespace-only numbers; otherwise the
		// masked form is shown.
		if (accountNumber == null || TextUtils.isEmpty(accountNumber.trim())) {
			payeeAccountView.setVisibility(View.GONE);
		} else {
			payeeAccountView.setText(AppUtils.maskAccountNumber(accountNumber));
			payeeAccountView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handleServiceResponse(Message msg) {
		onDone();
		int status = msg.arg1;
		// Only status 2002 is handled here. Any other status goes to the superclass, and no branch
		// below runs.
		if (status != 2002) {
			super.handleServiceResponse(msg);
			return;
		}

		switch (msg.arg2) {
			case BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE: // payee info
				// The refreshed payee is read from the shared container, and payeeInfo and the
				// e-bill label are rebuilt. Rules are fetched when multiple rules are supported
				// and automatic payment is off; otherwise the status text is shown. replacePayee
				// then pushes the new payee into the shared data.
				payee = BillPayUtils.getBillPayPayeeContainer().getPayee();
				payeeInfo = new PayeeItem(payee);
				updateEBillStatus();
				if (BillPayUtils.isMultiplePaymentRulesSupported() && !payeeInfo.isAutoPaymentEnabled()) {
					requestPaymentRules();
				} else {
					updateAutomaticStatus(payeeInfo.getPaymentStatusText());
				}
				BillPayUtils.replacePayee(payee);
				break;

			case BaseRequestCreator.REQUEST_BILL_PAY_PAYEE_HISTORY: // payment history
				BillPayPayeeHistoryDataContainer historyContainer = BillPayUtils
					.getBillPayPayeeHistoryContainer();
				// The history container may belong to another payee. It is shown only when its
				// payee id matches this screen's.
				if (historyContainer != null && payee.getPayeeId().equals(historyContainer.getPayeeId())) {
					showPaymentHistory(BillPayUtils.toPaymentItems(historyContainer));
				}
				break;

			case BaseRequestCreator.REQUEST_PAYMENT_RULES_PAYEE: // payment rules
				// The flag is cleared first so that the requestPaymentRules call on the next lines
				// can send again.
				rulesRequestInFlight = false;
				if (BillPayUtils.isMultiplePaymentRulesSupported() && !payeeInfo.isAutoPaymentEnabled()) {
					requestPaymentRules();
				} else {
					updateAutomaticStatus(payeeInfo.getPaymentStatusText());
				}
				break;

			case BaseRequestCreator.REQUEST_DELETE_BILL_PAY_PAYEE: // payee deleted
				SessionTracker.trackEvents(AnalyticsEvent.DELETE_PAYEE);
				BillPayPayeeDataContainer payeeContainer = BillPayUtils.getBillPayPayeeContainer();
				// The payee id is read from the container before that container is removed from
				// the session a few lines later. Reversing the order would lose the id.
				String payeeId = payeeContainer.getPayee().getPayeeId();
				BillPayUtils.invalidateUnpaidBillForPayee(payeeId);
				BillPayUtils.invalidateScheduledBills();
				AppSession.getInstance().dataContainers.remove(BillPayPayeeDataContainer.class.getName());
				// Returns to BillPayActivity with the deleted id and DELETE_PAYEE_KEY, clearing
				// the activities above it, and forwards from_add_payee when the host had it.
				Intent intent = getHostIntent();
				if (intent != null) {
					Intent billIntent = new Intent(getHostContext(), BillPayActivity.class);
					if (intent.getBooleanExtra("from_add_payee", false)) {
						billIntent.putExtra("from_add_payee", true);
					}
					billIntent.putExtra("payeeId", payeeId);
					billIntent.putExtra("DELETE_PAYEE_KEY", true);
					billIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(billIntent);
					finishHost();
				}
				break;
		}
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Back and Home both close the host. A screen reached from add-payee also restarts
		// BillPayActivity with CLEAR_TOP. Returning false reports the key as not consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			finishHost();
			Intent intent = getHostIntent();
			if (intent != null && intent.getBooleanExtra("from_add_payee", false)) {
				Intent billIntent = new Intent(getHostContext(), BillPayActivity.class);
				billIntent.putExtra("from_add_payee", true);
				billIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(billIntent);
			}
			return false;
		}

		return super.handleKeyEvent(keyCode, event);
	}

	/**
	 * An empty list shows the no-history section. Otherwise at most three payments are listed; for
	 * example, five payments show the first three plus the view-all link. A new adapter and layout
	 * manager are set on every call.
	 */
	public final void showPaymentHistory(List<PaymentItem> payments) {
		if (payments.isEmpty()) {
			showSection(noHistoryLayout);
		} else {
			showSection(null);
			historyList.setVisibility(View.VISIBLE);
			if (payments.size() > 3) {
				payments = payments.subList(0, 3);
				viewAllLayout.setVisibility(View.VISIBLE);
			}
			PayeeHistoryAdapter historyAdapter = new PayeeHistoryAdapter(getActivity(), payments);
			historyList.setAdapter(historyAdapter);
			LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getActivity());
			historyList.setLayoutManager(historyLayoutManager);
		}
	}

	private String buildAddressString(Address address) {
		if (address == null) {
			return "";
		}
		StringBuilder addressBuilder = new StringBuilder();
		StringBuilder addressValue = new StringBuilder();

		String firstAddress = address.getAddress1();
		String secondAddress = address.getAddress2();
		String thirdAddress = address.getAddress3();
		for (String addressPart : Arrays.asList(firstAddress, secondAddress, thirdAddress)) {
			if (!TextUtils.isEmpty(addressPart)) {
				addressValue.append(addressPart);
				addressValue.append("\n");
			}
		}
		String city = address.getCity();
		String state = address.getState();
		String postalCode = address.getPostalCode();
		for (String addressPart : Arrays.asList(city, state, postalCode)) {
			if (!TextUtils.isEmpty(addressPart)) {
				addressValue.append(addressPart);
				addressValue.append(" ");
			}
		}

		String country = address.getCountry();
		if (!TextUtils.isEmpty(country)) {
			// If only the country is present, the result is the country alone with no leading
			// newline.
			if (!TextUtils.isEmpty(addressValue)) {
				addressBuilder.append(addressValue.toString().trim()).append("\n").append(country);
			} else {
				addressBuilder.append(country);
			}
		} else {
			addressBuilder.append(addressValue.toString().trim());
		}
		return addressBuilder.toString();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Reset first so a fresh start never inherits a stale flag. Restored state then overrides
		// it.
		rulesRequestInFlight = false;
		if (savedInstanceState != null) {
			rulesRequestInFlight = savedInstanceState.getBoolean("HAS_IN_FLIGHT_RULES_REQUEST", false);
			payee = savedInstanceState.getParcelable("selected_payee");
		} else {
			Intent hostIntent = getHostIntent();
			if (hostIntent.hasExtra("selected_payee")) {
				payee = hostIntent.getParcelableExtra("selected_payee");
				payeeInfo = new PayeeItem(payee);
			} else {
				// Payee is required to display payment options
				finishHost();
				return;
			}
			SessionTracker.trackPageView(AnalyticsPage.TRACK_PAYEE_OPTIONS_LAUNCH);
		}
		// Rebuilt in both paths because the restore path does not create it.
		payeeInfo = new PayeeItem(payee);

		LinearLayout payeeDetailsHeader = (LinearLayout) rootView.findViewById(R.id.payee_details_header_layout);
		payeeNameView = (TextView) payeeDetailsHeader.findViewById(R.id.payee_name_title);
		payeeAccountView = (TextView) payeeDetailsHeader.findViewById(R.id.payee_account_value);

		LinearLayout ebillLayout = (LinearLayout) rootView
			.findViewById(R.id.payee_details_ebill_status_container);
		ebillStatusView = (TextView) ebillLayout.findViewById(R.id.status_label);
		ebillButton = (ImageButton) ebillLayout.findViewById(R.id.image_button);
		ebillButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor()));
		((TextView) ebillLayout.findViewById(R.id.button_label)).setText(R.string.bill_pay_payee_options_e_bill);

		LinearLayout automaticLayout = (LinearLayout) rootView
			.findViewById(R.id.payee_details_automatic_status_container);
		automaticStatusView = (TextView) automaticLayout.findViewById(R.id.status_label);
		automaticButton = (ImageButton) automaticLayout.findViewById(R.id.image_button);
		automaticButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor()));
		((TextView) automaticLayout.findViewById(R.id.button_label)).setText(R.string.bill_pay_payee_options_automatic_payment);

		noHistoryLayout = findViewSafe(R.id.no_payment_history_layout);
		loadingLayout = findViewSafe(R.id.payment_history_loading);
		errorLayout = findViewSafe(R.id.payment_history_error_layout);
		historyList = (RecyclerView) findViewSafe(R.id.payment_history_list);
		viewAllLayout = (LinearLayout) rootView.findViewById(R.id.payment_view_all);
		separator = (View) rootView.findViewById(R.id.payee_details_layout_separator);

		iconAndLayoutSetup();

		// Depends on addressLayout, which iconAndLayoutSetup has just assigned, so the order of
		// these calls matters.
		addressView = (TextView) addressLayout.findViewById(R.id.address_value);
		phoneLayout = (LinearLayout) rootView.findViewById(R.id.payee_details_phone_layout);
		phoneIcon = (ImageView) phoneLayout.findViewById(R.id.phone_image_icon);
		phoneView = (TextView) phoneLayout.findViewById(R.id.phone_value);

		// Rules are fetched only on a fresh start with multiple-rule support and automatic payment
		// off. After recreation, the automatic status is shown directly.
		if (!payeeInfo.isAutoPaymentEnabled() && BillPayUtils.isMultiplePaymentRulesSupported() && savedInstanceState == null) {
			requestPaymentRules();
		} else {
			updateAutomaticStatus(payeeInfo.getPaymentStatusText());
		}

		// History cached for this same payee is reused. Any other case triggers a reload behind
		// the loading section.
		BillPayPayeeHistoryDataContainer historyContainer = BillPayUtils.getBillPayPayeeHistoryContainer();
		if (historyContainer != null && payeeInfo.getPayeeId().equals(historyContainer.getPayeeId())) {
			showPaymentHistory(BillPayUtils.toPaymentItems(historyContainer));
		} else {
			loadPaymentHistory();
		}
	}

	/**
	 * Finds the address layout and its icon.
	 */
	private void iconAndLayoutSetup() {
		addressLayout = (LinearLayout) rootView.findViewById(R.id.payee_details_address_layout);
		addressIcon = (ImageView) addressLayout.findViewById(R.id.address_image_icon);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches by the request code each child screen was started with. Code 108 is acted on
		// whatever its result; the other codes act only on RESULT_OK.
		switch (requestCode) {
			case 1: // e-bill enrollment
				if (resultCode == Activity.RESULT_OK) {
					BillPayUtils.invalidateUnpaidBills();
					requestPayeeInfo();
				}
				break;

			case 113: // edit payee
				if (resultCode == Activity.RESULT_OK) {
					// The edit screen may return the edited payee. The snackbar, rows and refresh
					// use whichever payee is current afterwards.
					if (data.hasExtra("editing_payee")) {
						payee = data.getParcelableExtra("editing_payee");
						payeeInfo = new PayeeItem(payee);
					}
					String noticeString = payee.getPayeeName() + " " + AppUtils.maskAccountNumber(payee.getPayeeAccNumber());
					String message = AppUtils.getFormattedString(R.string.bill_pay_payee_updated, noticeString);
					Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
					updateNameAndAccount(payee.getPayeeName(), payee.getPayeeAccNumber());
					updateContactDetails(payee.getAddress(), payee.getPhoneNumber());
					requestPayeeInfo();
				}
				break;


			case 102: // scheduled automatic payments
				if (resultCode == Activity.RESULT_OK) {
					BillPayUtils.invalidateUnpaidBills();
				}
				break;

			case 100: { // automatic payment page
				if (resultCode == Activity.RESULT_OK) {
					// A returned updated payee is adopted directly. Without one, the payee is
					// fetched again. Scheduled and unpaid bills are invalidated either way.
					Payee updatedPayee = data.getParcelableExtra("KEY_UPDATED_PAYEE");
					if (updatedPayee == null) {
						requestPayeeInfo();
					} else {
						this.payee = updatedPayee;
						payeeInfo = new PayeeItem(updatedPayee);
						BillPayUtils.replacePayee(updatedPayee);
					}
					BillPayUtils.invalidateScheduledBills();
					BillPayUtils.invalidateUnpaidBills();
				}
			}
			break;

			case 108: // manage e-bill
				// Result 112 passes the payee id and the returned e-bill id to the host's caller
				// with the same code, then closes the host. Result 107 refreshes the payee. Any
				// other result adopts the shared container's payee, but only when its id matches,
				// ignoring case.
				if (112 == resultCode) {
					Intent intent = new Intent();
					intent.putExtra("payeeId", payee.getPayeeId());
					intent.putExtra("KEY_EBILL_ID", data.getStringExtra("KEY_EBILL_ID"));
					getActivity().setResult(112, intent);
					finishHost();
				} else if (107 == resultCode) {
					requestPayeeInfo();
				} else {
					BillPayPayeeDataContainer ebillPayeeContainer = BillPayUtils.getBillPayPayeeContainer();
					if (null != ebillPayeeContainer) {
						Payee ebillPayee = ebillPayeeContainer.getPayee();
						if (null != ebillPayee && payee.getPayeeId().equalsIgnoreCase(ebillPayee.getPayeeId())) {
							payee = ebillPayee;
							payeeInfo = new PayeeItem(payee);
						}
					}
				}

				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Posted by the Yes button of the delete dialog and received only while registered between
	 * onStart and onStop. It sends the DELETE request whose success is handled in
	 * handleServiceResponse.
	 */
	@Subscribe
	public void onConfirmationEvent(DialogConfirmationEvent event) {
		onDone();
		if (payee != null) {
			BillPayPayeeInfoObj request = new BillPayPayeeInfoObj(BaseRequestCreator.REQUEST_DELETE_BILL_PAY_PAYEE, BaseRequestCreator.REQUEST_METHOD_DELETE, payee.getPayeeId());
			startLoadingRequest(request);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		AppUtils.hideLogoutMenuItems(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.billpay_payee_options_menu, menu);
	}

	/**
	 * rootView is stored here for the view lookups in onActivityCreated and onStart.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return rootView = inflater.inflate(
			R.layout.bill_pay_payee_options_fragment, container, false);
	}

	/**
	 * Edit opens the edit screen with request code 113. Delete shows a cancelable confirmation
	 * dialog whose Yes posts DialogConfirmationEvent, which onConfirmationEvent handles.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		if (itemId == R.id.payee_options_edit_item) {
			Intent editPayeeIntent = new Intent(getHostContext(), BillPayEditPayeeDetailsActivity.class);
			editPayeeIntent.putExtra("editing_payee", payee);
			startActivityForResult(editPayeeIntent, 113);
			return true;
		}
		if (itemId == R.id.payee_options_delete_item) {
			DialogFragment billPayDeletePayeeDialog = MultiButtonConfirmationDialogFragment.newInstance(
				AppUtils.getString(R.string.bill_payee_delete_confirmation), AppUtils.getString(R.string.bill_payee_delete_info),
				AppUtils.getString(R.string.AlertButton_Yes), new DialogConfirmationEvent(), AppUtils.getString(R.string.AlertButton_No), new DialogRejectionEvent());
			billPayDeletePayeeDialog.setCancelable(true);
			billPayDeletePayeeDialog.show(getFragmentManager(), getClass().getName());
			return true;
		}
		return false;
	}

	@Subscribe
	public void onPaymentDetailsRequest(NameHolder holder) {
		String paymentId = holder.name;
		if (!TextUtils.isEmpty(paymentId)) {
			SessionTracker.trackPageView(AnalyticsPage.TRACK_PAYEE_PAYMENT_HISTORY_DETAILS);
			BillPayPayeeHistoryDataContainer billPayPayeeHistoryDataContainer = BillPayUtils.getBillPayPayeeHistoryContainer();
			if (billPayPayeeHistoryDataContainer != null) {
				Payment payment = billPayPayeeHistoryDataContainer.findPaymentById(paymentId);
				Intent intent = new Intent(getActivity(),BillPayPaymentDetailsActivity.class);
				intent.putExtra("PAYMENT",payment);
				startActivity(intent);
			}
			getActivity().overridePendingTransition(R.anim.activity_right_slide_in, R.anim.activity_right_slide_out);
		}
	}

	/**
	 * Saves the in-flight flag and the payee so that onActivityCreated can restore them.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("HAS_IN_FLIGHT_RULES_REQUEST", rulesRequestInFlight);
		outState.putParcelable("selected_payee", payee);
	}

	@Override
	public void onStart() {
		AppUtils.getInstance().register(this);
		super.onStart();
		if (payeeInfo == null) {
			return;
		}

		updateNameAndAccount(payeeInfo.getName(), payeeInfo.payee != null ? payeeInfo.payee.getPayeeAccNumber() : null);
		updateEBillStatus();
		updateAutomaticStatus(payeeInfo.getPaymentStatusText());
		Address address = payeeInfo.payee != null && payeeInfo.payee.getAddress() != null ? payeeInfo.payee.getAddress() : null;
		updateContactDetails(address, payeeInfo.payee != null && payeeInfo.payee.getPhoneNumber() != null ? payeeInfo.payee.getPhoneNumber() : "");

		ebillButton.setOnClickListener(ebillClickListener);
		automaticButton.setOnClickListener(autoPayClickListener);
		viewAllLayout.setOnClickListener(historyClickListener);
		((Button) rootView.findViewById(R.id.Btn_Make_Payment)).setOnClickListener(makePaymentClickListener);

	}

	/**
	 * Clears the pending open so that the updateAutomaticStatus call in a later onStart does not
	 * open the automatic-payment screen.
	 */
	@Override
	public void onStop() {
		AppUtils.getInstance().unregister(this);
		autoPayOpenPending = false;
		super.onStop();
	}

	/**
	 * The code passed to the constructor is not kept. Any dialog action closes the host.
	 */
	public class DismissCallback implements ErrorDialogFragment.OnActionListener {

		public DismissCallback(int code) {
		}

		@Override
		public void onAction(ErrorResult.ErrorAction action) {
			finishHost();
		}
	}
}
