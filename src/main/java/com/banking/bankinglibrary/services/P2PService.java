package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.P2PAccountsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PContactPostInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PContactPutInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PContactsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PContinuePaymentPostInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PDataChangesInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PFIInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PFailPaymentPostInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentCancelInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentFeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentPostInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PUserInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PUserRiskStatusInfoObj;

import app.callbacks.ServiceCallback;
import app.callbacks.TimeoutAware;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * P2PService: service for P2P network transactions
 * 
 */
public class P2PService extends Service {

    /**
     * Handler for the network responses. There is 1 handler per request. If
     * there is an error response, the following requests are skipped.
     */
    public class ResponseHandler implements ServiceCallback {
        public Bundle requestBundle; // request data
        public int requestType; // request type

        /**
         * Constructor
         * 
         * @param requestType Request type
         * @param priority Priority of the request (not used)
         * @param requestBundle Bundle with data for the network request
         */
        public ResponseHandler(int requestType, int priority,
                Bundle requestBundle) {

            this.requestType = requestType;
            this.requestBundle = requestBundle;
        }

        /**
         * Called after a network response has been received
         * 
         * @param msg Message received from Network Service
         */
        @Override
        public void handleServiceResponse(Message msg) {
            // task handling the request completed
            pendingRequestTypes.remove(requestType);

            // check for any error or timeout.
            int resultCode = msg.arg1;
            // Any code other than 2002 counts as a failure. The original error is kept under
            // "p2p_key_request_error" and arg1 is rewritten to 2002 before it reaches the
            // listener, so listeners see 2002 as the error marker.
            if (resultCode != 2002) {
                // When there is an error, P2PService does not make any more
                // requests.
                msg.arg1 = 2002; // error or timeout
                
                // The error details are added to the response's own data bundle, so the listener
                // gets the request type and the original request bundle with the error code.
                Bundle data = msg.getData(); // detailed error data
                data.putInt("p2p_key_request_error", resultCode);
                data.putInt("p2p_key_request_type", requestType);
                data.putBundle("p2p_key_request_bundle", requestBundle);

                // Locks on the service so error and success handlers from requests in the same
                // batch do not interleave their check of pendingRequestTypes with dispatch or
                // finish.
                synchronized (P2PService.this) {
                    deliverMessage(msg);
                    hasErrors = true;
                    // if a pending task that was started earlier was
                    // still running, finish after that too has completed.
                    if (pendingRequestTypes.isEmpty()) {
                        // The service finishes only once every request in the batch has answered.
                        // If other requests are still pending, the last one to answer finishes it
                        // through the hasErrors branch below.
                        finishService(); // notify listener and
                                         // finish the
                                         // service
                    }
                }
            } else {
                // when the batch request has completed, continue to
                // next batch or exit.
                msg.arg1 = 2001;
                // A success is re-coded as 2001 and carries its request bundle, so the listener
                // can match the response to what was sent.
                msg.getData().putBundle("p2p_key_request_bundle", requestBundle);

                synchronized (P2PService.this) {
                    // deliverMessage before finish
                    deliverMessage(msg);
                 // if a pending task that was started earlier was
                    // still running, skip to next after that too has completed.
                    if (pendingRequestTypes.isEmpty()) {
                     // continue to next batch request if there are
                        // no errors. Finish otherwise.
                        if (!hasErrors) {
                            // The next batch starts only after every request type of the current
                            // batch has answered, so batches never overlap.
                            dispatchNextBatch(); // launch next batch of requests

                          // when there are no more requests to process, finish
                            if (pendingRequestTypes.isEmpty()) {
                                // Pending requests are checked after dispatching. If
                                // dispatchNextBatch took the last batch, it stays running until
                                // that batch's responses arrive.
                                finishService(); // notify listener and
                                                 // finish the
                                                 // service
                            }
                        } else {
                            // Another request in this batch failed earlier, so the batches still
                            // queued are dropped.
                            finishService(); // notify listener and
                                             // finish the service
                        }
                    }

                }
            }
        }
    }
    /**
     * Queue of requests that have been dispatched, but have not completely
     * processed.
     */
    public final LinkedBlockingQueue<Integer> pendingRequestTypes = new LinkedBlockingQueue<Integer>();

    /**
     * Queue of groups of requests.
     */
    public final LinkedBlockingDeque<List<P2PBaseInfoObj>> requestBatches = new LinkedBlockingDeque<List<P2PBaseInfoObj>>();

