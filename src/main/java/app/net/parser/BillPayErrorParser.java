/*
 * Base for the bill-pay parsers that supplies only error parsing, reading a failed body into a
 * BillPayErrorDataContainer stamped with the HTTP status; it does not override parse.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BillPayErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

public class BillPayErrorParser extends XmlResponseParser {

    public BillPayErrorDataContainer billPayError;

    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        billPayError = serializer.read(BillPayErrorDataContainer.class, new String(response.body));
        billPayError.setHttpStatusCode(response.statusCode);
        return billPayError;
    }
}
