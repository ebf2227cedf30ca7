/*
 * Deserializes the body into a P2PUserDataContainer, stores it in the public p2pUser field and
 * returns that same instance; a later parse overwrites the field.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

/**
 * Parse and serialize the user data container.
 */
public class P2PUserParser extends XmlResponseParser {

    public P2PUserDataContainer p2pUser;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        p2pUser = serializer.read(P2PUserDataContainer.class, new String(response.body));
        return p2pUser;
    }
}
