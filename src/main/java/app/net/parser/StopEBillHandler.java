/*
 * Deserializes a stop-eBill response into a StopEBillDataContainer through the serializer shared
 * by XmlResponseParser, after decoding the body with the platform default charset.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.StopEBillDataContainer;

public class StopEBillHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        return XmlResponseParser.serializer.read(StopEBillDataContainer.class, str);
    }
}
