/*
 * Reads the body with the shared XML serializer into an OOBDestinationDataContainer. It returns
 * the result without keeping a copy on the parser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import app.net.response.HttpResponse;

/**
 * Parses the out-of-band destinations XML response.
 */
public class OOBDestinationParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        // The body is decoded with the platform default charset.
        return serializer.read(OOBDestinationDataContainer.class, new String(response.body));
    }
}
