/*
 * Resends one out-of-band status request until the reply gives a final MFA status or an error.
 * onStart takes the request from the intent and sends it through NetworkService with this service
 * as the listener. Each successful reply either schedules another send through pollHandler after
 * the configured delay, or reports the final status and stops. The listener that receives status
 * changes and errors is looked up again in AppSession on every reply, and onDestroy cancels any
 * pending poll and removes the network listener.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBPollingFragment;
import com.banking.bankinglibrary.model.datacontainer.InitiateOOBDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.callbacks.ErrorCallback;
import app.callbacks.ServiceCallback;
import app.session.AppSession;

/**
 * The OOB Polling service which polls the server to check the status of the OOB request.
 */

public class OOBPollingService extends Service implements ServiceCallback {

    /**
     * Built in the constructor without a Looper, so it runs on the thread that constructs the
     * service; any message it receives triggers another send.
     */
    public Handler pollHandler;
    /**
     * Null until the first reply, so the first send reports no status change; it is refreshed from
     * the session on each reply.
     */
    public ErrorCallback statusListener;
    /**
     * Holds the id of the last request sent, which onDestroy uses to remove this service's network
     * listener.
     */
    public long requestId;
    public BaseInfoObj requestInfo;

    public static final int defaultWhat = 0;

    public OOBPollingService() {
        pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                sendPollRequest();
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // A null intent sends no request.
        if(intent!=null) {

            //Get the requestInfoObj from the intent and call the common send poll request method
            requestInfo = intent.getParcelableExtra("oob_pollling_info_obj_key");
            sendPollRequest();
        }

        super.onStart(intent, startId);
    }

    public final void sendPollRequest() {

        final AppSession session = AppSession.getInstance();

        // Each poll resends the same requestInfo. It is stored in the session again and this
        // service is re-registered as its listener before NetworkService starts, so the next reply
        // reaches handleServiceResponse.
        session.activeIndex = requestInfo.getRequestType();

        session.putBaseInfo(requestInfo, requestInfo.getRequestId());

        // Reset timer elapsed.
        SessionTimeoutManager timeoutManager = SessionTimeoutManager.getInstance();
        timeoutManager.resetElapsed();
        timeoutManager.restartTimer();

        requestId = requestInfo.getRequestId();
        session.setNetworkListener(requestInfo.getRequestId(), this);

        if (statusListener != null) {
            statusListener.onStatusChange(requestInfo.getRequestType());
        }

        Intent intent = new Intent(getApplicationContext(), NetworkService.class);
        intent.putExtra("requestId", requestInfo.getRequestId());
        startService(intent);
    }

    /**
     * Used both for a final status and for an error; cancelling the timeout timer here undoes the
     * restart that each poll performs.
     */
    public final void stopPolling() {

        AppUtils.logMessage("OOBPolling Service", "Stopping service");
        //Stop the timer

        SessionTimeoutManager timeoutManager = SessionTimeoutManager.getInstance();
        timeoutManager.lastTouchTime = System.currentTimeMillis();
        timeoutManager.cancelTimer();
        stopSelf();
    }

    @Override
    public void handleServiceResponse(Message message) {

        final AppSession session = AppSession.getInstance();

        // The listener is read under OOBPollingFragment.startTime on each reply and may be null,
        // in which case status updates are skipped.
        statusListener = (ErrorCallback) session.getNetworkListener(OOBPollingFragment.startTime);

        switch (message.arg1) {

            case 2002: {
                final InitiateOOBDataContainer initiateOOBDataContainer =
                        (InitiateOOBDataContainer)
                                session.dataContainers.get(InitiateOOBDataContainer.class.getName());

                int secondsToDelay = AppUtils.getInteger(R.integer.oob_polling_delay);

                if (initiateOOBDataContainer != null) {

                    // An INITIATED status, compared ignoring case, keeps polling; when invalid
                    // attempts are above zero, INVALID is reported to the listener first.
                    if (initiateOOBDataContainer.getMFAStatus().equalsIgnoreCase("INITIATED")) {

                        // If MFA status is initiated and invalid attempts is not zero, then set dummy status as Invalid
                        if ( statusListener != null &&
                                initiateOOBDataContainer.getInvalidAttempts() > 0) {
                            statusListener.onStatusChanged("INVALID");
                        }
                        pollHandler.sendEmptyMessageDelayed(1002, secondsToDelay);

                    } else {

                        //Update the listeners with the last state of the OOB and stop polling
                        if (statusListener != null) {
                            // Any other status is final: it is passed to the listener unchanged,
                            // pending polls are removed and the service stops.
                            statusListener.onStatusChanged(initiateOOBDataContainer.getMFAStatus());
                        }
                        pollHandler.removeMessages(1002);
                        stopPolling();
                    }
                }
                //No status available yet, so poll again after the specified delay time
                else {
                    pollHandler.sendEmptyMessageDelayed(1002, secondsToDelay);
                }
                break;
            }

            // Handled like the default case: the error goes to the listener and polling stops, but
            // only when a listener is registered.
            case 2008: {

                if(statusListener!=null) {
                    statusListener.handleErrorResponse(message);
                    stopPolling();
                }
                break;
            }

            default: {
                if (statusListener != null) {
                    statusListener.handleErrorResponse(message);
                    stopPolling();
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        // Removing pending messages keeps the handler from sending another poll after the service
        // is destroyed.
        if(pollHandler.hasMessages(1002)){
            pollHandler.removeMessages(1002);
        }

        AppSession.getInstance().removeNetworkListener(requestId);
        statusListener = null;
        super.onDestroy();
    }
}
