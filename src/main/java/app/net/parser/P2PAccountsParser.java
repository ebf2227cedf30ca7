/*
 * Reads a P2P accounts XML body with the shared serializer. It keeps the result in p2pAccounts and
 * returns the same object, so callers can read it from either place.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountsDataContainer;
import app.net.response.HttpResponse;

public class P2PAccountsParser extends XmlResponseParser {

    /**
     * The most recently parsed P2P accounts.
     */
    public P2PAccountsDataContainer p2pAccounts;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // If read throws, p2pAccounts keeps the previous result.
        p2pAccounts = serializer.read(
                P2PAccountsDataContainer.class, new String(response.body));

        return p2pAccounts;
    }
}
