/*
 * Deserializes the body into a PRUserOffersDataContainer and returns it; the parser keeps no field
 * and touches no session state.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;

/**
 * Response parser for offer details response.
 */
public class OffersParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(PRUserOffersDataContainer.class, new String(response.body));
    }
}
