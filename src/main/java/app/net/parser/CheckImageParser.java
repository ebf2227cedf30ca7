/*
 * Reads a check image XML body with the inherited serializer and returns the resulting
 * CheckImageDataContainer without storing it.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.CheckImageDataContainer;
import app.net.response.HttpResponse;

public class CheckImageParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // The body is decoded with the platform default charset.
        CheckImageDataContainer container = serializer.read(CheckImageDataContainer.class,
                new String(response.body));

        return container;
    }
}
