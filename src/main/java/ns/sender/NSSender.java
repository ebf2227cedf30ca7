package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.RequestKind;
import com.network.client.request.RequestBuilder;

import java.util.Map;

/**
 * Base type for destination requests: the request kind, its headers, its listener and the API call.
 */
public class NSSender {

    public RequestBuilder mApiCall;
    public final RequestKind mType;
    /**
     * Not final, and may be null, since several subclasses pass null headers.
     */
    public Map<String, String> mHeaders;
    public final DestinationEventListener mListener;

    public NSSender(final RequestKind type,
                    final Map<String, String> headers,
                    final DestinationEventListener listener) {
        this.mType = type;
        this.mHeaders = headers;
        this.mListener = listener;
    }

    /**
     * Prints the listener, call and headers; subclasses that override this drop those fields.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSSender{");
        sb.append("mType=").append(mType);
        sb.append(", mListener=").append(mListener);
        sb.append(", mApiCall=").append(mApiCall);
        sb.append(", mHeaders=").append(mHeaders);
        sb.append('}');
        return sb.toString();
    }
}
