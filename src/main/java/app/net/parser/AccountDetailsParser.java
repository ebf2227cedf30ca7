/*
 * Reads an account details XML body with the shared serializer and stamps it with the owner id
 * held in fiAccountOwnerId. It keeps the result in accountDetails and also returns it.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import app.net.response.HttpResponse;

public class AccountDetailsParser extends XmlResponseParser {

    /**
     * The most recently parsed account details.
     */
    public AccountDetailsDataContainer accountDetails;
    /**
     * Set this before calling parse, because parse copies whatever it holds into each new
     * container.
     */
    public String fiAccountOwnerId;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        // If read throws, accountDetails keeps the previous result.
        accountDetails = serializer.read(
                AccountDetailsDataContainer.class, new String(response.body));
        accountDetails.setFiAccountOwnerId(fiAccountOwnerId);

        return accountDetails;
    }
}
