/*
 * Deserializes a bill-pay payment rules response into a PaymentRulesDataContainer and sets on it
 * the payeeId fixed at construction, so the rules come back tagged with that payee.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;

public class PaymentRulesHandler extends BillPayErrorParser {
  public final String payeeId;

  public PaymentRulesHandler(String payeeId) {
    this.payeeId = payeeId;
  }

  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    PaymentRulesDataContainer data = XmlResponseParser.serializer.read(PaymentRulesDataContainer.class, str);
    data.setPayeeId(payeeId);

    return data;
  }
}