    /**
     * Set when there is error from a network response. This indicates that no
     * more requests should be dispatched and that once pending requests have
     * completed, finish service.
     */
    public boolean hasErrors;

    /**
     * Time at which this class was loaded. Used as the key of the listener
     * that receives the results.
     */
    public static final long startTime = System.currentTimeMillis();

    /**
     * FI id from the application resources.
     **/
    public String fiId;

    /** P2P Request ID **/
    public long requestId;    

    /**
     * Sends the next batch of requests to the network through
     * NetworkService.
     */
    public final void dispatchNextBatch() {

        // If the queue is empty, nothing is sent and no handler is registered.
        if (!requestBatches.isEmpty()) {
            // remove() takes the batch from the head. Delayed requests are pushed back to the head
            // below, so they run before any later batch.
            List<P2PBaseInfoObj> reqBatch = requestBatches.remove(); // get
            // batch
            // request

            List<Integer> requestTypes = new ArrayList<Integer>(reqBatch.size());
            // Holds requests whose type already appears in this batch, because pendingRequestTypes
            // and the handlers track requests by type. Example: in a batch [1035, 1036, 1035], the
            // second 1035 waits for the next dispatch.
            List<P2PBaseInfoObj> delayedRequests = new ArrayList<P2PBaseInfoObj>(reqBatch.size());

            // Every request sent here registers its handler before NetworkService starts, so a
            // fast response always finds a listener.
            for (final P2PBaseInfoObj requestInfoObj : reqBatch) {
                // request type should be unique in a single dispatch
                if (!requestTypes.contains(requestInfoObj.getRequestType())) {
                    // add request type to prevent duplicates
                    requestTypes.add(requestInfoObj.getRequestType());

                    // add request type to completion list
                    pendingRequestTypes.add(requestInfoObj.getRequestType());

                    // add info to task data map for NetworkService to get
                    AppSession.getInstance().baseInfoObjects.put(requestInfoObj.getRequestId(), requestInfoObj);

                    // Set handler to deal with the network response
                    AppSession.getInstance().setNetworkListener(
                        requestInfoObj.getRequestId(),
                        new ResponseHandler(requestInfoObj.getRequestType(),
                            requestInfoObj.getPriority(),
                            requestInfoObj.getData()));

                    // send data to network service
                    final Intent intent = new Intent(getApplicationContext(),
                            NetworkService.class);
                    // NetworkService gets only the id. It looks up the request object in
                    // AppSession.baseInfoObjects, which is filled above.
                    intent.putExtra("requestId",
                            requestInfoObj.getRequestId());
                    // All unique requests in a batch are started without waiting, so they can run
                    // at the same time.
                    startService(intent);
                } else {
                    // add to delayed queue when request type id already exists
                    delayedRequests.add(requestInfoObj);
                }
            }
            // The leftover requests become their own batch at the front of the queue. Repeated
            // types are sent one batch at a time.
            if (!delayedRequests.isEmpty()) {
                // re-add delayed requests
                requestBatches.addFirst(delayedRequests);
            }
        }
    }

    /**
     * Gets the session id from the P2P user data container.
     * 
     * @return Session id if available; otherwise null.
     */
    public String getSessionId() {
        // The container is looked up by class name. It is null until user data has been stored,
        // and then the session id passed on is null too.
        final P2PUserDataContainer identityContainer = (P2PUserDataContainer) AppSession
                .getInstance().dataContainers.get(P2PUserDataContainer.class.getName());
        // A null session id is passed to the request objects unchanged.
        return identityContainer != null ? identityContainer.getSessionId()
                : null;
    }

    /**
     * Task is completed, notify the attached listener if it handles timeouts
     * and stop the service.
     */
    public final void finishService() {

        // check if there is a currently attached listener
        if (AppSession.getInstance().hasNetworkListener(startTime)) {
            // The listener is registered under the static class load time, not under a request id,
            // so it survives across service instances.
            final ServiceCallback callback = AppSession.getInstance().getNetworkListener(
                    startTime);
            // Only TimeoutAware listeners are told that the run has ended. They get onTimeout with
            // the P2P request id on success as well as on error.
            if (callback instanceof TimeoutAware) {
                ((TimeoutAware) callback).onTimeout(requestId);
            }
        }

        // stopSelf stops the service even if batches added by a later start command are still
        // queued.
        stopSelf(); // stop service
    }

