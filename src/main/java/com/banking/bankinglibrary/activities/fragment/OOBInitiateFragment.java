/*
 * Lets the user pick a phone number for a one-time contact by text or call, using the destination
 * list cached in the session, and starts the init OOB request for that choice. showNumberButtons
 * builds one row per display number. Each row's text and call buttons carry a ContactInfo tag,
 * which onClick copies into selectedContact before requestInit sends initInfoObj. currentRequestId
 * records which request is in flight, and shouldHandleNetworkError, onLoginRequired and
 * handleErrorResponse branch on it and reset it to -1. Outgoing events pass through dispatchEvent,
 * which holds the latest one in the static pendingEvent while the fragment is paused.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import model.BlankRecord;
import model.DisabledFlag;
import model.FalseFlag;
import model.ContactState;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OOBInitiateFragment extends SessionFragment {

	public boolean isResumed;
	/**
	 * Holds -1 when no request is in flight; otherwise it holds the request type of initInfoObj or
	 * the destinations request id.
	 */
	public int currentRequestId;
	/**
	 * Set only by a 404 on the destinations request, and read by shouldHandleNetworkError to
	 * choose DisabledFlag over FalseFlag.
	 */
	public boolean userNotFound;
	/**
	 * Filled only from saved state, where onSaveInstanceState stores the ID type of
	 * selectedContact under this key.
	 */
	public String selectedDestination;

	public ContactInfo selectedContact;

	/**
	 * Static, so every instance shares this one slot, and a newer queued event overwrites an older
	 * one.
	 */
	public static Serializable pendingEvent;
	public InitOOBwithDestInfoObj initInfoObj;
	public BaseInfoObj baseInfoObj;

	@Override
	public boolean shouldHandleNetworkError() {

		// Request ids other than REQUEST_OOB_DESTINATIONS and REQUEST_INIT_OOB_HIGH_RISK fall through to the default handling by returning
		// true.
		boolean shouldHandle = true;

		// An error on the destinations request reports DisabledFlag when the earlier 404 set
		// userNotFound, and FalseFlag otherwise.
		if (currentRequestId == BaseRequestCreator.REQUEST_OOB_DESTINATIONS) {

			AppUtils.logMessage("SSW", "Error on get Destinations");

			if (userNotFound) {

				dispatchEvent(new DisabledFlag());

			} else {

				dispatchEvent(new FalseFlag(currentRequestId));
			}

			// Returning false keeps the default handling out, and the -1 stops a later callback
			// from acting on the same request again.
			shouldHandle = false;
			currentRequestId = -1;

		} else if (currentRequestId == BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK) {

			AppUtils.logMessage("SSW", "Error on Init OOB");

			dispatchEvent(new FalseFlag(currentRequestId));

			shouldHandle = false;
			currentRequestId = -1;
		}

		return shouldHandle;
	}

	@Override
	public void onLoginRequired() {

		if (currentRequestId == BaseRequestCreator.REQUEST_OOB_DESTINATIONS) {

			currentRequestId = -1;

			// With no cached container, nothing is built and no event is sent.
			OOBDestinationDataContainer container = getDestinationContainer();

			if (container != null) {

				showNumberButtons();
			}

		} else if (currentRequestId == BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK) {

			currentRequestId = -1;

			// A null selection means ContactState is not sent, but the request id is still
			// cleared.
			if (selectedContact != null) {
				dispatchEvent(new ContactState(selectedContact));
			}
		}
	}

	/**
	 * Records a 404 on the get OOB destinations request so that the error
	 * handling reports the user as not found.
	 */
	@Override
	public void handleErrorResponse(Message message) {

		AppUtils.logMessage("OOB Initiate Service Error", message.toString());

		if (currentRequestId == BaseRequestCreator.REQUEST_OOB_DESTINATIONS) {

			AppSession session = AppSession.getInstance();
			// arg2 picks the error container that the session holds for this response.
			ErrorDataContainer errorContainer = session.getErrorContainer(message.arg2);

			if (errorContainer != null && 404 == errorContainer.getHttpStatusCode()) {

				AppUtils.logMessage("OOB Initiate Service Error", errorContainer.getStatusMessage() + " "
						+ errorContainer.getHttpStatusCode());

				// leave request active, this will be dealt with in shouldHandleNetworkError
				userNotFound = true;
			}
		}

		// The super call runs in every case, including after a 404 has set userNotFound.
		super.handleErrorResponse(message);
	}

	/**
	 * When the user has selected the number that they would like to have
	 * called/texted, this code will fill the init OOB request from the selected
	 * ContactInfo and start the request.
	 */
	public final void requestInit() {

		if (initInfoObj != null) {

			// With no selected contact, this returns without logging anything or starting a
			// request.
			if (selectedContact != null) {

				initInfoObj.setChannelType(selectedContact.getProtocol());
				initInfoObj.setIdType(selectedContact.getIDType());
				initInfoObj.setContactInfo(selectedContact.getContactInfo());

				// The id comes from initInfoObj, so the later callbacks match it against
				// REQUEST_INIT_OOB_HIGH_RISK.
				currentRequestId = initInfoObj.getRequestType();

				startLoadingRequest(initInfoObj);
			}

		} else {

			AppUtils.logMessage("OOB Error", "Missing get init OOB info obj. " + "Did you call setInitInfoObj?");
		}
	}

	/**
	 * This will add an unsent event if the fragment is currently paused, or it
	 * will dispatch it.
	 */
	public final void dispatchEvent(Serializable event) {

		// A null event is ignored, so onResume with nothing queued does nothing. While paused, the
		// event replaces any queued one. Once resumed, the queue is cleared before posting.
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
	 * When we get a list of phone numbers that can be contact, this method will
	 * take the numbers apart and create the UI with them.
	 */
	public final void showNumberButtons() {

		int numberCount = 0;
		String phoneNumber;
		List<String> displayNumbers;

		// The cast result is used without a null check in both branches below.
		Button cantContactBtn = (Button) findViewSafe(R.id.btn_cant_access);
		OOBDestinationDataContainer container = getDestinationContainer();
		if (container != null) {
			displayNumbers = container.getDisplayNumberList();
		} else {
			displayNumbers = null;
		}

		// numberCount stays 0 when the container or its list is null, which leads to the branch
		// that hides the button and sends DisabledFlag.
		if (displayNumbers != null) {
			numberCount = displayNumbers.size();
		}

		if (numberCount > 0) {

			cantContactBtn.setVisibility(View.VISIBLE);

			// Two or more numbers get the plural label. A single number gets the singular label
			// and also hides the padding view.
			if (1 < numberCount) {

				cantContactBtn.setText(R.string.init_oob_cant_access_numbers);

			} else {

				cantContactBtn.setText(R.string.init_oob_cant_access_number);

				View paddingView = findViewSafe(R.id.layout_padding);
				if (paddingView != null) {
					paddingView.setVisibility(View.INVISIBLE);
				}
			}

			cantContactBtn.setOnClickListener(this);

			boolean enabled;

			// This is fetched again but cannot be null here, because numberCount > 0 needed a
			// container. Both maps are used without null checks.
			OOBDestinationDataContainer destinationContainer = getDestinationContainer();

			Map<String, ContactInfo> callMap = destinationContainer.getCallMap();
			Map<String, ContactInfo> smsMap = destinationContainer.getSmsMap();
			List<String> keys = destinationContainer.getDisplayNumberList();

			ContactInfo smsContact = null;
			ContactInfo callContact = null;

			LinearLayout layout = (LinearLayout) findViewSafe(R.id.number_row_layout);

			if (keys != null && 0 < keys.size() && layout != null) {

				// Clearing first lets repeated calls rebuild the rows instead of adding copies.
				layout.removeAllViews();

				for (String key : keys) {

					// Each display number is the key into both maps. A channel whose map has no
					// entry gets a disabled button.
					smsContact = smsMap.get(key);
					callContact = callMap.get(key);

					phoneNumber = key;

					View numberRow = getLayoutInflater().inflate(R.layout.initoob_number_row, null);
					Button textMe = (Button) numberRow.findViewById(R.id.btn_txtme);
					String contentDescription;

					if (smsContact != null) {

						textMe.setOnClickListener(this);
						// Stored as a tag so it can be used as
						// an response object
						textMe.setTag(smsContact);
						enabled = true;
						contentDescription = getResources().getString(R.string.enabled_text_btn);

					} else {

						enabled = false;
						contentDescription = getResources().getString(R.string.disabled_text_btn);
					}

					textMe.setEnabled(enabled);
					textMe.setContentDescription(contentDescription);

					Button callMe = (Button) numberRow.findViewById(R.id.btn_callme);

					if (callContact != null) {

						callMe.setEnabled(true);
						callMe.setOnClickListener(this);
						// Stored as a tag so it can be used as
						// an response object
						callMe.setTag(callContact);

					} else {

						callMe.setEnabled(false);
					}

					// Masking runs only when at least one channel exists, so a number with neither
					// channel is shown exactly as its key. The mask runs before the formatting.
					ContactInfo channelContact = smsContact != null ? smsContact : callContact;

					if (channelContact != null && !TextUtils.isEmpty(phoneNumber)) {
						phoneNumber = AppUtils.maskAllButLastFour(phoneNumber);
						phoneNumber = AppUtils.formatPhoneNumber(phoneNumber);
					}

					((TextView) numberRow.findViewById(R.id.txt_phone_num)).setText(phoneNumber);
					layout.addView(numberRow);
				}
			}

		} else {

			cantContactBtn.setVisibility(View.INVISIBLE);
			dispatchEvent(new DisabledFlag());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {

			selectedDestination = savedInstanceState.getString("initiate_bbo_selected_destination_key");
			userNotFound = savedInstanceState.getBoolean("user_not_found_key");
			currentRequestId = savedInstanceState.getInt("current_request_id_key", -1);

			// A non-null static event queued by a live instance is kept rather than replaced by
			// the bundled copy. A fresh creation clears it.
			if (pendingEvent == null) {
				pendingEvent = savedInstanceState.getSerializable("initiate_oob_unsent_event_key");
			}

		} else {

			pendingEvent = null;
		}
	}

	/**
	 * Retrieve the cached OOB destination container, if any.
	 */
	public final OOBDestinationDataContainer getDestinationContainer() {

		AppSession session = AppSession.getInstance();

		String key = OOBDestinationDataContainer.class.getName();

		// The container is stored under the class's full name and is null when it has not been
		// cached.
		return (OOBDestinationDataContainer) session.dataContainers.get(key);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		if (viewId == R.id.btn_cant_access) {

			// The can't-access button posts directly, without the paused-state queue in
			// dispatchEvent.
			AppUtils.getInstance().post(new BlankRecord());

		} else if (viewId == R.id.btn_txtme) {

			// The tag was set in showNumberButtons, and only for enabled buttons, since disabled
			// ones get no listener.
			selectedContact = (ContactInfo) v.getTag();
			requestInit();

		} else if (viewId == R.id.btn_callme) {

			selectedContact = (ContactInfo) v.getTag();
			requestInit();
		}

		// super.onClick runs after every branch.
		super.onClick(v);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View view = null;

		// These are reset on every view creation. For a recreated fragment, onActivityCreated then
		// overwrites them from saved state.
		selectedDestination = null;
		userNotFound = false;

		LayoutInflater mFactoryInflater = getLayoutInflaterWithFactory(inflater);

		view = mFactoryInflater.inflate(R.layout.initoob_text_me_call_me_layout, null);

		rootView = view;

		return rootView;
	}

	@Override
	public void onPause() {

		// Unregistering before clearing isResumed means events sent from now on are queued, not
		// posted.
		AppUtils.getInstance().unregister(this);

		isResumed = false;

		super.onPause();
	}

	@Override
	public void onResume() {

		// Registering before the queued event is posted means this fragment is already subscribed
		// when it goes out.
		AppUtils.getInstance().register(this);

		isResumed = true;
		dispatchEvent(pendingEvent);

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Only the ID type is saved. selectedContact itself is not restored.
		if (selectedContact != null) {
			outState.putString("initiate_bbo_selected_destination_key", selectedContact.getIDType());
		}

		outState.putInt("current_request_id_key", currentRequestId);
		outState.putBoolean("user_not_found_key", userNotFound);
		outState.putSerializable("initiate_oob_unsent_event_key", pendingEvent);
	}

}
