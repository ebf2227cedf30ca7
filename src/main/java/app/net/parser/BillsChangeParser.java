/*
 * Reads a bills change XML body through the static XmlResponseParser serializer and returns it as
 * a BillsDataChangeContainer. All other response handling comes from BillPayErrorParser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillsDataChangeContainer;
import app.net.response.HttpResponse;

public class BillsChangeParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // The body is decoded with the platform default charset.
        BillsDataChangeContainer container = XmlResponseParser.serializer.read(
                BillsDataChangeContainer.class, new String(response.body));

        return container;
    }
}
