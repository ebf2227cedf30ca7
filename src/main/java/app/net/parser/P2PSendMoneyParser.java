/*
 * Reads the body as a P2PSendMoneyDataContainer wrapper but keeps only its payment, which goes
 * both to the payment field and to the caller; the wrapper itself is dropped, so any other wrapper
 * content is lost.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PSendMoneyDataContainer;

/**
 * Parse and serialize the send money container payment data container.
 */
public class P2PSendMoneyParser extends XmlResponseParser {

    public P2PPaymentDataContainer payment;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        payment = serializer.read(P2PSendMoneyDataContainer.class, new String(response.body)).getPayment();
        return payment;
    }
}
