/*
 * Builds a high-priority GET for the list of subscriptions, tagged GET_SUBSCRIPTIONS and carrying
 * the caller's headers and listener.
 */
package app.mais.subscription.requests;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import com.android.volley.Request;
import app.mais.subscription.responses.MAISResponseListener;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * GetSubscriptionsRequest
 * Used to get a list of subscriptions
 */
public class GetSubscriptionsRequest extends MaisRequest {
    public GetSubscriptionsRequest(String url, Map<String,String> headers, MAISResponseListener listener) {
        super(MAISEventEnum.GET_SUBSCRIPTIONS, headers, listener);
        // apiCall is assigned here because the base constructor leaves it null.
        apiCall = new RequestBuilder(url, HttpMethod.GET, Request.Priority.HIGH);
    }
}
