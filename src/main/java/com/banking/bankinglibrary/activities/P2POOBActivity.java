/*
 * Runs the out-of-band verification step of a P2P payment for P2PActivity, which starts it for
 * result. It takes the payment and transaction ids from the intent or from saved state. On each
 * resume it prepares the OOBInitiateFragment with a destinations request and an init request, then
 * registers with the AppUtils event bus; it unregisters in onPause. Subscriber methods react to
 * posted events: they start the polling activity, return service or no-destination errors as
 * RESULT_OK, or show the on-hold dialog. That dialog's confirmation cancels the flow, and the back
 * key and the home button both open it.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;

import app.dialog.MultiButtonConfirmationDialogFragment;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.p2p.P2POobErrorEnum;
import app.session.AppSession;

import model.BlankRecord;
import model.ContactState;
import model.DisabledFlag;
import model.FalseFlag;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Iterator;

public class P2POOBActivity extends IFSActivityController {

    /**
     * Both ids are copied into every outgoing intent and saved in onSaveInstanceState.
     */
    public String paymentId;
    public String trnxId;

    @Subscribe
    public void OnOOBStartPolling(ContactState contactState) {
        Intent intent = new Intent(this, P2POOBPollingActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT sends the polling activity's result to this activity's
        // caller, so finishing here keeps the result chain to P2PActivity intact.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        ContactInfo destination = contactState.contact;
		intent.putExtra("oob_phone_number_key", destination.getContactInfo());
		intent.putExtra("oob_protocol_key", destination.getProtocol());
		intent.putExtra("oob_contact_id_key", destination.getIDType());
		intent.putExtra("oob_country_code_key", destination.getCountryCode());
        intent.putExtra("oob_payment_id_key", paymentId);
        intent.putExtra("trnxid_key", trnxId);
        intent.putExtra("state_handle_key", getStateHandle());
        startActivity(intent);
        finish();
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Subscribe
    public void cannotAccessNumbers(BlankRecord v) {
        showOnHoldDialog();
    }

    public final String getStateHandle() {
        // Returns an empty string when there is no session or no settings map, and null when the
        // map lacks the key.
        String tokenField = "";
        AppSession appSession = AppSession.getInstance();
        if(appSession != null) {
            HashMap<String, String> settings = appSession.settings;
            if(settings != null) {
                tokenField =
                        settings.get(AppUtils.getString(R.string.intuit_ifs_statehandle));
            }
        }

        return tokenField;
    }

	@Override
	public boolean isHandled(int menuId) {
		boolean isHandled = false;

		/*this is the "back pressed (<) in the top left corner" We don't need
        to call super here because we handled the click.*/
		if (android.R.id.home == menuId) {
            showOnHoldDialog();
            isHandled = true;
        } else {
			isHandled = super.isHandled(menuId);
		}

		return isHandled;
	}

    public final void showOnHoldDialog() {
        // The positive button posts an event with code 2, which onDialogConfirmation turns into a
        // cancellation; the negative button has no event.
        MultiButtonConfirmationDialogFragment dialog = MultiButtonConfirmationDialogFragment.newInstance(AppUtils.getString(R.string.p2p_on_hold_title),
                AppUtils.getString(R.string.p2p_on_hold_msg),
                AppUtils.getString(R.string.AlertButton_OK),
                new OOBDialogConfirmationEvent(2),
                AppUtils.getString(R.string.dialog_fragment_negative_button), null);

        dialog.show(getSupportFragmentManager(), this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle pState) {
        super.onCreate(pState);

        final int LAYOUT_ID = R.layout.p2p_oob_activity;
        ActionBarWrapper wrapper = actionBarWrapper;
        wrapper.homeUpEnabled = true;
        wrapper.applyHomeOptions();

        actionBarWrapper.setTitleRes(R.string.p2p_oob_init);
        actionBarWrapper.setMainItemVisible(0);

        final int[] fragmentIds = new int[] {R.id.fragment_P2POOBHeader, R.id.fragment_P2POOBFragment};

        setUpContentView(LAYOUT_ID, fragmentIds, false);

        if (pState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                paymentId = intent.getStringExtra("p2p_paymentid_entry_key");
                trnxId = intent.getStringExtra("p2p_trnxid_entry_key");
            }
        } else {
            paymentId = pState.getString("p2p_oob_payment_id_key");
            trnxId = pState.getString("p2p_oob_trnx_id_key");
        }
    }

    @Subscribe
    public void onDialogConfirmation(OOBDialogConfirmationEvent request) {
        // Code 2 cancels, and P2PActivity then goes to account detail; code 1 logs out; any other
        // code is ignored.
        switch (request.resultCode) {
            case 2:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case 1:
                super.logout();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        // The back key is always consumed here, so the user can only leave through the dialog.
        if (pEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showOnHoldDialog();
            return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    @Subscribe
	public void onOOBNoDestinations(DisabledFlag value) {
		Intent intent = new Intent();
		// The event's enabled value becomes the success flag; P2PActivity only reads the error
		// type when that flag is false.
		intent.putExtra("oob_success_key", value.enabled);

        intent.putExtra("oob_payment_id_key", paymentId);
        intent.putExtra("trnxid_key", trnxId);
        intent.putExtra("state_handle_key", getStateHandle());
		intent.putExtra("oob_error_type_key", P2POobErrorEnum.OOB_NO_DESTINATIONS);

        setResult(Activity.RESULT_OK, intent);
        finish();
	}

    @Subscribe
    public void onOOBRequestError(FalseFlag value) {
        Intent intent = new Intent();
        intent.putExtra("oob_success_key", value.enabled);

        intent.putExtra("oob_payment_id_key", paymentId);
        intent.putExtra("trnxid_key", trnxId);
        intent.putExtra("state_handle_key", getStateHandle());
        intent.putExtra("oob_error_type_key", P2POobErrorEnum.OOB_SERVICE_ERROR);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, pairing with the registration in onResume, so events
        // are not delivered while paused.
        AppUtils.getInstance().unregister(this);
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
	public void onResume() {
        // The destinations request is rebuilt on every resume. If no destinations are loaded yet,
        // the request starts; otherwise a pending selectedDestination is resolved to a contact and
        // then cleared, so the match is done only once.
        final OOBInitiateFragment fragment = (OOBInitiateFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
        if (fragment != null) {
            OOBDestinationsInfoObj destinationsInfoObj = new OOBDestinationsInfoObj();
            String userId = AppSession.getInstance().userId;
            destinationsInfoObj.setFICustomerId(userId);
            fragment.baseInfoObj = destinationsInfoObj;
            if (fragment.getDestinationContainer() == null) {
                BaseInfoObj baseInfoObj = fragment.baseInfoObj;
                if (baseInfoObj != null) {
                    fragment.currentRequestId = baseInfoObj.getRequestType();
                    fragment.startLoadingRequest(baseInfoObj);
                } else {
                    AppUtils.logMessage("OOB Error" , "Missing get " +
                            "destinations info " +
                            "obj. Did you call " +
                            "setDestinationInfoObj?");
                }
            } else {
                String selectedDestination = fragment.selectedDestination;
                if (!TextUtils.isEmpty(selectedDestination)) {
                    String selected = fragment.selectedDestination;
                    OOBDestinationDataContainer destinations = fragment.getDestinationContainer();
                    if (destinations != null) {
                        if (!TextUtils.isEmpty(selected)) {
                            // Walks the call map, stopping at the first contact whose IDType
                            // equals the selection; the SMS map is searched only if that finds
                            // none. A selectedContact that is already set is kept, because the
                            // loop condition then fails at once.
                            for (Iterator iter = destinations.getCallMap().values().iterator(); fragment.selectedContact == null && iter.hasNext(); ) {
                                fragment.selectedContact = (ContactInfo) iter.next();
                                if (!TextUtils.equals(selected, fragment.selectedContact.getIDType())) {
                                    fragment.selectedContact = null;
                                }
                            }
                            if (fragment.selectedContact == null) {
                                for (Iterator iter = destinations.getSmsMap().values().iterator(); fragment.selectedContact == null && iter.hasNext(); ) {
                                    fragment.selectedContact = (ContactInfo) iter.next();
                                    if (!TextUtils.equals(selected, fragment.selectedContact.getIDType())) {
                                        fragment.selectedContact = null;
                                    }
                                }
                            }
                        }
                    }
                    fragment.selectedDestination = null;
                }
                fragment.showNumberButtons();
            }

            // The init request is rebuilt with the current payment id, transaction id and user id.
            InitOOBHighRiskInfoObj initInfoObj = new InitOOBHighRiskInfoObj();
            initInfoObj.setPaymentId(paymentId);
            initInfoObj.setTrnxId(trnxId);
            initInfoObj.setFICustomerId(AppSession.getInstance().userId);
            fragment.initInfoObj = initInfoObj;
        }
        AppUtils.getInstance().register(this);
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_INITIATE_OOB_ACTIVITY);
    }

    @Override
    public void onSaveInstanceState(Bundle pState) {
        super.onSaveInstanceState(pState);
        // These keys are the ones onCreate reads back when it is given saved state.
        pState.putString("p2p_oob_payment_id_key", paymentId);
        pState.putString("p2p_oob_trnx_id_key", trnxId);
    }
}
