/*
 * Deserializes the body into a P2PDataChangesContainer, stores it in the public changes field and
 * returns the same instance; a later parse on this object overwrites the field.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PDataChangesContainer;

/**
 * Parse and serialize the data changes data container.
 */
public class P2PDataChangesParser extends XmlResponseParser {

    public P2PDataChangesContainer changes;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        changes = serializer.read(P2PDataChangesContainer.class, new String(response.body));
        return changes;
    }
}
