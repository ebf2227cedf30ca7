/*
 * Deserializes the body into an ExpeditedPaymentOptionsDataContainer and returns it; failed
 * responses use the bill-pay error parsing inherited from BillPayErrorParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;

public class ExpeditedPaymentOptionsParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(ExpeditedPaymentOptionsDataContainer.class, new String(response.body));
    }
}
