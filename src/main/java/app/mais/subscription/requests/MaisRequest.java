/*
 * Holds what every request here shares: an event type and a listener fixed at construction, plus a
 * public RequestBuilder and header map that stay open to later change. The constructor never sets
 * apiCall, so a subclass assigns it, and toString prints all four fields for logging.
 */
package app.mais.subscription.requests;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import app.mais.subscription.responses.MAISResponseListener;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * MaisRequest
 * Super class for all Mais requests
 */
public abstract class MaisRequest {
    public final MAISEventEnum type;
    public final MAISResponseListener listener;
    public RequestBuilder apiCall;
    public Map<String, String> headers;

    public MaisRequest(MAISEventEnum type, Map<String, String> headers, MAISResponseListener listener) {
        this.type = type;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The label reads MAISSender rather than the class name, so log searches must use that
        // text.
        sb.append("MAISSender{");
        sb.append("mType=").append(type);
        sb.append(", mListener=").append(listener);
        sb.append(", mApiCall=").append(apiCall);
        sb.append(", mHeaders=").append(headers);
        sb.append('}');
        return sb.toString();
    }
}
