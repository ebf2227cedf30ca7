/*
 * Reads a messages XML body with the shared serializer. It keeps the result in messages and
 * returns the same object.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import app.net.response.HttpResponse;

public class MessagesParser extends XmlResponseParser {

    /**
     * The most recently parsed messages.
     */
    public MessagesDataContainer messages;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // If read throws, messages keeps the previous result.
        messages = serializer.read(MessagesDataContainer.class, new String(response.body));

        return messages;
    }
}
