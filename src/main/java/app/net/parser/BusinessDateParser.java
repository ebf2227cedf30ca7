/*
 * Reads a business date XML body through the static XmlResponseParser serializer and returns the
 * BusinessDateDataContainer. All other handling is inherited from BillPayErrorParser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import app.net.response.HttpResponse;

public class BusinessDateParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // The body is decoded with the platform default charset.
        BusinessDateDataContainer container = XmlResponseParser.serializer.read(BusinessDateDataContainer.class,
                new String(response.body));

        return container;
    }
}
