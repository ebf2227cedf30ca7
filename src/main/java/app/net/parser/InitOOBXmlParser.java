/*
 * Reads the XML body into an InitOOBDataContainer using the inherited serializer. new
 * String(byte[]) decodes the body with the platform default charset.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.InitOOBDataContainer;

public class InitOOBXmlParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // Returns the container as read from the body and stores nothing.
        return serializer.read(InitOOBDataContainer.class, new String(response.body));
    }
}
