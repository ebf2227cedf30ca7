/*
 * Runs an out-of-band verification wait screen and hands its outcome back to the caller through
 * setResult. onCreate builds a VerifyOOBHighRiskInfoObj from intent extras, or restores it from
 * the saved bundle, then gives it to the OOBPollingFragment and starts polling. After that, Otto
 * bus events drive the screen, and they arrive only while the activity is registered between
 * onResume and onPause. Completion and service-error events finish the screen with a result
 * intent. Send-again and timeout events show dialogs, and confirming either one (code 1) re-sends
 * the initiate request and restarts polling. Back and home both open a keep-going dialog instead
 * of leaving.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBPollingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.VerifyOOBHighRiskInfoObj;
import com.banking.bankinglibrary.services.OOBPollingService;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import model.BooleanState;
import model.FalseFlag;
import model.PairFlags;
import model.OOBPollingRestartEvent;
import model.OOBTimeoutEvent;
import app.banking.helpers2.AppUtils;
import app.p2p.P2POobErrorEnum;
import app.session.AppSession;
import app.dialog.AlertConfirmationDialogFragment;
import app.dialog.MultiButtonConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

public class P2POOBPollingActivity extends IFSActivityController {

    /**
     * Set in onCreate only when AppUtils.isBmaEnabled() is true. Otherwise it stays null and the
     * p2p_oob_init title stays in place.
     */
    public String title;
    /**
     * Used by the resend path and by every result handler. It is built from intent extras on first
     * creation and restored under "oob_pollling_info_obj_key" afterwards, so onSaveInstanceState
     * must keep writing it under that same key.
     */
    public VerifyOOBHighRiskInfoObj verifyInfo;

    /**
     * The dialog's confirmation posts OOBDialogConfirmationEvent with code 2. onDialogConfirmation
     * has no case for 2, so confirming leaves the activity open and polling untouched.
     */
    public final void showKeepGoingDialog() {
        AlertConfirmationDialogFragment fragment =
                AlertConfirmationDialogFragment
                        .newInstanceWithDefaultIcon(
                                AppUtils.getString(R.string.poll_oob_alert_title_keep_going),
                                AppUtils.getString(R.string.poll_oob_alert_message_keep_going),
                                new OOBDialogConfirmationEvent(2));
        fragment.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Makes the action-bar home item act like the back key: it opens the keep-going dialog instead
     * of navigating up. Every other id goes to the base controller.
     */
    @Override
    public boolean isHandled(int id) {
        if (android.R.id.home == id) {
            showKeepGoingDialog();
            return true;
        }
        return super.isHandled(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabling home-up is what puts the home item on screen so it can reach isHandled.
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setTitleRes(R.string.p2p_oob_init);
        actionBarWrapper.setMainItemVisible(View.VISIBLE);

        int headerId = R.id.fragment_P2POOBHeader;
        int fragmentId = R.id.fragment_P2POOBFragment;
        // The layout must contain both the header and the polling fragment, because the
        // findFragmentById lookup below casts the result without a null check.
        setUpContentView(R.layout.p2p_oob_polling_activity, new int[]{headerId, fragmentId}, false);

        // A null bundle means first launch, so the request is read from the intent. On recreation
        // it is restored instead, which keeps data set after launch.
        if (savedInstanceState == null) {

            Intent intent = getIntent();
            verifyInfo = new VerifyOOBHighRiskInfoObj();
            verifyInfo.setStateHandle(intent.getStringExtra("state_handle_key"));
            verifyInfo.setPaymentId(intent.getStringExtra("oob_payment_id_key"));
            verifyInfo.setTrnxId(intent.getStringExtra("trnxid_key"));
            // The customer id comes from the current session rather than from the intent.
            verifyInfo.setFICustomerId(AppSession.getInstance().userId);
            verifyInfo.setContactInfo(intent.getStringExtra("oob_phone_number_key"));
            verifyInfo.setChannelType(intent.getStringExtra("oob_protocol_key"));
            verifyInfo.setIdType(intent.getStringExtra("oob_contact_id_key"));

            // start with analytics
            SessionTracker.trackAppOpen(this);
            // Only the exact string "VOICE" logs the voice polling page. Any other channel,
            // including a missing extra (null), logs the text polling page.
            if ("VOICE".equals(verifyInfo.getChannelType())) {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_VOICE_POLLING);
            } else {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_TEXT_POLLING);
            }

        } else {
            verifyInfo = savedInstanceState.getParcelable("oob_pollling_info_obj_key");
        }

        // The key for the custom title is the value of a string resource, not a literal. A null or
        // empty title leaves the resource title set above.
        if(AppUtils.isBmaEnabled()){
            if(null == savedInstanceState){
                title = getIntent().getStringExtra(AppUtils.getString(R.string.title_id));
            }
            else{
                title = savedInstanceState.getString(AppUtils.getString(R.string.title_id));
            }
            if(title !=null && !title.isEmpty()) {
                actionBarWrapper.setTitle(title);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // This runs on every onCreate, including recreation, so polling is started again after a
        // configuration change. pollingInfoObj is assigned before startPollingService is called.
        OOBPollingFragment oobPollingFragment = (OOBPollingFragment) fragmentManager.findFragmentById(fragmentId);
        oobPollingFragment.pollingInfoObj = verifyInfo;
        //start polling here
        oobPollingFragment.startPollingService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Code 1 comes from the send-again and timeout dialogs and re-sends the request. Code 3 logs
     * out. Code 2 from the keep-going dialog, and any other code, does nothing.
     */
    @Subscribe
    public void onDialogConfirmation(OOBDialogConfirmationEvent confirmation) {
        switch (confirmation.oobResultCode) {

            case 1:
                // send again request
                InitOOBHighRiskInfoObj sendReq = new InitOOBHighRiskInfoObj();
                sendReq.setPaymentId(verifyInfo.getPaymentId());
                sendReq.setTrnxId(verifyInfo.getTrnxId());
                sendReq.setFICustomerId(AppSession.getInstance().userId);

                OOBPollingFragment pollFragment = (OOBPollingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
                // The running polling service is stopped before the resend, and
                // startPollingService below starts a fresh one for the new request.
                Intent stopIntent = new Intent(pollFragment.appContext, OOBPollingService.class);
                pollFragment.getActivity().stopService(stopIntent);
                AppUtils.logMessage("Resend Initiate OOB Request", "For Destination: " + pollFragment.contactId);
                // The request type is stored in the session before startNetworkRequest is called.
                AppSession.getInstance().currentRequestType = sendReq.getRequestType();
                // The channel comes from the fragment's protocol flag: true sends "SMS", false
                // sends "VOICE". The contact id and phone number also come from the fragment, not
                // from verifyInfo.
                sendReq.setChannelType(pollFragment.isSmsProtocol ? "SMS" : "VOICE");
                sendReq.setIdType(pollFragment.contactId);
                sendReq.setContactInfo(pollFragment.phoneNumber);
                pollFragment.startNetworkRequest(sendReq);
                ((Button) pollFragment.findViewSafe(R.id.btn_sendAgain)).setEnabled(false);
                pollFragment.showDialogById(102);
                // Polling starts again for the new request, and the header resets its wrong-code
                // state.
                pollFragment.startPollingService();
                AppUtils.getInstance().post(new OOBPollingRestartEvent());
                break;

            case 3:
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * Posted by the timeout dialog's negative button. The screen closes with RESULT_CANCELED and
     * no data intent. The send-again dialog passes null for its rejection event, so cancelling
     * that dialog does not reach here.
     */
    @Subscribe
    public void onDialogRejection(DialogRejectionEvent event) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Compares event.getKeyCode() rather than the keyCode parameter. Back is consumed and opens
     * the keep-going dialog, so the key alone never closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showKeepGoingDialog();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with RESULT_OK and OOB_ERROR_NONE. The success flag is copied from event.enabled,
     * and the ids and state handle are echoed from verifyInfo.
     */
    @Subscribe
    public void onOOBComplete(BooleanState event) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("oob_success_key", event.enabled);
        returnIntent.putExtra("oob_payment_id_key", verifyInfo.getPaymentId());
        returnIntent.putExtra("trnxid_key", verifyInfo.getTrnxId());
        returnIntent.putExtra("state_handle_key", verifyInfo.getStateHandle());
        returnIntent.putExtra("oob_error_type_key", P2POobErrorEnum.OOB_ERROR_NONE);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Also finishes with RESULT_OK, so a caller must read oob_error_type_key (OOB_SERVICE_ERROR
     * here) to tell a failed request from a completed one.
     */
    @Subscribe
    public void onOOBRequestError(FalseFlag event) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("oob_success_key", event.enabled);
        returnIntent.putExtra("oob_payment_id_key", verifyInfo.getPaymentId());
        returnIntent.putExtra("trnxid_key", verifyInfo.getTrnxId());
        returnIntent.putExtra("state_handle_key", verifyInfo.getStateHandle());
        returnIntent.putExtra("oob_error_type_key", P2POobErrorEnum.OOB_SERVICE_ERROR);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * event.first selects text (true) or call (false), and event.second only matters for text.
     * Trace: first=true with second=true shows "text me again" with the invalid-text message.
     * first=true with second=false shows the allow-text message. first=false shows "call again"
     * whatever second is. OK posts code 1 (resend).
     */
    @Subscribe
    public void onOOBSendAgain(PairFlags event) {

        String message;
        // This local shadows the title field, so building this dialog never changes the action-bar
        // title.
        String title;
        int resendMsgId;
        int resendTitleId;

        if(event.first) {
            if(event.second) {
                resendMsgId = R.string.poll_oob_invalid_text_msg;
            } else {
                resendMsgId = R.string.poll_oob_allow_text_msg;
            }
            resendTitleId = R.string.poll_oob_text_me_again;
        } else {
            resendTitleId = R.string.poll_oob_call_again;
            resendMsgId = R.string.poll_oob_allow_call_msg;
        }

        title = AppUtils.getString(resendTitleId);
        message = AppUtils.getString(resendMsgId);
        MultiButtonConfirmationDialogFragment dialogFragment =
                MultiButtonConfirmationDialogFragment
                        .newInstance(title,
                                message,
                                AppUtils.getString(R.string.AlertButton_OK),
                                new OOBDialogConfirmationEvent(1),
                                AppUtils.getString(R.string.dialog_fragment_negative_button),
                                null);

        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * "Try again" posts code 1 and takes the same resend path as send-again. The negative button
     * posts DialogRejectionEvent, which cancels and finishes.
     */
    @Subscribe
    public void onOOBTimeout(OOBTimeoutEvent event) {
        MultiButtonConfirmationDialogFragment dialogFragment =
                MultiButtonConfirmationDialogFragment
                        .newInstance(AppUtils.getString(R.string.poll_oob_alert_title_sorry),
                                AppUtils.getString(R.string.poll_oob_didnt_get_respose_in_time),
                                AppUtils.getString(R.string.poll_oob_try_again),
                                new OOBDialogConfirmationEvent(1),
                                AppUtils.getString(R.string.dialog_fragment_negative_button),
                                new DialogRejectionEvent());
        dialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Unregistering before super.onPause stops bus events from reaching a paused activity.
     * onResume registers again before super.onResume.
     */
    @Override
    public void onPause() {
        AppUtils.getInstance().unregister(this);
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        AppUtils.getInstance().register(this);
        super.onResume();
        SessionTracker.trackAppOpen(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("oob_pollling_info_obj_key", verifyInfo);
    }
}
