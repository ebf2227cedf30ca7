/*
 * Deserializes a successful unpaid-bills response into a BillPayUnpaidBillsDataContainer: the body
 * is decoded with the platform default charset and read by the serializer shared through
 * XmlResponseParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;

public class BillPayUnpaidBillsHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        return XmlResponseParser.serializer.read(BillPayUnpaidBillsDataContainer.class, str);
    }
}
