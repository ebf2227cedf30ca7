package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.DestinationProtocol;
import app.mais.destinations.RequestKind;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.android.volley.Request;

import java.util.Map;

/**
 * POST request that creates a destination; the fields hold the values for the request body.
 */
public class CreateDestinationSender extends NSSender {

    public String mName;
    public String mDeviceType;
    public final String mContactInfo;
    public final DestinationProtocol mProtocol;
    public final String mPlatform;

    public CreateDestinationSender(final String url, final Map<String, String> headers, final DestinationEventListener listener, final String name,
                                   final String deviceType,  final String contactInfo, final DestinationProtocol protocol, final String platform) {
        super(RequestKind.CREATE_DESTINATION, headers, listener);

        // Every sender that builds its own call uses the same HIGH priority constant.
        mApiCall = new RequestBuilder(url, HttpMethod.POST, Request.Priority.HIGH);

        mName = name;
        mDeviceType = deviceType;
        mContactInfo = contactInfo;
        mProtocol = protocol;
        mPlatform = platform;
    }

    /**
     * Includes the contact info; the headers and API call held by the base class are not printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSCreateDestinationSender{");
        sb.append("mName='").append(mName).append('\'');
        sb.append(", mDeviceType='").append(mDeviceType).append('\'');
        sb.append(", mContactInfo='").append(mContactInfo).append('\'');
        sb.append(", mProtocol=").append(mProtocol);
        sb.append(", mPlatform='").append(mPlatform).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