    /**
     * Send message to the listener.
     * 
     * @param msg Message from NetworkService
     */
    public final void deliverMessage(Message msg) {

        // create message with minimal data (error code & data)
        final Message newMsg = new Message();
        // A new Message is made because the incoming one belongs to the network callback. Only
        // arg1, arg2 and the data are copied.
        newMsg.arg1 = msg.arg1;
        newMsg.arg2 = msg.arg2;
        // The bundle is shared, not copied, so later changes to it also show in the delivered
        // message.
        newMsg.setData(msg.getData());

        // check if there is a currently attached listener
        if (AppSession.getInstance().hasNetworkListener(startTime)) {
            // If no listener is attached, for example while a screen is being recreated, the
            // message is queued in completedMessages for later delivery.
            AppSession.getInstance().getNetworkListener(startTime).handleServiceResponse(
                    newMsg);
        } else {
            // add messages to deliver to an asynchronous message queue
            AppSession.getInstance().completedMessages.add(newMsg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // get fi id from application settings
        fiId = AppUtils.getString(R.string.fiid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The default result is returned unchanged for each start.
        final int startResult = super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // Each start command replaces requestId, so finishService reports the id from the most
            // recent start.
            requestId = intent.getLongExtra("p2p_service_requestid", 0);
            final int[] requestTypes = intent
                    .getIntArrayExtra("p2p_service_requesttypes");

            // An intent without request types does nothing and does not stop the service.
            if (requestTypes != null) {

                // get data for the request type
                final Bundle[] requestDataArray = new Bundle[requestTypes.length];
                for (int i = 0; i < requestTypes.length; i++) {
                    // Request data comes from extras keyed by the position index as a string ("0",
                    // "1", ...), matched to requestTypes by position. A missing key gives null
                    // data.
                    requestDataArray[i] = intent.getBundleExtra(Integer
                            .toString(i));
                }

                // The lengths always match here because the array is sized from requestTypes. This
                // check only stops an empty type array.
                if (requestTypes.length > 0
                        && requestTypes.length == requestDataArray.length) {

                    // get the request type details
                    final ArrayList<P2PBaseInfoObj> infoObjList = new ArrayList<P2PBaseInfoObj>(
                            requestTypes.length);

                    // add each request to the info list queue
                    for (int i = 0; i < requestTypes.length; i++) {
                        // Each type is mapped to its request object below. Unknown types are
                        // skipped, and the rest of the batch is still sent.
                        final int requestType = requestTypes[i];
                        final Bundle requestData = requestDataArray[i];
                        P2PBaseInfoObj requestInfoObj = null;

                        switch (requestType){
                            case BaseRequestCreator.REQUEST_P2P_ACCOUNTS:

                                // P2P Accounts
                                requestInfoObj = new P2PAccountsInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(fiId);
                                ((P2PAccountsInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PAccountsInfoObj) requestInfoObj).setProviderSessionId(getSessionId());
                                break;

                            case BaseRequestCreator.REQUEST_P2P_FI:

                                // P2P FI
                                requestInfoObj = new P2PFIInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(fiId);
                                ((P2PFIInfoObj) requestInfoObj).setProviderSessionId(getSessionId());
                                break;

                            case BaseRequestCreator.REQUEST_P2P_CONTACTS:

                                // P2P Contacts
                                requestInfoObj = new P2PContactsInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PContactsInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PContactsInfoObj) requestInfoObj).setProviderSessionId(getSessionId());
                                //set offset and limit from the container                              
                                P2PContactsDataContainer contactDC = 
                                    (P2PContactsDataContainer)AppSession.getInstance().dataContainers.get(P2PContactsDataContainer.class.getName());
                                // The page offset is the number of contacts already held, so each
                                // request fetches the next page. Example: with 100 contacts
                                // stored, the next page starts at offset 100.
                                int offset = 0;
                                if(contactDC != null){
                                    offset = contactDC.size();
                                }
                                ((P2PContactsInfoObj) requestInfoObj).setPageOffset(offset);
                                P2PFIDataContainer p2pFIDC = 
                                    (P2PFIDataContainer)AppSession.getInstance().dataContainers.get(P2PFIDataContainer.class.getName());
                                int pageLimit = 100;//If NOC data is not there in the container , then defaulting it to 100
                                if(p2pFIDC != null){
                                    // The FI container's contact limit replaces the default of 100
                                    // once that data has been loaded.
                                    pageLimit = p2pFIDC.getMaxNoOfContacts();                                    
                                }
                                ((P2PContactsInfoObj) requestInfoObj).setPageLimit(pageLimit);
                                ((P2PContactsInfoObj) requestInfoObj).setReturnTotalContactCount(true);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_USER:

                                // P2P User
                                requestInfoObj = new P2PUserInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(fiId);
                                ((P2PUserInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_PAYMENTS:

                                //P2P Get All Payments
                                requestInfoObj = new P2PPaymentsInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PPaymentsInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PPaymentsInfoObj) requestInfoObj).setProviderSessionId(getSessionId());

                                //set offset and limit from the container
                                P2PPaymentsDataContainer payDC =
                                    (P2PPaymentsDataContainer)AppSession.getInstance().dataContainers.get(P2PPaymentsDataContainer.class.getName());
                                // Reuses the variables from the contacts case. The offset is the
                                // number of payments already stored.
                                offset = 0;
                                if(payDC != null){
                                    offset = payDC.getPayments().size();
                                }
                                ((P2PPaymentsInfoObj) requestInfoObj).setPageOffset(offset);
                                // Setting to maximum page limit as 100
                                pageLimit = 100;                                
                                ((P2PPaymentsInfoObj) requestInfoObj).setPageLimit(pageLimit);

                                ((P2PPaymentsInfoObj) requestInfoObj).setReturnTotalContactCount(true);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_USER_RISK_STATUS:
                                requestInfoObj = new P2PUserRiskStatusInfoObj();
                                // set FI Id value
                                requestInfoObj.setFIID(fiId);
                                ((P2PUserRiskStatusInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                break;
                            case BaseRequestCreator.REQUEST_P2P_DATA_CHANGE:

                                //P2P Need details change
                                requestInfoObj = new P2PDataChangesInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PDataChangesInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PDataChangesInfoObj) requestInfoObj).setProviderSessionId(getSessionId());
                                // Only the data-change and payment or contact write requests carry
                                // the caller's bundle. The fetch requests use no request data.
                                requestInfoObj.setData((Bundle) requestData);
                                break;
                            case BaseRequestCreator.REQUEST_P2P_POST_PAYMENT:

                                //P2P send money
                                requestInfoObj = new P2PPaymentPostInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PPaymentPostInfoObj) requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PPaymentPostInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PPaymentPostInfoObj) requestInfoObj).setData((Bundle) requestData);
                                break;
                            case BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE:

                                //P2P Fee Inquiry
                                requestInfoObj = new P2PPaymentFeeInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PPaymentFeeInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PPaymentFeeInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PPaymentFeeInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_POST_CONTACT:

                                //P2P Add Contact
                                requestInfoObj = new P2PContactPostInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PContactPostInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PContactPostInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PContactPostInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_PUT_CONTACT:

                                //P2P Edit Contact
                                requestInfoObj = new P2PContactPutInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PContactPutInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PContactPutInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PContactPutInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT:

                                //P2P Fail Payment
                                requestInfoObj = new P2PFailPaymentPostInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PFailPaymentPostInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PFailPaymentPostInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PFailPaymentPostInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;

                            case BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT:

                                //P2P Continue Payment
                                requestInfoObj = new P2PContinuePaymentPostInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PContinuePaymentPostInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PContinuePaymentPostInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PContinuePaymentPostInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;
                            case BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT:

                                //P2P Cancel Payment
                                requestInfoObj = new P2PPaymentCancelInfoObj();

                                // set FI Id value
                                requestInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                                ((P2PPaymentCancelInfoObj)requestInfoObj).setFICustomerId(AppSession.getInstance().userId);
                                ((P2PPaymentCancelInfoObj)requestInfoObj).setProviderSessionId(getSessionId());
                                ((P2PPaymentCancelInfoObj)requestInfoObj).setData((Bundle) requestData);
                                break;
                            default:
                                break;
                        }
                        if (requestInfoObj != null) {
                            infoObjList.add(requestInfoObj);
                        }
                    }
                    // An intent whose types are all unknown adds no batch.
                    if (infoObjList.size() > 0) {
                        requestBatches.add(infoObjList);
                    }
                }
                // This runs on every start command. If a batch is still in flight, the queued
                // batch is left for the response handler to dispatch, so batches never overlap.
                synchronized (this) {
                    if (pendingRequestTypes.isEmpty()) {
                        dispatchNextBatch();// launch next batch of requests
                    }
                }
            }
        }

        return startResult;
    }
}
