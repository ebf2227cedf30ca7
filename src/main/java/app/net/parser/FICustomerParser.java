/*
 * Deserializes the body into an FICustomerDataContainer, replaces the session's fiCustomer with it
 * and returns the same object, so the session and the caller share one instance.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;

/**
 * Parse and serialize the fi customer data container.
 */
public class FICustomerParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        FICustomerDataContainer fiCustomer = serializer.read(FICustomerDataContainer.class, new String(response.body));
        AppSession.getInstance().fiCustomer = fiCustomer;
        return fiCustomer;
    }
}
