package app.net.parser;

import app.net.response.HttpResponse2;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.InitiateOOBDataContainer;

public class InitiateOOBParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse2 response) throws Exception {
        // Returns the container as read from the body and stores nothing.
        return serializer.read(InitiateOOBDataContainer.class, new String(response.body));
    }
}
