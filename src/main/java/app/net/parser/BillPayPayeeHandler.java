/*
 * Turns a successful bill-pay payee response into a BillPayPayeeDataContainer: the body is decoded
 * with the platform default charset and then deserialized by XmlResponseParser's shared
 * serializer.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;

public class BillPayPayeeHandler extends BillPayErrorParser {

  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    return XmlResponseParser.serializer.read(BillPayPayeeDataContainer.class, str);
  }
}
