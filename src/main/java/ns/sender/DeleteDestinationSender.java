/*
 * Describes a delete-destination request: it is tagged DELETE_DESTINATION, carries a high-priority
 * DELETE RequestBuilder for the url, and keeps the id of the destination, which stays mutable.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.android.volley.Request;

import java.util.Map;

public class DeleteDestinationSender extends NSSender {

    public String destinationId;

    public DeleteDestinationSender(final String url, final Map<String, String> headers, final DestinationEventListener listener,
                                   final String destinationId) {
        super(RequestKind.DELETE_DESTINATION, headers, listener);

        // destinationId is not given to the RequestBuilder; only the url passed to the constructor
        // addresses the request.
        apiCall = new RequestBuilder(url, HttpMethod.DELETE, Request.Priority.HIGH);

        this.destinationId = destinationId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSDeleteDestinationSender{");
        sb.append("mDestinationId='").append(destinationId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
