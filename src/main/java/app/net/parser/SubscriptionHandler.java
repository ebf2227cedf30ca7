/*
 * Turns one subscription response into a Subscription object, which is the BaseDataContainer that
 * parse returns.
 */
package app.net.parser;

import app.net.response.HttpResponse;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;

/**
 * Responsible for parsing subscription data.
 */
public class SubscriptionHandler extends XmlResponseParser {
  @Override
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    // A null body throws NullPointerException here.
    String str = new String(response.body);
    Subscription subscription = serializer.read(Subscription.class, str);

    return subscription;
  }
}
