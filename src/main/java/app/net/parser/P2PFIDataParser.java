/*
 * Deserializes the body into a P2PFIDataContainer, stores it in the public fiData field and
 * returns the same instance; each new parse replaces the field.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

/**
 * Parse and serialize the fi data container.
 */
public class P2PFIDataParser extends XmlResponseParser {

    public P2PFIDataContainer fiData;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        fiData = serializer.read(P2PFIDataContainer.class, new String(response.body));
        return fiData;
    }
}
