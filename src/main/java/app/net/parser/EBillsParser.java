/*
 * Deserializes the body into an EBillsDataContainer and returns it, with failures read as
 * BillPayErrorDataContainer by the parent class.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;

public class EBillsParser extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        return serializer.read(EBillsDataContainer.class, new String(response.body));
    }
}
