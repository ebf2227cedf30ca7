/*
 * Turns a successful RDC transaction response body, decoded with the platform default charset,
 * into an RDCTransactionDataContainer using the inherited serializer.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;

public class RdcTransactionHandler extends XmlResponseParser {
  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    return serializer.read(RDCTransactionDataContainer.class, str);
  }
}
