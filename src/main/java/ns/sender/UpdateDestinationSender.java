/*
 * Describes an update-destination request: it is tagged UPDATE_DESTINATION, builds a high-priority
 * PUT RequestBuilder for the url, and keeps the whole Destination in a final field.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.Destination;
import app.mais.destinations.RequestKind;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.android.volley.Request;

import java.util.Map;

public class UpdateDestinationSender extends NSSender {

    public final Destination destination;

    public UpdateDestinationSender(final String url, final Map<String, String> headers, final DestinationEventListener listener, final Destination destination) {
        super(RequestKind.UPDATE_DESTINATION, headers, listener);

        apiCall = new RequestBuilder(url, HttpMethod.PUT, Request.Priority.HIGH);

        this.destination = destination;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSUpdateDestinationSender{");
        sb.append("mDestination=").append(destination);
        sb.append('}');
        return sb.toString();
    }
}
