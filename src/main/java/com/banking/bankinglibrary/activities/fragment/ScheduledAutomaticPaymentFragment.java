/*
 * Shows the automatic payment rules of one payee in a list and lets the user add, edit or delete
 * them. The payee comes from saved state or the host intent, and onActivityCreated reuses the
 * cached rules container from BillPayUtils when it belongs to that payee and has rules; otherwise
 * loadPaymentRules starts a request. When a request completes, onLoginRequired dispatches on
 * AppSession's current request type: a rules response goes to showPaymentRules, and a delete
 * response triggers a reload. Add and edit both open BillPayAutomaticPaymentActivity with request
 * code 100, and a RESULT_OK return reloads the list. Deletion arrives as a
 * DeletePaymentRuleAcceptEvent on the event bus, which this fragment listens to only between
 * onStart and onStop.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.events.DeletePaymentRuleAcceptEvent;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayDeletePaymentRuleInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.adapters.PaymentRuleAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.callbacks.Loggable;
import app.callbacks.ServiceCallback.ResponseStatus;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment to request and display payment rules of the selected payee.
 **/


public class ScheduledAutomaticPaymentFragment extends SessionFragment implements Loggable,
		AdapterView.OnItemClickListener {

	/**
	 * Index into paymentRules of the rule that a DeletePaymentRuleAcceptEvent deletes. Nothing in
	 * this class assigns it, so it must point into the current paymentRules list when the event
	 * arrives.
	 */
	public int selectedRuleIndex;
	/** The list of payment rules. */
	public List<PaymentRule> paymentRules;
	/** The ListView to display the list of payment rules. */
	public ListView rulesListView;
	/**
	 * Payee whose rules are shown, restored in onActivityCreated and saved in onSaveInstanceState
	 * under "selected_payee". The header text, the requests and both launch intents read it, so it
	 * must be set before any of them run.
	 */
	public Payee payee;

	/**
	 * Requests the payment rules of the selected payee.
	 */
	public final void loadPaymentRules() {
		// The rules request is keyed only by the payee id; the response is read back later through
		// BillPayUtils.getPaymentRulesContainer.
		BillPayPaymentRulesInfoObj infoObj = new BillPayPaymentRulesInfoObj(payee.getPayeeId());

		startLoadingRequest(infoObj);

		// The scheduled bills cache is invalidated on every rules request, so this happens on
		// first load, after each add or edit and after each delete.
		BillPayUtils.invalidateScheduledBills();
	}



	/**
	 * Shows the payment rules of the given container in the list, or finishes
	 * the host when there are none.
	 */
	public final void showPaymentRules(PaymentRulesDataContainer paymentRulesContainer) {

		// A null container leaves the current list untouched and does not finish the host.
		if (paymentRulesContainer != null) {

			paymentRules = paymentRulesContainer
					.getPaymentRules();

			// Finish the host if no payment rule exists.
			if (paymentRules.isEmpty()) {
				// RESULT_OK is set before finishing so the caller can react. For example, deleting
				// the only rule triggers a reload, the reload returns an empty list and the screen
				// closes here.
				getActivity().setResult(AppCompatActivity.RESULT_OK);
				finishHost();
				return;
			}

			// The list view is looked up once and then kept for later reloads.
			if (rulesListView == null) {
				rulesListView = (ListView) findViewSafe(R.id.automatic_payment_list);
			}
			rulesListView.setVisibility(View.VISIBLE);
			// Each call builds a new adapter, so a reload replaces the whole list rather than
			// merging into it.
			PaymentRuleAdapter adapter = new PaymentRuleAdapter(appContext, paymentRules, ScheduledAutomaticPaymentFragment.this);
			rulesListView.setAdapter(adapter);
			rulesListView.setOnItemClickListener(ScheduledAutomaticPaymentFragment.this);

		}
	}

	// ============================================================================================
	// Override Fragment
	// ============================================================================================

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {

		// Back always finishes with RESULT_OK, the same exit as an empty rule list. The check
		// reads the code from the event rather than from the keyCode parameter.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getActivity().setResult(AppCompatActivity.RESULT_OK);
			finishHost();
			return true;
		} else {
			return super.handleKeyEvent(keyCode, event);
		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDialogById(0);


		SessionTracker.trackPageView(AnalyticsPage.TRACK_MULTIPLE_PAYMENT_RULES);
		// Restore the selected payee, then show its payment rules or request them.


		if (savedInstanceState != null) {
			payee = savedInstanceState.getParcelable("selected_payee");
		} else {
			payee = getHostIntent().<Payee>getParcelableExtra("selected_payee");
		}

		FloatingActionButton addButton = (FloatingActionButton) findViewSafe(R.id.new_automatic_payment_btn);
		addButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor()));

		addButton.setOnClickListener(newPaymentClickListener);

		TextView headerText = (TextView) findViewSafe(R.id.bill_pay_payee_header_text);
		headerText.setText(payee.getPayeeName());


		PaymentRulesDataContainer paymentRulesContainer = BillPayUtils.getPaymentRulesContainer();

		// The cache is used only when it matches this payee and has at least one rule. A cached
		// empty list for the same payee still causes a fresh request instead of finishing the
		// host.
		if (paymentRulesContainer != null && paymentRulesContainer.getPayeeId().equals(payee.getPayeeId()) && !paymentRulesContainer.getPaymentRules().isEmpty()) {

			showPaymentRules(paymentRulesContainer);

		} else {
			loadPaymentRules();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The requestCode is not checked, so any RESULT_OK, whether from the add flow or the edit
		// flow, reloads the rules.
		if (AppCompatActivity.RESULT_OK == resultCode) {
			loadPaymentRules();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bill_pay_scheduled_automatic_payment_fragment,
				container, false);
	}

	@Subscribe
	public void onDeletePaymentRuleConfirmationClick(DeletePaymentRuleAcceptEvent eventObject) {
		// The delete request sends both the payee id and the rule id taken from the selected rule.
		PaymentRule selectedRule = paymentRules.get(selectedRuleIndex);
		BillPayDeletePaymentRuleInfoObj rulesInfo = new BillPayDeletePaymentRuleInfoObj(selectedRule.getPayeeId(), selectedRule.getPaymentRuleId());
		startLoadingRequest(rulesInfo);
	}

	// ============================================================================================
	// Android.widget.AdapterView.OnItemClickListener Implementation
	// ============================================================================================

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignore clicks on positions beyond the current list of rules.
		if (position < paymentRules.size()) {
			// Passing the rule under KEY_PAYMENT_RULE makes this an edit; the add button sends
			// only the payee.
			PaymentRule curRule = paymentRules.get(position);
			Intent updatePaymentRule = new Intent(getHostContext(),
					BillPayAutomaticPaymentActivity.class);
			updatePaymentRule.putExtra("selected_payee", payee);
			updatePaymentRule.putExtra("KEY_PAYMENT_RULE", curRule);
			startActivityForResult(updatePaymentRule, 100);
		}
	}

	/**
	 * Opens the same activity as an edit, but without a rule extra, so it starts a new rule for
	 * the payee.
	 */
	public final View.OnClickListener newPaymentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Context ctx = getHostContext();
			Intent intent = new Intent(ctx, BillPayAutomaticPaymentActivity.class);
			intent.putExtra("selected_payee", payee);
			startActivityForResult(intent, 100);
		}
	};

	@Override
	public void handleErrorResponse(Message msg) {
		onDone();
		ErrorDataContainer errorContainer = AppSession
				.getInstance().getErrorContainer(msg.arg2);

		BaseErrorHandler errHandler = BankingUtils.getSingleton(BaseErrorHandler.class);

		final ErrorResult errResult;

		// The status comes from msg.arg1, and the error container is looked up in AppSession by
		// msg.arg2.
		errResult = errHandler.buildErrorResult(ResponseStatus.fromCode(msg.arg1), errorContainer);
		// A session timeout takes its own path. Every other error shows an ErrorDialogFragment
		// tagged with its class's simple name.
		if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errResult.action) {
			isDialogShown(2);
		} else {
			ErrorDialogFragment errDialogFragment = ErrorDialogFragment.newInstance(errResult, null);
			errDialogFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
		}
	}

	@Override
	public void onLoginRequired() {
		// The dispatch depends on which request was last active: REQUEST_PAYMENT_RULES_PAYEE shows the loaded rules, and
		// REQUEST_BILL_PAY_DELETE_PAYMENT_RULE records the delete and reloads.
		switch (AppSession.getInstance().currentRequestType) {
			case BaseRequestCreator.REQUEST_PAYMENT_RULES_PAYEE:
				PaymentRulesDataContainer paymentRulesDataContainer = BillPayUtils.getPaymentRulesContainer();
				showPaymentRules(paymentRulesDataContainer);
				break;
			case BaseRequestCreator.REQUEST_BILL_PAY_DELETE_PAYMENT_RULE:
				SessionTracker.trackEvents(AnalyticsEvent.TRACK_AUTOMATIC_PAYMENT_DELETE);
				loadPaymentRules();
				break;

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("selected_payee", payee);
	}

	@Override
	public void onStart() {
		// The bus registration is held only between onStart and onStop, so delete confirmations
		// are received only while the fragment is started.
		AppUtils.getInstance().register(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		AppUtils.getInstance().unregister(this);
		super.onStop();
	}

}
