/*
 * Reads a transfer detail XML body with the inherited serializer into a
 * TransferDetailDataContainer. It returns the result without keeping it on the parser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import app.net.response.HttpResponse;

public class TransferDetailParser extends XmlResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // The body is decoded with the platform default charset before parsing.
        TransferDetailDataContainer transferDetailDataContainer = serializer.read(
                TransferDetailDataContainer.class, new String(response.body));

        return transferDetailDataContainer;
    }
}
