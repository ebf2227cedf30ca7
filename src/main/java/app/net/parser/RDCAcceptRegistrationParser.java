/*
 * Deserializes the body into an RDCAcceptRegistrationDataContainer and returns it; the parser
 * keeps no field and leaves error handling to XmlResponseParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;

public class RDCAcceptRegistrationParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(RDCAcceptRegistrationDataContainer.class, new String(response.body));
    }
}
