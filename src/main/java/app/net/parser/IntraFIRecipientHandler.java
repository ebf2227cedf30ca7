/*
 * Decodes a successful intra-FI recipient response with the platform default charset and
 * deserializes it through the inherited serializer into a single IntraFIRecipientDataContainer.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;

public class IntraFIRecipientHandler extends XmlResponseParser {
  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    return serializer.read(IntraFIRecipientDataContainer.class, str);
  }
}
