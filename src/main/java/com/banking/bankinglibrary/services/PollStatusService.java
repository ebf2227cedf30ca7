package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

import app.callbacks.ErrorCallback;
import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.session.AppSession;

/**
 * PollStatusService
 * Used to poll account status for MFA
 * 
 */
public class PollStatusService extends Service implements ServiceCallback{
    
    /** 
     * Handler used to receive and send delayed messages to invoke async call to the server.
     * If the status remains in INITIATED state, this handler sends another message after 
     * the polling delay (configurable). 
     */
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // request status again
            requestStatus();
        }
    };
    
    /** Unique id to identify the status request */
    public long pollRequestId;
    
    /**
     * Not used in the shown methods.
     */
    public static final int defaultStatus = 0;
    
    /** Controller for status update display */
    public ErrorCallback statusListener;
    
    /**
     * The delay in milliseconds between polls, read once per service instance from resources.
     */
    public int pollingDelay = AppUtils.getInteger(R.integer.mfa_polling_delay);
    
    /**
     * Parses the status response data and polls for status again depending on the status value.
     * INITIATED state keeps the service polling; any other status ends the polling.
     * 
     * @param credentialData - status response data. keep polling on null.
     */
    public final void handleStatus(ClientCredentialDataContainer credentialData) {
        
        // any valid status value other than INITIATED ends the polling
        if(credentialData != null) {
            // getMFAStatus is assumed to be non-null. handleServiceResponse checks for that before
            // calling this method.
            if(credentialData.getMFAStatus().equalsIgnoreCase("INITIATED")) {
                // send response if activity is visible
                if(credentialData.getAttemptCount() > 0) {
                    if(statusListener != null) {
                        statusListener.onStatusChanged("INVALID");
                        // no error callback; start polling
                    }
                }
                
                // keep polling
                pollHandler.sendEmptyMessageDelayed(1001 , pollingDelay);
            } else {    
                // send response if activity is visible
                if(statusListener != null) {
                    // Any status other than INITIATED, such as EXPIRED, is passed on as is and
                    // ends the polling.
                    statusListener.onStatusChanged(credentialData.getMFAStatus());
                }
                
                // delete pending polling messages, clean up and exit
                pollHandler.removeMessages(1001);
                // Pending messages are removed first, so no extra poll is sent after stopSelf.
                finishPolling();
            } 
        } else {
            // keep polling since there was no valid status response
            pollHandler.sendEmptyMessageDelayed(1001 , pollingDelay);
        }
    }
    
    /**
     * Sends message to NetworkService to request status. 
     */
    public final void requestStatus() {
        // Create message to request a status
        final BaseInfoObj requestInfoObj = new ClientCredentialInfoObj();
        
        // set active index for response messages
        AppSession.getInstance().activeIndex = requestInfoObj.getRequestType();
        
        // add info to task map for NetworkService to get
        AppSession.getInstance().baseInfoObjects.put(requestInfoObj.getRequestId(), requestInfoObj);
        
        // Reset timeout manager and then start the service execution
        SessionTimeoutManager.getInstance().resetElapsed();
        // Each poll restarts the session timer, so the session does not time out while waiting for
        // MFA.
        SessionTimeoutManager.getInstance().restartTimer();
        
        // set handler to deal with response
        pollRequestId = requestInfoObj.getRequestId();
        // The service registers itself as the listener for this request id. Only the latest id is
        // kept, and onDestroy removes that one.
        AppSession.getInstance().setNetworkListener(requestInfoObj.getRequestId(), this);
        
        // send data to network service
        if(statusListener != null) {
            // set status to submit if controller is available
            statusListener.onStatusChange(requestInfoObj.getRequestType());
        }
        // NetworkService gets only the request id and reads the request object from
        // baseInfoObjects.
        final Intent intent = new Intent(getApplicationContext(), NetworkService.class);
        intent.putExtra("requestId", requestInfoObj.getRequestId());
        startService(intent);  
    }
    
    /**
     * Close polling service by canceling the timer.
     */
    public final void finishPolling() {
        
        // cancel the session timer and update last touch
        SessionTimeoutManager.getInstance().lastTouchTime = System.currentTimeMillis();
        // The timer restarted by each poll is cancelled here, and the last touch time is set to
        // now so session timeout counts from the end of polling.
        SessionTimeoutManager.getInstance().cancelTimer();
        
        // end service
        stopSelf();      
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    /**
     * Called after a network response has been received.
     */
    @Override
    public void handleServiceResponse(Message msg) {
        // get status listener
    	statusListener = (ErrorCallback) AppSession.getInstance().getNetworkListener(MFAPollStatusFragment.creationTime);
    	        
        // get the error code from message
        switch (msg.arg1) {
            // An HTTP 401 response with an MFA status means the check is still pending or was
            // rejected. It is not treated as a general failure.
            case 2008:
                // Return detailed code in error message
                final ClientCredentialDataContainer credentialData = (ClientCredentialDataContainer)AppSession.getInstance().getErrorContainer(msg.arg2);
                // getErrorContainer is looked up by arg2, which holds the detailed response key.
                if(credentialData != null && credentialData.getHttpStatusCode() == 401 && credentialData.getMFAStatus() != null) {
                    // process INITIATED, INVALID or EXPIRED status
                    handleStatus(credentialData);
                } else {
                    // go no farther in the process cancel the session timer and
                    // update last touch;
                    if(statusListener != null) {
                        statusListener.handleErrorResponse(msg);
                    }
                    // Polling ends whether or not a listener is attached to receive the error.
                    finishPolling();
                }
                break;
            case 2002:
                // Send status update to controller
                if(statusListener != null) {
                    // A plain success response means MFA was approved.
                    statusListener.onStatusChanged("ACCEPTED");
                }
                
                // end polling 
                // cancel the session timer and update last touch
                finishPolling();
                break;
            // A network timeout does not end polling. It retries after the normal delay.
            case 2009:
                // process mfa status timeout
                handleStatus(null);
                break;
            default:
                // go no farther in the process
                // cancel the session timer and update last touch;
                if(statusListener != null) {
                    statusListener.handleErrorResponse(msg);
                }
                // As in the 2008 failure path, the service stops even when no listener is attached.
                finishPolling();
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        // Clean up - delete pending polling messages
        if(pollHandler.hasMessages(1001)) {
            // Stops queued polls from calling requestStatus after the service is gone.
            pollHandler.removeMessages(1001);   
        }
        
        // Clean up - delete session handler
        AppSession.getInstance().removeNetworkListener(pollRequestId);

        // clean up controller
       statusListener = null;
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        // send first status request immediately
        requestStatus();
        // onStart runs for every start, so a second start while polling begins a second poll
        // chain.
        super.onStart(intent, startId);
    }
}
