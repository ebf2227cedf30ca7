/*
 * Deserializes the body into a P2PPaymentsDataContainer, stores it in the public payments field
 * and returns the same instance; each new parse replaces the field.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;

/**
 * Parse and serialize the payments data container.
 */
public class P2PPaymentsParser extends XmlResponseParser {

    public P2PPaymentsDataContainer payments;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        payments = serializer.read(P2PPaymentsDataContainer.class, new String(response.body));
        return payments;
    }
}
