/*
 * Builds a high-priority GET for the given URL, tagged GET_MESSAGES and carrying the caller's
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
 * GetMessagesRequest
 * Used to get the messages
 */
public class GetMessagesRequest extends MaisRequest {
    public GetMessagesRequest(String url, Map<String,String> headers, MAISResponseListener listener) {
        super(MAISEventEnum.GET_MESSAGES, headers, listener);
        // The URL is handed to RequestBuilder unchanged; no body is attached.
        apiCall = new RequestBuilder(url, HttpMethod.GET, Request.Priority.HIGH);
    }
}
