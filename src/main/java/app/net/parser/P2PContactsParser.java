/*
 * Reads a P2P contacts XML body with the shared serializer. It keeps the result in p2pContacts and
 * returns the same object.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import app.net.response.HttpResponse;

/**
 * Parses a P2P contacts XML response.
 */
public class P2PContactsParser extends XmlResponseParser {

    /**
     * The most recently parsed contacts.
     */
    public P2PContactsDataContainer p2pContacts;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        // If read throws, p2pContacts keeps the previous result. The body is decoded with the
        // platform default charset.
        p2pContacts = serializer.read(
                P2PContactsDataContainer.class, new String(response.body));

        return p2pContacts;
    }
}
