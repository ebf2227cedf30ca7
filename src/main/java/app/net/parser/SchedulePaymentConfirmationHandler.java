/*
 * Deserializes a schedule-payment confirmation response into a
 * SchedulePaymentConfirmationDataContainer through XmlResponseParser's shared serializer, after
 * decoding the body with the platform default charset; errors follow BillPayErrorParser.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;

public class SchedulePaymentConfirmationHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        return XmlResponseParser.serializer.read(SchedulePaymentConfirmationDataContainer.class, str);
    }
}
