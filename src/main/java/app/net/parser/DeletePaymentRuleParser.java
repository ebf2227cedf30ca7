/*
 * Deserializes the body into a DeletePaymentRuleDataContainer and returns it, relying on
 * BillPayErrorParser to turn failed responses into bill-pay error containers.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.DeletePaymentRuleDataContainer;

public class DeletePaymentRuleParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(DeletePaymentRuleDataContainer.class, new String(response.body));
    }
}
