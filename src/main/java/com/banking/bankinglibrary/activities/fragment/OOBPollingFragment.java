/*
 * Follows an OOB verification already in progress. It starts OOBPollingService with
 * pollingInfoObj, turns the status strings from the session into tracking page views and events,
 * and sets the screen texts for SMS or call. onActivityCreated takes the contact and protocol from
 * the host intent on first creation, or from saved state otherwise. onStatusChange records a
 * request index that onLoginRequired compares with the session's activeIndex before polling is
 * restarted. Events pass through dispatchEvent, which queues the latest one in the static
 * pendingEvent while paused. startResendTimer fires onDone once after a resource-defined delay.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.services.OOBPollingService;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.ErrorCallback;
import model.BooleanState;
import model.FalseFlag;
import model.PairFlags;
import model.OOBPollingRestartEvent;
import model.OOBTimeoutEvent;
import model.SerializableRecord;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class OOBPollingFragment extends SessionFragment implements ErrorCallback {

	/**
	 * Non-null only while a resend task is scheduled. timerRunning mirrors it and is saved, so a
	 * recreated fragment schedules the timer again.
	 */
	public Timer pollTimer;
	public boolean timerRunning;
	/**
	 * Set by the first INVALID status, so later INVALID statuses are only logged. It is also sent
	 * with the send-again PairFlags.
	 */
	public boolean invalidAttempt;
	/**
	 * True only when the host intent's protocol is exactly "SMS", and true by default when
	 * restoring a bundle without the key.
	 */
	public boolean isSmsProtocol;
	/**
	 * Holds the index last given to onStatusChange, or -1 after a network error or on first
	 * creation.
	 */
	public int currentRequestId = -1;

	public String contactId;
	public String phoneNumber;
	public String countryCode;

	// OOB status constants
	private static final String OOB_STATUS_ACCEPTED = "ACCEPTED";
	private static final String OOB_STATUS_DENIED = "DENIED";
	private static final String OOB_STATUS_TIMEDOUT = "TIMEDOUT";
	private static final String OOB_STATUS_INITIATED = "INITIATED";
	private static final String OOB_STATUS_EXCEEDED = "EXCEEDED";
	private static final String OOB_STATUS_INVALID = "INVALID";
	public boolean isResumed;
	/**
	 * Sent to the polling service as an extra. startPollingService does nothing while this is
	 * null.
	 */
	public Parcelable pollingInfoObj;

	/**
	 * Page-view ids for each final status, read by onStatusChanged and created in onCreateView.
	 */
	public class TrackingEvents {

		public AnalyticsPage exceededEvent = AnalyticsPage.TRACK_POPMONEY_OOB_EXCEEDED_ATTEMPTS;
		public AnalyticsPage invalidEvent = AnalyticsPage.TRACK_POPMONEY_OOB_INVALID_RESPONSE;
		public AnalyticsPage timeoutEvent = AnalyticsPage.TRACK_POPMONEY_OOB_TIME_OUT;
		public AnalyticsPage denyEvent = AnalyticsPage.TRACK_POPMONEY_OOB_DENY;
		public AnalyticsPage successEvent = AnalyticsPage.TRACK_POPMONEY_OOB_SUCCESS;
	}

	/**
	 * String resource ids used by updateMessages and by the INVALID branch of onStatusChanged.
	 */
	public class MessageStrings {

		public int textAgainText = R.string.poll_oob_text_again;
		public int awhileText = R.string.poll_oob_been_awhile_text;
		public int textUsBackText = R.string.poll_oob_text_us_back;
		public int textMessage = R.string.poll_oob_text_message;
		public int textAgainFallback = R.string.poll_oob_text_again;
		public int tryAgainEscalation = R.string.poll_oob_try_again_escalation;
		public int invalidResponseText = R.string.poll_oob_text_message_invalid_response;
		public int callAgain = R.string.poll_oob_call_again;
		public int awhileCall = R.string.poll_oob_been_awhile_call;
		public int callComing = R.string.poll_oob_call_coming;
		public int callMessage = R.string.poll_oob_call_message;

		public int sendingAgainText = R.string.poll_oob_sending_again;
		public int callingAgainText = R.string.poll_oob_calling_again;
	}

	/**
	 * Both helpers are null until onCreateView runs, so status and message updates depend on that
	 * having happened.
	 */
	public MessageStrings messageStrings;
	public TrackingEvents trackingEvents;
	/**
	 * Static and shared by every instance, holding at most one event.
	 */
	public static Serializable pendingEvent;

	// Key passed to the session when registering as its network listener
	public static final long startTime = System.currentTimeMillis();

	@Override
	public void onStatusChanged(String status) {

		// A null status is ignored. DENIED and EXCEEDED both report BooleanState(false) but track
		// different pages. INITIATED and unknown statuses are only logged.
		if (status != null) {

			if (OOB_STATUS_ACCEPTED.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_ACCEPTED", status);
				SessionTracker.trackPageView(trackingEvents.successEvent);
				dispatchEvent(new BooleanState(true));

			} else if (OOB_STATUS_DENIED.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_DENIED", status);
				SessionTracker.trackPageView(trackingEvents.denyEvent);
				dispatchEvent(new BooleanState(false));

			} else if (OOB_STATUS_EXCEEDED.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_EXCEEDED", status);
				SessionTracker.trackPageView(trackingEvents.exceededEvent);
				dispatchEvent(new BooleanState(false));

			} else if (OOB_STATUS_TIMEDOUT.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_TIMEDOUT", status);
				SessionTracker.trackPageView(trackingEvents.timeoutEvent);
				dispatchEvent(new OOBTimeoutEvent());

			} else if (OOB_STATUS_INVALID.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_INVALID", status);

				// Only the first INVALID status tracks, sends a SerializableRecord and rewires the
				// send-again button.
				if (!invalidAttempt) {

					SessionTracker.trackPageView(trackingEvents.invalidEvent);
					dispatchEvent(new SerializableRecord());
					invalidAttempt = true;

					Button sendAgainButton = (Button) findViewSafe(R.id.btn_sendAgain);

					sendAgainButton.setOnClickListener(this);

					TextView messageHeader = (TextView) findViewSafe(R.id.txt_messageHeader);
					TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
					RelativeLayout descriptionParent = (RelativeLayout) findViewSafe(R.id.descriptionParent);

					// For the call protocol, only the event and the listener change, and the texts
					// stay as updateMessages left them.
					if (isSmsProtocol) {

						descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
						sendAgainButton.setText(AppUtils.getString(messageStrings.textAgainFallback));
						messageHeader.setText(messageStrings.tryAgainEscalation);
						messageText.setText(messageStrings.invalidResponseText);
					}
				}
			} else if (OOB_STATUS_INITIATED.equals(status)) {

				AppUtils.logMessage("OOB_STATUS_INITIATED", status);

			} else {

				AppUtils.logMessage("OOB Status Unknown", status);
			}
		}
	}

	@Override
	public boolean shouldHandleNetworkError() {

		// Every network error re-enables send-again, reports FalseFlag with the current id, clears
		// the id and returns false, so the default handling never runs.
		AppUtils.logMessage("OOB Polling Handle Error", "RequestID: " + currentRequestId);

		Button sendAgain = (Button) findViewSafe(R.id.btn_sendAgain);
		sendAgain.setEnabled(true);

		dispatchEvent(new FalseFlag(currentRequestId));
		currentRequestId = -1;

		return false;
	}

	@Override
	public void onLoginRequired() {

		// Acts only when the session's active request is the one recorded by onStatusChange. For
		// example, if both are 3, it refreshes the texts, sends a restart event and starts polling
		// again; if they differ, it only logs.
		if (AppSession.getInstance().activeIndex == currentRequestId) {

			AppUtils.logMessage("On Post Request", "Restart Polling Service");
			updateMessages();

			dispatchEvent(new OOBPollingRestartEvent());

			startPollingService();

		} else {

			AppUtils.logMessage("On Post Request", "Unexpected server response: " + AppSession.getInstance().activeIndex);
		}
	}

	/**
	 * Error 2008 is reported as a failed request for the session's active
	 * request; everything else goes to the default handling.
	 */
	@Override
	public void handleErrorResponse(Message message) {

		AppUtils.logMessage("OOB Polling Service Error", message.toString());

		// On code 2008, the FalseFlag carries the session's activeIndex rather than
		// currentRequestId, and the super handler is skipped.
		if (message.arg1 == 2008) {

			dispatchEvent(new FalseFlag(AppSession.getInstance().activeIndex));

		} else {

			super.handleErrorResponse(message);
		}
	}

	@Override
	public void onBeforeDestroy() {

		// Clears this fragment as the session's network listener.
		AppSession.getInstance().setNetworkListener(startTime, null);
	}

	@Override
	public void onStatusChange(int index) {

		currentRequestId = index;
	}

	/**
	 * This will add an unsent event if the fragment is currently paused, or it
	 * will dispatch it.
	 */
	public final void dispatchEvent(Serializable event) {

		if (event != null) {

			if (!isResumed) {

				pendingEvent = event;

			} else {

				pendingEvent = null;
				AppUtils.getInstance().post(event);
			}
		}
	}

	/**
	 * This method will update the texts and background of the view objects for
	 * the current protocol.
	 */
	public final void updateMessages() {

		Button sendAgainButton = (Button) findViewSafe(R.id.btn_sendAgain);

		sendAgainButton.setOnClickListener(this);

		TextView messageHeader = (TextView) findViewSafe(R.id.txt_messageHeader);
		TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
		TextView awhileText = (TextView) findViewSafe(R.id.txt_awhileText);

		RelativeLayout descriptionParent = (RelativeLayout) findViewSafe(R.id.descriptionParent);

		if (isSmsProtocol) {

			descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
			sendAgainButton.setText(messageStrings.textAgainText);
			awhileText.setText(messageStrings.awhileText);
			messageHeader.setText(messageStrings.textUsBackText);
			messageText.setText(messageStrings.textMessage);

		} else {

			descriptionParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_us));
			sendAgainButton.setText(messageStrings.callAgain);
			awhileText.setText(messageStrings.awhileCall);
			messageHeader.setText(messageStrings.callMessage);
			messageText.setText(messageStrings.callComing);
		}
	}

	/**
	 * Starts the polling service when polling info is available.
	 */
	public final void startPollingService() {

		if (pollingInfoObj != null) {

			AppUtils.logMessage("OOBPollingFragment", "Start Polling Service");

			// The listener is registered before the service starts, under the same startTime key
			// that onBeforeDestroy uses to clear it.
			AppSession.getInstance().setNetworkListener(startTime, this);

			// Start polling service
			Intent pollingIntent = new Intent(appContext, OOBPollingService.class);
			pollingIntent.putExtra("oob_pollling_info_obj_key", pollingInfoObj);

			// This needs the fragment to be attached, since getActivity supplies the context for
			// startService.
			getActivity().startService(pollingIntent);
		}
	}

	/************************************************
	 * Start a timer that calls onDone after the OOB dialog duration
	 ************************************************/
	public final void startResendTimer() {

		// While a timer exists, further calls do nothing. The task runs on the Timer's own thread,
		// calls onDone, then cancels and nulls pollTimer so a later call can schedule again.
		if (pollTimer == null) {

			pollTimer = new Timer();
			timerRunning = true;

			pollTimer.schedule(new TimerTask() {

				@Override
				public void run() {

					onDone();

					if (pollTimer != null) {

						pollTimer.cancel();
						timerRunning = false;
						pollTimer = null;
					}
				}
			}, AppUtils.getInteger(R.integer.oob_dialog_duration));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {

			contactId = savedInstanceState.getString("oob_contact_id_key");
			phoneNumber = savedInstanceState.getString("oob_phone_number_key");
			countryCode = savedInstanceState.getString("oob_country_code_key");

			// With no stored protocol, this defaults to the SMS texts.
			isSmsProtocol = savedInstanceState.getBoolean("oob_protocol_key", true);
			currentRequestId = savedInstanceState.getInt("oob_current_request_key");
			invalidAttempt = savedInstanceState.getBoolean("oob_invalid_attempt_key");
			timerRunning = savedInstanceState.getBoolean("oob_timer_running_key");

			if (pendingEvent == null) {
				pendingEvent = savedInstanceState.getSerializable("oob_unsent_event_key");
			}

			// A restored timer starts over with the full delay, not the time that was left.
			if (timerRunning) {
				startResendTimer();
			}

		} else {

			// On first creation, state comes from the host intent, any shared queued event is
			// dropped and polling starts. A recreated fragment does not restart the service here.
			Intent hostIntent = getHostIntent();
			contactId = hostIntent.getStringExtra("oob_contact_id_key");
			phoneNumber = hostIntent.getStringExtra("oob_phone_number_key");
			countryCode = hostIntent.getStringExtra("oob_country_code_key");
			isSmsProtocol = "SMS".equals(hostIntent.getStringExtra("oob_protocol_key"));

			currentRequestId = -1;
			invalidAttempt = false;
			timerRunning = false;
			pendingEvent = null;

			startPollingService();
		}

		// The texts are set on both paths, so they always match isSmsProtocol.
		updateMessages();
	}

	@Override
	public void onClick(View v) {

		if (R.id.btn_sendAgain == v.getId()) {

			// The send-again click posts directly rather than going through the paused-state
			// queue.
			AppUtils.getInstance().post(new PairFlags(isSmsProtocol, invalidAttempt));

		} else {

			super.onClick(v);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		LayoutInflater mFactoryInflater = getLayoutInflaterWithFactory(inflater);
		View view = mFactoryInflater.inflate(R.layout.oob_polling_layout, null);

		messageStrings = new MessageStrings();
		trackingEvents = new TrackingEvents();

		rootView = view;

		return rootView;
	}

	@Override
	public void onPause() {

		AppUtils.getInstance().unregister(this);

		// After this, events sent while paused are held in pendingEvent until onResume.
		isResumed = false;

		super.onPause();
	}

	@Override
	public void onResume() {

		AppUtils.getInstance().register(this);

		// The fragment is registered and marked resumed before the queued event is posted.
		isResumed = true;
		dispatchEvent(pendingEvent);

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		outState.putString("oob_contact_id_key", contactId);
		outState.putString("oob_phone_number_key", phoneNumber);
		outState.putString("oob_country_code_key", countryCode);
		outState.putBoolean("oob_protocol_key", isSmsProtocol);

		outState.putInt("oob_current_request_key", currentRequestId);
		outState.putBoolean("oob_invalid_attempt_key", invalidAttempt);
		// Saving timerRunning is what lets onActivityCreated schedule the resend timer again.
		outState.putBoolean("oob_timer_running_key", timerRunning);
		outState.putSerializable("oob_unsent_event_key", pendingEvent);
	}
}
