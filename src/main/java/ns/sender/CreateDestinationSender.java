/*
 * Describes a create-destination request. The constructor tags it CREATE_DESTINATION, builds a
 * high-priority POST RequestBuilder for the given url, and stores the destination attributes that
 * go with it. Unlike the other attributes, name and deviceType are not final, so they can be
 * changed after construction.
 */
package ns.sender;

import app.destination.listener.DestinationEventListener;
import app.mais.destinations.Destination.DestinationProtocol;
import app.mais.destinations.RequestKind;
import com.network.client.request.HttpMethod;
import com.network.client.request.RequestBuilder;
import com.android.volley.Request;

import java.util.Map;

public class CreateDestinationSender extends NSSender {

    public String name;
    public String deviceType;
    public final String contactInfo;
    public final DestinationProtocol protocol;
    public final String platform;

    public CreateDestinationSender(final String url, final Map<String, String> headers, final DestinationEventListener listener, final String name,
                                   final String deviceType,  final String contactInfo, final DestinationProtocol protocol, final String platform) {
        super(RequestKind.CREATE_DESTINATION, headers, listener);

        // apiCall is assigned after super() because the base constructor does not take it; the url
        // is not stored anywhere else on this object.
        apiCall = new RequestBuilder(url, HttpMethod.POST, Request.Priority.HIGH);

        this.name = name;
        this.deviceType = deviceType;
        this.contactInfo = contactInfo;
        this.protocol = protocol;
        this.platform = platform;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NSCreateDestinationSender{");
        sb.append("mName='").append(name).append('\'');
        sb.append(", mDeviceType='").append(deviceType).append('\'');
        sb.append(", mContactInfo='").append(contactInfo).append('\'');
        sb.append(", mProtocol=").append(protocol);
        sb.append(", mPlatform='").append(platform).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
