package com.banking.bankinglibrary.notifications.mais;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import app.banking.helpers2.AppUtils;
import app.push.FcmUtils;
import j.e.j.x.errors.ResponseErrorType;
import j.e.j.x.errors.StringOutputStream;
import j.e.j.x.e.events.MAISParseErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import app.mais.subscription.requests.EmptyMaisRequest;
import app.mais.subscription.requests.GetEventTypesRequest;
import app.mais.subscription.requests.GetMessagesRequest;
import app.mais.subscription.requests.GetSubscriptionsRequest;
import app.mais.subscription.requests.MaisRequest;
import app.mais.subscription.requests.SubscribeRequest;
import app.mais.subscription.requests.UnsubscribeRequest;
import app.mais.subscription.requests.UpdateSubscriptionRequest;
import app.mais.subscription.responses.GetEventTypesResponseListener;
import app.mais.subscription.responses.GetMessagesResponseListener;
import app.mais.subscription.responses.GetSubscriptionResponseListener;
import app.mais.subscription.responses.GetSubscriptionsResponseListener;
import app.mais.subscription.responses.SubscribeResponseHandler;
import app.mais.subscription.responses.UnsubscribeResponseHandler;
import app.mais.subscription.responses.UpdateSubscriptionResponseHandler;
import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.ResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.core.Persister;

/**
 * The MAISRequestHandler sends a MAIS request to the server through a Volley request queue,
 * or through the HTTP simulator when that mode is enabled. The response is handed to the
 * listener created for the request type.
 */
public class MAISRequestHandler
{

    private static final String TAG = "MAISRequestHandler";

    private static final String CONTENT_TYPE = "application/xml; charset=UTF-8";

    private static final String TAG_SUBSCRIBE = "MAIS_SUBSCRIBE";
    private static final String TAG_UNSUBSCRIBE = "MAIS_UNSUBSCRIBE";
    private static final String TAG_UPDATE_SUBSCRIPTION = "MAIS_UPDATE_SUBSCRIPTION";
    private static final String TAG_GET_SUBSCRIPTIONS = "MAIS_GET_SUBSCRIPTIONS";
    private static final String TAG_GET_SUBSCRIPTION = "MAIS_GET_SUBSCRIPTION";
    private static final String TAG_GET_MESSAGES = "MAIS_GET_MESSAGES";
    private static final String TAG_GET_EVENT_TYPES = "MAIS_GET_EVENT_TYPES";


    private MaisRequest mSender;
    private final WeakReference<MAISProcessor> mParent;
    private HTTPSimTask mHttpSimTask;

    /**
     * Default timeout and retry count for HTTPS requests.
     */
    private static final int DEFAULT_NETWORK_TIMEOUT = 30000;
    private static final int DEFAULT_RETRY_COUNT = 0;


    /**
     * Keeps only a weak reference to the processor, so a pending request does not keep it alive;
     * listeners receive this reference and must handle it being cleared.
     */
    public MAISRequestHandler(MaisRequest sender, MAISProcessor parent)
    {
        this.mSender = sender;
        this.mParent = new WeakReference<>(parent);
        mHttpSimTask = null;
    }

