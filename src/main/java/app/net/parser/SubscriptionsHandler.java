/*
 * Deserializes a subscriptions list response into a Subscriptions object, which is a
 * BaseDataContainer, after decoding the body with the platform default charset and passing it to
 * the inherited serializer.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;

public class SubscriptionsHandler extends XmlResponseParser {
  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    String str = new String(response.body);

    Subscriptions subsc = serializer.read(Subscriptions.class, str);
    return subsc;
  }
}
