/*
 * Shows the confirmation screen after a transfer: the accounts and amount from the host intent
 * extras, a confirmation message from a data container stored in AppSession, and an optional
 * success message from the transfer configuration. Which container is read depends on whether CBS
 * is enabled. When app ratings are enabled, the first creation records a transfer event with
 * AppRater, and every creation makes this fragment AppRater's listener. Dialog id 1 resolves to
 * AppRater's dialog, AppRater progress reaches onProgress, and onDestroy cancels any pending
 * prompt.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;

import app.ui.listeners2.TransferAnotherListener;
import app.ui.listeners2.TransferAccountListener;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.callbacks.ProgressCallback;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.widget.AppRater;

public class TransferDetailFragment extends SessionFragment implements ProgressCallback {
	@Override
	public Dialog createDialog(int id) {
		if (id == 1) {
			return AppRater.getInstance(appContext).dialog;
		}
		return super.createDialog(id);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDialogById(0);
		// These stay null when the host intent has no extras.
		String fromAccount = null, toAccount = null, amount = null, recepientNickName = null;
		Intent intent = getHostIntent();
		if (intent != null && getHostIntent().getExtras() != null) {
			fromAccount = getHostIntent().getExtras().getString(
					"from Account");
			toAccount = getHostIntent().getExtras().getString(
					"to Account");
			amount = getHostIntent().getExtras().getString(
					"Transfer Account");
			recepientNickName = getHostIntent().getExtras().getString("RECIPIENTNICKNAME");

		}

		Button gotoTranfer = findViewSafe(R.id.Btn_MakeTransfer);
		gotoTranfer.setOnClickListener(new TransferAnotherListener(this));
		Button gotoSummary = findViewSafe(R.id.Btn_GotoSummary);
		gotoSummary.setOnClickListener(new TransferAccountListener(this));
		String regE;
		// The container is looked up by class name, so the matching transfer response must already
		// be stored in AppSession; a period is appended to its message.
		if (AppUtils.isCbsEnabled()) {
			AppSession appSession = AppSession.getInstance();
			EpoxyTransferResponse regEContainer = (EpoxyTransferResponse) appSession
					.dataContainers.get(EpoxyTransferResponse.class.getName());
			regE = regEContainer.getRegE() + ".";
		} else {
			AppSession appSession = AppSession.getInstance();
			TransferDetailDataContainer transDetail = (TransferDetailDataContainer) appSession
					.dataContainers.get(TransferDetailDataContainer.class.getName());
			regE = transDetail.getMessage() + ".";
		}
		String formattedAmount = AppUtils.formatCurrency(amount);


		//updating confirmation message text
		TextView confMes = (TextView) findViewSafe(R.id.transfer_conf);

		TextView fromAccountView = (TextView) findViewSafe(R.id.transfer_from_account);
		TextView toAccountView = (TextView) findViewSafe(R.id.transfer_to_account);
		TextView amountView = (TextView) findViewSafe(R.id.transfer_amount);
		TextView msg = (TextView) findViewSafe(R.id.transfer_msg);


		confMes.setText(regE);
		fromAccountView.setText(fromAccount);
		// A recipient nickname, when present, is shown instead of the destination account.
		if (null != recepientNickName) {
			toAccountView.setText(recepientNickName);
		} else {
			toAccountView.setText(toAccount);
		}
		amountView.setText(formattedAmount);
		String transSuccessText = BankingUtils
				.getUserConfiguration(TransferConfiguration.class)
				.getSuccessMessage().getString();
		// Displaying message in success row if not empty from server
		if (!TextUtils.isEmpty(transSuccessText)) {
			msg.setText(transSuccessText);
			findViewSafe(R.id.msg_container).setVisibility(View.VISIBLE);
		}

		// The savedInstanceState check records the transfer event only on first creation, so
		// recreating the fragment does not count the same transfer twice.
		if (savedInstanceState == null) {
			if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
				final AppRater appRater = AppRater.getInstance(appContext);
				appRater.registerEvent("EVENT_TRANSFER",
						-1);
				appRater.recordEvent("EVENT_TRANSFER");

			}
		}
		// The listener and dialog context are set again on every creation, so after recreation
		// AppRater points at the current activity.
		if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
			AppRater.getInstance(appContext).eventListener = this;
			AppRater.getInstance(appContext).dialogContext = getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		LayoutInflater localInflater = getLayoutInflaterWithFactory(inflater);
		rootView = localInflater.inflate(R.layout.transfer_detail_layout, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
			AppRater.getInstance(appContext).cancelPendingPrompt();
		}
		super.onDestroy();
	}

	@Override
	public void onProgress(int progress) {
		// The progress value from AppRater is forwarded unchanged as the argument to
		// startActivityForResultWithCaller.
		startActivityForResultWithCaller(progress);

	}

}
