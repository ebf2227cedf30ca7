/*
 * Shows the waiting screen while a text or call challenge is outstanding, and turns the poll
 * results into navigation. When created, it reads the phone and protocol extras, fills in the
 * view, and registers itself with AppSession as network listener under creationTime. It can also
 * start PollStatusService. onStatusChange records a status code in the static pollId, and onResume
 * and hasPendingDialog use that code as the key for the error container in AppSession. onResume
 * turns the stored containers into a status string for onStatusChanged. That method moves to
 * MFAOOBStatusActivity, starts login, shows the timeout dialog, or marks the response as invalid.
 * The static fields keep their values across fragment instances; logoutAndRestart cancels the
 * timer, stops the service and resets pollId.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.services.PollStatusService;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.p2p.ui.SessionFragment;
import app.callbacks.ErrorCallback;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.MFAPollStatusDialogListener;
import app.ui.listeners2.MfaResendListener;
import app.ui.listeners2.MfaRetryListener;

import java.util.Timer;

public class MFAPollStatusFragment extends LoginBaseFragment implements ErrorCallback{

	/**
	 * Static flag set when an INVALID status arrives. It makes the resend dialog show the
	 * invalid-text message, and is reset on a fresh start and in onLoginPrepared.
	 */
	public static boolean invalidResponse = false;
	/**
	 * Only cancelled and cleared in this class. If it is non-null when the fragment is recreated,
	 * the progress dialog request code is restored.
	 */
	public static Timer pollTimer = null;

	/**
	 * Unregisters the listener first and clears the credential containers next, so no late poll
	 * result is saved into containers the superclass has just dropped.
	 */
	@Override
	public void clearCachedData(){
		onBeforeDestroy();
		onLoginPrepared();
		super.clearCachedData();
	}
	
	/**
	 * Only the value 101 reaches the superclass; every other progress value is dropped.
	 */
	@Override
	public void setProgressValue(int percent){
		if(percent == 101)
			super.setProgressValue(percent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_poll_status_layout, null);
	}

	public String keyIdType;

	public String phoneNumber;

	public String countryCode;

	/**
	 * Selects texting or calling for the texts, the background and the resend dialog. It stays
	 * false unless the "phoneNumber" extra is present.
	 */
	public boolean useTextProtocol;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getHostIntent().hasExtra("keyIdType")) {
			keyIdType = getHostIntent().getStringExtra("keyIdType");
		}

		if (getHostIntent().hasExtra("phoneNumber")) {
			phoneNumber = getHostIntent().getStringExtra("phoneNumber");
		}

		if (getHostIntent().hasExtra("countryCode")) {
			countryCode = getHostIntent().getStringExtra("countryCode");
		}

		if (getHostIntent().hasExtra("phoneNumber")) {
			// Reads "keyProtocalStatus", which defaults to true when that key is absent.
			useTextProtocol = getHostIntent().getBooleanExtra("keyProtocalStatus", true);
		}

		// Must run after the extras are read, because the header text and the text/call branch
		// depend on them.
		setupPollViews();
		showDialogById(0);

		refreshPending = false;
		// Registered under the static creationTime key; unregisterPollListener passes the same key
		// with null to remove it.
		AppSession.getInstance().setNetworkListener(creationTime, this);
		
		// Only a fresh creation resets the poll state. A recreated fragment keeps pollId and
		// dialogMessage from before.
		if (savedInstanceState == null) {
			if (getHostIntent().hasExtra("START_POLL_SERVICE")) {
				Intent service = new Intent(appContext, PollStatusService.class);
				getActivity().startService(service);
				// The extra is removed once the service starts, so a later pass through this code
				// does not start the service again.
				getHostIntent().removeExtra("START_POLL_SERVICE");
			}
	
			// REQUEST_CLIENT_CREDENTIAL is the key that onLoginPrepared clears in the error container and that the poll
			// result is read from.
			pollId = BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL;
			dialogMessage = null;
			invalidResponse = false;
		}else{
			// A live timer means polling was still running when the fragment was recreated.
			if( pollTimer != null){
				// restore the progress dialog
				SessionFragment.dialogRequestCode = 102;
			}
		}
		
	}
	
	/**
	 * Login counts as in progress when a poll is tracked and either a success container exists or
	 * the polled status has moved past INITIATED. In that case the superclass is skipped. The
	 * method returns true in every case.
	 */
	@Override
	public boolean hasPendingDialog(){
		AppSession appSession = AppSession.getInstance();
		
		// Anything other than a ClientCredentialDataContainer under pollId, including nothing, is
		// treated as absent.
		final ClientCredentialDataContainer mfaPollStatusDC = appSession.getErrorContainer(pollId) instanceof ClientCredentialDataContainer ? (ClientCredentialDataContainer)appSession.getErrorContainer(pollId) : null;
		final ClientCredentialSuccessDC ssoClientCredentialsDC = (ClientCredentialSuccessDC) appSession.dataContainers.get(ClientCredentialSuccessDC.class.getName());
		
		boolean isLoginInProgress = false;
		
		if(pollId != -1 && ((ssoClientCredentialsDC != null)||(mfaPollStatusDC != null && !"INITIATED".equals(mfaPollStatusDC.getMFAStatus())))){
			isLoginInProgress = true;
		}
		
		if(!isLoginInProgress){
			super.hasPendingDialog();
		}
		return true;
	}

	@Override
	public void onClick(final View view) {

			// The resend button opens dialog 1002 instead of resending directly; the resend itself
			// happens in MfaResendListener.
			if (view.getId() == R.id.btn_sendAgain) {
				startActivityForResultWithCaller(1002);
			} else {
				super.onClick(view);
			}
	}

	public void setupPollViews() {

		Button resendPrompt = (Button) findViewSafe(R.id.btn_sendAgain);
		resendPrompt.setOnClickListener(this);
		final TextView headerText = (TextView) findViewSafe(R.id.txt_header_text);
		final TextView messageHeader = (TextView) findViewSafe(R.id.txt_messageHeader);
		final TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
		final TextView awhileText = (TextView) findViewSafe(R.id.txt_awhileText);
		final RelativeLayout desc = (RelativeLayout) findViewSafe(R.id.descriptionParent);
		final ImageView imgAttention = (ImageView) findViewSafe(R.id.img_attention);

		String phone = phoneNumber;

		// For example, countryCode "1" and phoneNumber "5551234567" become "1 5551234567" before
		// formatting. With an empty country code, only the number is formatted.
		if (!TextUtils.isEmpty(countryCode)) {
			phone = countryCode + " " + phone;
		}
		phone = AppUtils.formatPhoneNumber(phone);

		
		// The attention icon starts hidden; the INVALID branch of onStatusChanged shows it.
		imgAttention.setVisibility(View.GONE);
		// Only the texting branch sets a content description on the resend button.
		if (useTextProtocol) {
			desc.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
			headerText.setText(AppUtils.getFormattedString(R.string.mfa_text_you_at, phone));
			resendPrompt.setText(R.string.mfa_text_again);
			resendPrompt.setContentDescription(AppUtils.getString(R.string.mfa_text_again));
			awhileText.setText(R.string.mfa_been_awhile_text);
			messageHeader.setText(R.string.mfa_text_us_back);
			messageText.setText(R.string.mfa_text_message);
			SessionTracker.trackPageView(AnalyticsPage.MFA_TEXTED_YOU);
		} else {
			desc.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_us));
			headerText.setText(AppUtils.getFormattedString(R.string.mfa_calling_you_at, phone));
			resendPrompt.setText(R.string.mfa_call_again);
			awhileText.setText(R.string.mfa_been_awhile_call);
			messageHeader.setText(R.string.mfa_call_coming);
			messageText.setText(R.string.mfa_call_message);
			SessionTracker.trackPageView(AnalyticsPage.MFA_CALLED_YOU);
		}
	}

	/**
	 * Static so the chosen message is still there when the fragment is recreated; it is rebuilt
	 * each time dialog 1002 is created.
	 */
	public static String dialogMessage = null;

	/**
	 * -1 means no poll result is tracked. onResume and hasPendingDialog then ignore the AppSession
	 * containers.
	 */
	public static int pollId = -1;

	@Override
	public Dialog createDialog(int id) {
		
		// Called before every dialog is built, including ids passed on to the superclass.
		onDone();

		AlertDialog.Builder builder = null;
		int resId;

		switch (id) {
		// poll timed out
		case 1001:
			builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.mfa_alert_title_sorry);
			builder.setIcon(AppUtils.getDrawableForDevice(R.drawable.icon_dialog_alert_holo_light));
			builder.setMessage(R.string.mfa_didnt_get_respose_in_time)
					.setCancelable(false)
					.setPositiveButton(AppUtils.getString(R.string.mfa_try_again), new MfaRetryListener(this));
			return builder.create();
		// resend prompt
		case 1002:
							
			if (useTextProtocol) {
				// The texting path uses invalidResponse to pick its message. The calling path
				// always uses the same message.
				if (invalidResponse) {
					dialogMessage = AppUtils.getString(R.string.mfa_invalid_text_msg);
				} else {
					dialogMessage = AppUtils.getString(R.string.mfa_allow_text_msg);
				}
				resId = R.string.mfa_text_me_again;
			} else {
				resId = R.string.mfa_call_again;
				dialogMessage = AppUtils.getString(R.string.mfa_allow_call_msg);
			}
			builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(dialogMessage)
					.setPositiveButton(resId, new MfaResendListener(this))
					.setNegativeButton(R.string.ActionSheetButton_Cancel, new MFAPollStatusDialogListener(this));

			return builder.create();
		}
		// Ids other than 1001 and 1002 are built by the superclass.
		return super.createDialog(id);
	}

	/**
	 * Replays the latest poll result on return to the screen. A success container wins and counts
	 * as ACCEPTED. Otherwise an attempt count above zero counts as INVALID, whatever the status
	 * says; for example, a count of 2 with status INITIATED still shows the invalid-response
	 * screen. Otherwise the container's own status string is used.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppSession appSession = AppSession.getInstance();

		final ClientCredentialDataContainer mfaPollStatusDC = (appSession.getErrorContainer(pollId) instanceof ClientCredentialDataContainer ? (ClientCredentialDataContainer)appSession.getErrorContainer(pollId) : null);
		final ClientCredentialSuccessDC ssoClientCredentialsDC = (ClientCredentialSuccessDC) appSession.dataContainers.get(ClientCredentialSuccessDC.class.getName());
		
		if(pollId != -1){
			if (ssoClientCredentialsDC != null) {
				onStatusChanged("ACCEPTED");
			} else {
				if(mfaPollStatusDC != null){
					if(mfaPollStatusDC.getAttemptCount() > 0){
						onStatusChanged("INVALID");
						SessionTracker.trackPageView(AnalyticsPage.MFA_INVALID_RESPONSE);
					}else{
						onStatusChanged(mfaPollStatusDC.getMFAStatus());
					}
				}
			}
		}
	}

	
	/**
	 * A null status changes nothing, not even pollId. Any other status, including unknown ones,
	 * ends by resetting pollId to -1, so onResume will not replay the same result.
	 */
	@Override
	public void onStatusChanged(String status) {
		
		if (status != null) {
			if (status.equalsIgnoreCase("ACCEPTED")) {

				AppSession appSession = AppSession.getInstance();
				boolean isFirstTimeUser = ((MFADataContainer) appSession.dataContainers.get(MFADataContainer.class.getName())).isFirstTimeOOBUser();

				// First-time users are shown the result screen, which gets the phone number.
				// Returning users go straight to login with the progress dialog.
				if (isFirstTimeUser) {
					// Unregistered before navigating, so later poll callbacks no longer reach this
					// fragment.
					unregisterPollListener();
					Intent mfaOobStatus = new Intent(appContext, MFAOOBStatusActivity.class);
					mfaOobStatus.putExtra("mfaKeySuccess", status);
					mfaOobStatus.putExtra("phoneNumber", phoneNumber);
					navigateTo(mfaOobStatus, true, false);
				} else {
					loadingMessageId = R.string.Please_wait;
					startActivityForResultWithCaller(102);
					startLogin();
				}
			} else if (status.equalsIgnoreCase("DENIED")) {
				unregisterPollListener();
				Intent mfaOobStatus = new Intent(appContext, MFAOOBStatusActivity.class);
				mfaOobStatus.putExtra("mfaKeySuccess", status);
				navigateTo(mfaOobStatus, true, false);
			} else if (status.equalsIgnoreCase("EXCEEDED")) {
				unregisterPollListener();
				Intent mfaOobStatus = new Intent(appContext, MFAOOBStatusActivity.class);
				mfaOobStatus.putExtra("mfaKeySuccess", status);
				navigateTo(mfaOobStatus, true, false);
			} else if (status.equalsIgnoreCase("TIMEDOUT")) {
				// The listener stays registered here, so polling can go on after the retry dialog.
				startActivityForResultWithCaller(1001);
			} else if (status.equalsIgnoreCase("INVALID")) {
				
				final Button resendPrompt = (Button) findViewSafe(R.id.btn_sendAgain);
				resendPrompt.setOnClickListener(this);
				final TextView headerText = (TextView) findViewSafe(R.id.txt_header_text);
				final TextView messageHeader = (TextView) findViewSafe(R.id.txt_messageHeader);
				final TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
				final RelativeLayout desc = (RelativeLayout) findViewSafe(R.id.descriptionParent);
				// Set whatever the protocol is, but the screen text changes only for the texting
				// protocol.
				invalidResponse = true;
				if (useTextProtocol) {
					desc.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
					headerText.setText(AppUtils.getString(R.string.mfa_alert_title_wrong_code));
					resendPrompt.setText(AppUtils.getString(R.string.mfa_text_again));
					resendPrompt.setContentDescription(AppUtils.getString(R.string.mfa_text_again));
					messageHeader.setText(R.string.mfa_try_again_escalation);
					messageText.setText(R.string.mfa_text_message_invalid_response);
					
					ImageView alert = (ImageView)findViewSafe(R.id.img_attention);
					alert.setVisibility(View.VISIBLE);
					
				}
			}
			pollId = -1;
		}
	}

	/**
	 * Re-enables resending and starts the poll service again after the superclass handles the
	 * login requirement.
	 */
	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
		Button resendPrompt = (Button) findViewSafe(R.id.btn_sendAgain);
		resendPrompt.setEnabled(true);
		
		Intent service = new Intent(appContext, PollStatusService.class);
		getActivity().startService(service);
	}

	/**
	 * Stops tracking the poll and re-enables resending. Returning true tells the caller that this
	 * fragment handles the error.
	 */
	@Override
	public boolean shouldHandleNetworkError() {
		Button resendPrompt = (Button) findViewSafe(R.id.btn_sendAgain);
		resendPrompt.setEnabled(true);
		pollId = -1;
		return true;
	}

	/**
	 * Static final, so it is set once when the class loads and every instance registers and
	 * unregisters under the same key.
	 */
	public static final long creationTime = System.currentTimeMillis();
	
	/**
	 * The code recorded here is used as the key for the error container that onResume and
	 * hasPendingDialog read.
	 */
	@Override
	public void onStatusChange(int statusCode) {
		pollId = statusCode;		
	}
	

	@Override
	public boolean handleBackRedirect(){
		startActivityForResultWithCaller(113);
		return true;
	}
	
	@Override
	public void logoutAndRestart(){
		
	    if( pollTimer!= null){
	    	pollTimer.cancel();
	    	pollTimer = null;
	    }
		Intent service = new Intent(appContext, PollStatusService.class);
		getActivity().stopService(service);
		pollId = -1;
		super.logoutAndRestart();
	}
	
	@Override
	public void onLoginPrepared(){
		AppSession.getInstance().dataContainers.remove(ClientCredentialSuccessDC.class.getName());
		AppSession.getInstance().putErrorContainer(BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL, null);
		invalidResponse = false;
	}
	
	public final void unregisterPollListener(){
		AppSession.getInstance().setNetworkListener(creationTime, null);
	}
	
	@Override
	public void onBeforeDestroy () {
		// Unregister the callback.
		unregisterPollListener();
	}
		
}
