/*
 * Deserializes the body into a P2PPaymentFeeDataContainer, stores it in the public paymentFee
 * field and returns that same instance; a later parse on this parser overwrites the field.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentFeeDataContainer;

/**
 * Parse and serialize the payment fee data container.
 */
public class P2PPaymentFeeParser extends XmlResponseParser {

    public P2PPaymentFeeDataContainer paymentFee;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        paymentFee = serializer.read(P2PPaymentFeeDataContainer.class, new String(response.body));
        return paymentFee;
    }
}
