/*
 * Builds a high-priority POST for subscribing to events and keeps the Subscription that goes with
 * it.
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
 * SubscribeRequest
 * Used to subscribe to events
 */
public class SubscribeRequest extends MaisRequest {
    /**
     * The subscription is stored beside apiCall rather than put into it, so whatever sends the
     * request has to read it from this field.
     */
    public final Subscription subscription;
    public SubscribeRequest(String url, Map<String,String> headers, MAISResponseListener maisResponseListener, Subscription subscription) {
        super(MAISEventEnum.SUBSCRIBE, headers, maisResponseListener);
        apiCall = new RequestBuilder(url, HttpMethod.POST, Request.Priority.HIGH);
        this.subscription = subscription;
    }
}
