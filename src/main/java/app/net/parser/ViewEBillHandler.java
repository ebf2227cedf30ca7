/*
 * Deserializes a view-eBill response into a ViewEBillDataContainer using XmlResponseParser's
 * shared serializer, after decoding the body with the platform default charset.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ViewEBillDataContainer;

public class ViewEBillHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        return XmlResponseParser.serializer.read(ViewEBillDataContainer.class, str);
    }
}
