/*
 * Builds a high-priority PUT that updates a subscription and keeps the Subscription to send.
 */
package app.mais.subscription.requests;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import com.android.volley.Request;
import app.mais.subscription.responses.MAISResponseListener;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * UpdateSubscriptionRequest
 * Used to update a subscription
 */
public class UpdateSubscriptionRequest extends MaisRequest {
    /**
     * Stored beside apiCall, not put into it, so the sender must take the request body from this
     * field.
     */
    public final Subscription subscription;
    public UpdateSubscriptionRequest(String url, Map<String,String> headers, MAISResponseListener maisResponseListener, Subscription subscription) {
        super(MAISEventEnum.UPDATE_SUBSCRIPTION, headers, maisResponseListener);
        apiCall = new RequestBuilder(url, HttpMethod.PUT, Request.Priority.HIGH);
        this.subscription = subscription;
    }
}
