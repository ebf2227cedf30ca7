/*
 * Dialog button handler on the MFA polling screen that asks again for a verification code by SMS
 * or voice call. It stops the running PollStatusService and builds one of two request types,
 * depending on whether the fragment holds a key id type. It records that request's type as the
 * fragment's poll id and starts the request. It then resets the response flag, poll views and
 * loading message, launches the caller with request code 102, arms a timeout timer if none exists,
 * and disables the send-again button.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.services.PollStatusService;

import app.banking.helpers2.AppUtils;

import java.util.Timer;

public class MfaResendListener implements DialogInterface.OnClickListener {
    public final MFAPollStatusFragment fragment;

    public MfaResendListener(MFAPollStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.onDone();

        Intent stopOOBService;
        stopOOBService = new Intent(fragment.appContext, PollStatusService.class);
        // The service started for the earlier request is stopped before a new request is issued.
        fragment.getActivity().stopService(stopOOBService);


        // With a key id type, the request names the destination by that id type. Without one, a
        // new ContactInfo is built from the phone number and country code and sent in a
        // new-destination request.
        if (fragment.keyIdType != null) {
            InitOOBwithDestInfoObj initOOBwithDestInfoObj = new InitOOBwithDestInfoObj();
            initOOBwithDestInfoObj.setIdType(fragment.keyIdType);

            // decide that the use wants to call or
            // get text message
            if (fragment.useTextProtocol) {
                initOOBwithDestInfoObj.setChannelType("SMS");
            } else {
                initOOBwithDestInfoObj.setChannelType("VOICE");
            }
            initOOBwithDestInfoObj.setContactInfo(fragment.phoneNumber);
            fragment.pollId = initOOBwithDestInfoObj.getRequestType();
            fragment.startNetworkRequest(initOOBwithDestInfoObj);
        } else {
            ContactInfo info = new ContactInfo();
            info.setDefault(false);
            info.setActivated(false);
            info.setNickname(AppUtils.getString(R.string.cellphone));

            // decide if the use wants to call or
            // get text message
            if (fragment.useTextProtocol) {
                info.setProtocol("SMS");
            } else {
                info.setProtocol("VOICE");
            }
            info.setContactInfo(fragment.phoneNumber);

            if (!TextUtils.isEmpty(fragment.countryCode)) {
                // The country code is sent without its plus sign, e.g. "+44" becomes "44". A null
                // or empty code leaves the field unset.
                info.setCountryCode(fragment.countryCode.replace("+", ""));
            }

            InitOOBwithNewDestInfoObj initOOBwithNewDestInfoObj = new InitOOBwithNewDestInfoObj();
            initOOBwithNewDestInfoObj.addContactInfo(info);
            // In both branches, pollId takes the request type of the request that is actually
            // sent.
            fragment.pollId = initOOBwithNewDestInfoObj.getRequestType();
            fragment.startNetworkRequest(initOOBwithNewDestInfoObj);
        }
        fragment.invalidResponse = false;

        fragment.setupPollViews();

        if (fragment.useTextProtocol) {
            fragment.loadingMessageId = R.string.mfa_sending_again;
        } else {
            fragment.loadingMessageId = R.string.mfa_calling_again;
        }

        fragment.startActivityForResultWithCaller(102);

        // The timer is created only while the shared static pollTimer is null, so repeated resends
        // do not stack timeout tasks. The delay comes from the mfa_dialog_duration integer
        // resource.
        if (MFAPollStatusFragment.pollTimer == null) {
            // set the timer for poll service to manage timeout behavior
            fragment.pollTimer = new Timer();
            fragment.pollTimer.schedule(new PollStatusTimerTask(fragment), AppUtils.getInteger(R.integer.mfa_dialog_duration));
        }

        Button sendAgain = (Button) fragment.findViewSafe(R.id.btn_sendAgain);
        sendAgain.setEnabled(false);
    }
}
