/*
 * Holds what the destination requests share: a RequestKind, optional headers, a listener and an
 * optional RequestBuilder. Subclasses pass kind, headers and listener to the constructor. Those
 * with an HTTP endpoint then assign apiCall themselves, while the rest leave it null, so readers
 * of apiCall must expect null.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * Base type for destination requests: the request kind, its headers, its listener and the API call.
 */
public class NSSender {

    /**
     * Not set by this constructor; it stays null until a subclass assigns it.
     */
    public RequestBuilder apiCall;
    public final RequestKind type;
    public Map<String, String> headers;
    public final DestinationEventListener listener;

    public NSSender(final RequestKind type,
                    final Map<String, String> headers,
                    final DestinationEventListener listener) {
        this.type = type;
        this.headers = headers;
        this.listener = listener;
    }

    public DestinationEventListener getListener() {
        return listener;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSSender{");
        sb.append("mType=").append(type);
        sb.append(", mListener=").append(listener);
        sb.append(", mApiCall=").append(apiCall);
        sb.append(", mHeaders=").append(headers);
        sb.append('}');
        return sb.toString();
    }
}
