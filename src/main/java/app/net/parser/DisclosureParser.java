/*
 * Deserializes the body straight into a Disclosure model and returns it; error parsing is whatever
 * XmlResponseParser provides, since this class does not override it.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

/**
 * Response parser for disclosure DC response.
 */
public class DisclosureParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(Disclosure.class, new String(response.body));
    }
}
