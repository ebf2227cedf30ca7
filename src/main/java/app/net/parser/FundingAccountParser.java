/*
 * Deserializes the body into a FundingAccountDataContainer and returns it; no state is kept on the
 * parser or in the session.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;

public class FundingAccountParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(FundingAccountDataContainer.class, new String(response.body));
    }
}
