/*
 * Deserializes the body into an RDCGetImageDataContainer and returns it, without storing it on the
 * parser or in the session.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCGetImageDataContainer;

public class RDCGetImageParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(RDCGetImageDataContainer.class, new String(response.body));
    }
}
