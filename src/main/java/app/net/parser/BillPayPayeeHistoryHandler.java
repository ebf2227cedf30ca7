/*
 * Deserializes a bill-pay payee history response into a BillPayPayeeHistoryDataContainer and sets
 * on it the payee id given at construction, so the parsed history carries that id.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;

public class BillPayPayeeHistoryHandler extends BillPayErrorParser {
  public final String payeeId;

  public BillPayPayeeHistoryHandler(String payeeId) {
    this.payeeId = payeeId;
  }

  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    BillPayPayeeHistoryDataContainer data = XmlResponseParser.serializer.read(BillPayPayeeHistoryDataContainer.class, str);
    data.setPayeeId(payeeId);

    return data;
  }
}
