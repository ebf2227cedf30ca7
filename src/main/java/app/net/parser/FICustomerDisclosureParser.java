/*
 * Every call builds a separate container instance, so results from one response share no state
 * with another, and its fields hold whatever the no-argument constructor sets.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDisclosureDataContainer;

/**
 * Returns an empty disclosure data container without reading the response.
 */
public class FICustomerDisclosureParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        FICustomerDisclosureDataContainer disclosureDataContainer = new FICustomerDisclosureDataContainer();

        return disclosureDataContainer;
    }
}
