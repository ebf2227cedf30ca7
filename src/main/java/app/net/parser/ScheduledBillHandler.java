/*
 * Deserializes a scheduled-bill response, decoded with the platform default charset, into a
 * ScheduledBillDataContainer using the serializer shared through XmlResponseParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;

public class ScheduledBillHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        return XmlResponseParser.serializer.read(ScheduledBillDataContainer.class, str);
    }
}
