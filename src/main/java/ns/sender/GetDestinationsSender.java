/*
 * Describes a list-destinations request: tagged GET_DESTINATIONS, with the given headers and a
 * high-priority GET RequestBuilder for the url; it adds no fields of its own and keeps NSSender's
 * toString.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.android.volley.Request;

import java.util.Map;

public class GetDestinationsSender extends NSSender {

    public GetDestinationsSender(final String url, final Map<String, String> headers, final DestinationEventListener listener) {
        super(RequestKind.GET_DESTINATIONS, headers, listener);

        apiCall = new RequestBuilder(url, HttpMethod.GET, Request.Priority.HIGH);
    }
}