    /**
     * Builds a request from the api call, request body and headers, and adds it to the
     * request queue. When the HTTP simulator is enabled, the request is run through it instead.
     *
     * @param requestBody The request body string if any (else empty) to be added to the
     *                    request.
     * @param callback    The callback to add to the request.
     */
    private void executeRequest(String tag, RequestBuilder requestBuilder, Map<String, String> headers,
            String requestBody, ResponseCallback<String> callback)
    {
        // Every request goes out at normal priority, with one fixed timeout and no retries.
        Request.Priority priority = Request.Priority.NORMAL;
        // With 0 retries, a 30000 ms timeout is final: a slow server yields one error, not a
        // second attempt.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_NETWORK_TIMEOUT, DEFAULT_RETRY_COUNT, 1.0F);
        // The simulator branch is chosen by AppUtils.languageChanged, not by a setting of this
        // class; on that path the Volley queue, tag, retry policy and content type are never used.
        if(AppUtils.languageChanged){
            // Only the last simulator task is kept, so stop() can cancel only the most recent one.
            mHttpSimTask = new HTTPSimTask(requestBuilder, headers, requestBody, callback);
            // Runs on the shared thread pool so that several simulated requests can run at the
            // same time.
            mHttpSimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {

            RequestTask request = null;
            Context context = AppUtils.appContext;
            if (context != null) {
                // Requests go through the queue returned by FcmUtils.getPinnedClient, not through
                // a queue made here.
                RequestQueue queue = FcmUtils.getPinnedClient(context);

                // An empty body is turned into null, so the body check in the switch below only
                // has to test for null or empty.
                if (TextUtils.isEmpty(requestBody)) requestBody = null;

                // Only methods 1 and 2 carry the request body.
                switch (requestBuilder.getMethod()) {
                    case 0:
                        request = new RequestTask(requestBuilder,callback);
                        break;
                    case 1:
                    case 2:
                        request = new RequestTask(requestBuilder,callback);
                        if (!TextUtils.isEmpty(requestBody)) {
                            request.body = requestBody;
                        }
                        break;
                    case 3:
                        request = new RequestTask(requestBuilder,callback);
                        break;
                }
                // The tag names the request type, so all requests of one type can be found or
                // cancelled by it in the queue.
                request.tag = tag;
                request.priority = priority;
                request.headers = headers;
                request.retryPolicy = retryPolicy;
                // Caching is off so that each subscription read returns the server's current
                // state.
                request.shouldCache = false;

                // CONTENT_TYPE is a non-empty constant, so this always sets the XML content type,
                // even on requests with no body.
                if (!TextUtils.isEmpty(CONTENT_TYPE)) {
                    request.contentType = CONTENT_TYPE;
                }
                queue.add(request);
            } else {
                // Without an application context there is no queue; the callback gets an error
                // with a null argument, so its onError must accept null.
                AppUtils.logMessage(TAG, "Canceling task with no context.");
                callback.onError(null);
            }
        }
    }

    /**
     * Constructs the request to GET event types from the server.
     *
     * @param sender The sender to use to get event types.
     */
    private void sendGetEventTypesToServer(GetEventTypesRequest sender)
    {
        // GET requests send an empty body, and executeRequest turns that into null.
        executeRequest(TAG_GET_EVENT_TYPES, sender.apiCall, sender.headers, "",
                new GetEventTypesResponseListener(sender, mParent));
    }

    /**
     * Constructs the request to GET messages from the server.
     *
     * @param sender The sender to use to get messages.
     */
    private void sendGetMessagesToServer(GetMessagesRequest sender)
    {
        executeRequest(TAG_GET_MESSAGES, sender.apiCall, sender.headers, "",
                new GetMessagesResponseListener(sender, mParent));
    }

    /**
     * Constructs the request to GET a subscription from the server.
     *
     * @param sender The sender to use to get a subscription.
     */
    private void sendGetSubscriptionToServer(EmptyMaisRequest sender)
    {
        executeRequest(TAG_GET_SUBSCRIPTION, sender.apiCall, sender.headers, "",
                new GetSubscriptionResponseListener(sender, mParent));
    }

    /**
     * Constructs the request to GET subscriptions from the server.
     *
     * @param sender The sender to use to get subscriptions.
     */
    private void sendGetSubscriptionsToServer(GetSubscriptionsRequest sender)
    {
        executeRequest(TAG_GET_SUBSCRIPTIONS, sender.apiCall, sender.headers, "",
                new GetSubscriptionsResponseListener(sender, mParent));
    }

    /**
     * Constructs the request to POST a subscription to the server.
     *
     * @param sender The sender to use to subscribe.
     */
    private void sendSubscribeToServer(SubscribeRequest sender)
    {
        // Subscribe and update serialize the subscription to XML before sending; a serialization
        // failure is reported to the listener as a parse error, and no request is made.
        String requestBody;
        try
        {
            requestBody = serializeSubscription(sender.subscription);
        }
        catch (Exception exception)
        {
            // Failed to serialize subscription for subscribe call.
            sender.listener.onError(new MAISParseErrorEvent(MAISEventEnum.SUBSCRIBE,
                    ResponseErrorType.PARSE_ERROR, new MAISEventException(MAISEventEnum.SUBSCRIBE,
                    exception)));
            // Returns here so that no request goes out without a body.
            return;
        }

        executeRequest(TAG_SUBSCRIBE, sender.apiCall, sender.headers, requestBody,
                new SubscribeResponseHandler(sender, mParent));
    }

    /**
     * Constructs the request to DELETE a subscription from the server.
     *
     * @param sender The sender to use to delete a subscription.
     */
    private void sendUnsubscribeToServer(UnsubscribeRequest sender)
    {
        executeRequest(TAG_UNSUBSCRIBE, sender.apiCall, sender.headers, "",
                new UnsubscribeResponseHandler(sender, mParent));
    }

    /**
     * Constructs the request to Update the subscription on the server.
     *
     * @param sender The sender to use to update a subscription.
     */
    private void sendUpdateSubscriptionToServer(UpdateSubscriptionRequest sender)
    {
        String requestBody;
        try
        {
            requestBody = serializeSubscription(sender.subscription);
        }
        catch (Exception exception)
        {
            // Failed to serialize subscription for update call.
            sender.listener.onError(new MAISParseErrorEvent(MAISEventEnum.UPDATE_SUBSCRIPTION,
                    ResponseErrorType.PARSE_ERROR, new MAISEventException(MAISEventEnum.UPDATE_SUBSCRIPTION,
                    exception)));
            return;
        }

        executeRequest(TAG_UPDATE_SUBSCRIPTION, sender.apiCall, sender.headers, requestBody,
                new UpdateSubscriptionResponseHandler(sender, mParent));
    }

    /**
     * Writes the subscription to XML with Simple XML and returns the result as a string; any
     * serialization error propagates to the caller.
     */
    private String serializeSubscription(Subscription subscription) throws Exception
    {
        StringOutputStream stream = new StringOutputStream();
        Persister persister = new Persister();
        persister.write(subscription, stream);
        return stream.getContent();
    }

    /**
     * Chooses the send method from mSender.type. Each cast assumes the sender's class matches its
     * type, or a ClassCastException is thrown. A type with no case here sends nothing.
     */
    public void executeTask()
    {
        switch (mSender.type)
        {
            case SUBSCRIBE:
                sendSubscribeToServer((SubscribeRequest) mSender);
                break;
            case UPDATE_SUBSCRIPTION:
                sendUpdateSubscriptionToServer((UpdateSubscriptionRequest) mSender);
                break;
            case GET_SUBSCRIPTIONS:
                sendGetSubscriptionsToServer((GetSubscriptionsRequest) mSender);
                break;
            case GET_SUBSCRIPTION:
                sendGetSubscriptionToServer((EmptyMaisRequest) mSender);
                break;
            case UNSUBSCRIBE:
                sendUnsubscribeToServer((UnsubscribeRequest) mSender);
                break;
            case GET_EVENT_TYPES:
                sendGetEventTypesToServer((GetEventTypesRequest) mSender);
                break;
            case GET_MESSAGES:
                sendGetMessagesToServer((GetMessagesRequest) mSender);
                break;
        }
    }

    /**
     * Cancels only the simulator task; requests already in the Volley queue are not cancelled
     * here.
     */
    public void stop()
    {
        AppUtils.logMessage(TAG, "Stopping NSRequestHandler");
        if(mHttpSimTask!=null){
            mHttpSimTask.cancel(true);
            mHttpSimTask = null;
        }

    }

    public static class HTTPSimTask extends AsyncTask<Void, Void, Void>
    {
        private final RequestBuilder mCall;
        private final Map<String, String> mHeaders;
        private final String mBody;
        private final ResponseCallback<String> mListener;

        public HTTPSimTask(RequestBuilder call, Map<String, String> headers, String body,
                ResponseCallback<String> listener)
        {
            mCall = call;
            mHeaders = headers;
            mBody = body;
            mListener = listener;
        }

        @Override
        public Void doInBackground(Void... params)
        {

            try
            {
                String uri = mCall.url;
                // Removes the base URL from the full URL, so the simulator is looked up by a
                // relative path such as "METHOD /path HTTP/1.1".
                uri = uri.replace(AppUtils.getStringResource(R.string.base_url), "");
                String endpoint = mCall.method + " /" + uri + " HTTP/1.1";
                Response response =
                        Parser.getInstance().getResponse(endpoint, mHeaders, mBody);
                // An empty simulated body becomes null, as it would for a real response with no
                // content.
                final byte[] rawResponse = !TextUtils.isEmpty(response.getBody())
                        ? response.getBody().getBytes() : null;
                final boolean isCachedResponse = false;
                int statusCode = response.getStatusCode();
                final Map<String, String> headers = response.getHeaders();
                // The receive time is the time the simulator returned, not a network time.
                final long requestReceivedTime = new Date().getTime();
                // Turns the simulator's header map into Volley Header objects so that listeners
                // can parse the response the same way as a network response.
                final List<Header> responseHeaders = new ArrayList<>(headers.size());
                for (Map.Entry<String, String> entry : headers.entrySet())
                {
                    responseHeaders.add(new Header(entry.getKey(), entry.getValue()));
                }
                // Invoke response listener callback
                NetworkResponse networkResponse = new NetworkResponse(statusCode, rawResponse,
                        isCachedResponse, requestReceivedTime, responseHeaders);
                mListener.onResponse(networkResponse);
            }
            catch (Exception exception)
            {
                AppUtils.logError(TAG, "Failed to execute httpsim request", exception);
                // Any failure, including a null response from the parser, becomes onError(null),
                // the same as the no-context case.
                mListener.onError(null);
            }

            return null;
        }
    }
}
