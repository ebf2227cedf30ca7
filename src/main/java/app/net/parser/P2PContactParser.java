/*
 * Unwraps one P2P contact from a Success root element. The serializer reads P2PContactRoot, and
 * its optional P2PContact element becomes both the contact field and the return value.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import app.net.response.HttpResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Parses a single P2P contact wrapped in a Success element.
 */
public class P2PContactParser extends XmlResponseParser {

    /**
     * The most recently parsed contact.
     */
    public P2PContactDataContainer contact;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // When the P2PContact element is absent, getContact returns null, so contact and the
        // result are both null.
        contact = serializer.read(P2PContactRoot.class, new String(response.body)).getContact();

        return contact;
    }

    /**
     * strict = false lets elements under Success that are not mapped here pass without a parse
     * error.
     */
    @Root(name = "Success", strict = false)
    public static class P2PContactRoot {

        @Element(name = "P2PContact", required = false)
        private P2PContactDataContainer p2PContactDataContainer;

        public P2PContactDataContainer getContact() {
            return p2PContactDataContainer;
        }
    }


}
