/*
 * Builds a high-priority DELETE for one subscription and keeps its id and event type.
 * UnsubscribeResponseHandler copies both into its success event, so they identify what was
 * removed.
 */
package app.mais.subscription.requests;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import com.android.volley.Request;
import app.mais.subscription.responses.MAISResponseListener;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * UnsubscribeRequest
 * Used to unsubscribe to events
 */
public class UnsubscribeRequest extends MaisRequest {
    public final String subscriptionId;
    public final EventTypeEnum eventType;

    public UnsubscribeRequest(String url, Map<String,String> headers, MAISResponseListener maisResponseListener, String subscriptionId, EventTypeEnum eventType) {
        super(MAISEventEnum.UNSUBSCRIBE, headers, maisResponseListener);
        // Neither subscriptionId nor eventType is added to the URL here; the URL is used as
        // passed.
        apiCall = new RequestBuilder(url, HttpMethod.DELETE, Request.Priority.HIGH);
        this.subscriptionId = subscriptionId;
        this.eventType = eventType;
    }
}
