/*
 * Deserializes the response body, decoded with the platform default charset, into an
 * AcceptDisclosureStatusDataContainer; failed responses use the bill-pay error parsing inherited
 * from BillPayErrorParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureStatusDataContainer;

public class AcceptDisclosureStatusParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(AcceptDisclosureStatusDataContainer.class, new String(response.body));
    }
}
