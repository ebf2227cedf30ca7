/*
 * Models one notification destination that the Simple XML framework maps to and from a destination
 * element through the annotated private fields. The Order annotation fixes the child element
 * sequence when writing, and strict=false lets reading skip elements the class does not map. The
 * five-argument constructor builds a new destination from a device token and device details, while
 * the no-argument one leaves every field at its initial value for parsing to fill. DestinationList
 * stores these objects and matches them by protocol, contact info, name or id through the getters.
 */
package app.mais.destinations;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "destination", strict=false)
@Namespace(prefix = "ns4", reference = "http://schema.intuit.com/domain/banking/notification/v2")
@Order(elements = {"id", "contactInfo", "nickname", "protocol", "platform", "devicetype", "activated", "default", "enrolledDateTime"})
public class Destination {
    public Destination() {
    }

    // fcm becomes the contact info, while the id and enrolledDateTime keep their empty-string
    // initial values, because field initializers run before this body.
    public Destination(String fcm, String name, String devicetype, DestinationProtocol protocol, String platform) {
        this.mName = name;
        this.mContactInfo = fcm;
        this.mDeviceType = devicetype;
        this.mProtocol = protocol;
        this.mPlatform = platform;
        // Restates the flag initial values, so both constructors yield an activated, non-default
        // destination.
        this.mIsActivated = true;
        this.mIsDefault = false;
    }

    // Each field maps to an ns1-prefixed child element; elements not marked required=false must be
    // present when reading, or the read fails.
    @Element(name = "id") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mId = "";
    @Element(name = "contactInfo") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mContactInfo = "";
    @Element(name = "nickname", required=false) @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mName = "";
    @Element(name = "devicetype", required=false) @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mDeviceType = "";
    // Starts null, so an unparsed destination from the no-argument constructor has no protocol and
    // matches only a null protocol in DestinationList lookups.
    @Element(name = "protocol") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private DestinationProtocol mProtocol = null;
    @Element(name = "platform", required=false) @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mPlatform = "";
    @Element(name = "enrolledDateTime") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private String mEnrolledDateTime = "";
    @Element(name = "activated") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private boolean mIsActivated = true;
    @Element(name = "default") @Namespace(prefix = "ns1", reference = "http://schema.intuit.com/domain/banking/notification/v2") private boolean mIsDefault = false;

    public String getContactInfo() {
        return mContactInfo;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public DestinationProtocol getProtocol() {
        return mProtocol;
    }

    public void setContactInfo(String contactInfo) {
        this.mContactInfo = contactInfo;
    }

    public void setDeviceType(String str) {
        this.mDeviceType = str;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    // Each constant's value equals its name, so toString yields PUSH, EMAIL or SMS, the same text
    // as name().
    public enum DestinationProtocol {
        PUSH("PUSH"),
        EMAIL("EMAIL"),
        SMS("SMS");

        public final String value;

        DestinationProtocol(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }


    // Prints all nine fields, including the device type, the enrolled time and the two flags,
    // which have no getters.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Destination{");
        sb.append("mId='").append(mId).append('\'');
        sb.append(", mContactInfo='").append(mContactInfo).append('\'');
        sb.append(", mName='").append(mName).append('\'');
        sb.append(", mProtocol=").append(mProtocol);
        sb.append(", mIsActivated=").append(mIsActivated);
        sb.append(", mIsDefault=").append(mIsDefault);
        sb.append(", mPlatform='").append(mPlatform).append('\'');
        sb.append(", mDeviceType='").append(mDeviceType).append('\'');
        sb.append(", mEnrolledDateTime='").append(mEnrolledDateTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
