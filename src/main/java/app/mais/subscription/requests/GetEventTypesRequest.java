/*
 * Builds a high-priority GET for the given URL, tagged GET_EVENT_TYPES and carrying the caller's
 * headers and listener.
 */
package app.mais.subscription.requests;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import com.android.volley.Request;
import app.mais.subscription.responses.MAISResponseListener;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * GetEventTypesRequest
 * Used to get the event types
 */
public class GetEventTypesRequest extends MaisRequest {
    public GetEventTypesRequest(String url, Map<String,String> headers, MAISResponseListener listener) {
        super(MAISEventEnum.GET_EVENT_TYPES, headers, listener);
        // apiCall is assigned here because the base constructor leaves it null.
        apiCall = new RequestBuilder(url, HttpMethod.GET, Request.Priority.HIGH);
    }
}
