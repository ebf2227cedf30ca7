/*
 * Shared base for handlers whose success body is a Subscription written as XML.
 */
package app.mais.subscription.responses;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import app.banking.helpers2.AppUtils;
import j.e.j.x.e.exceptions.MAISEventException;
import app.mais.subscription.requests.MaisRequest;

import org.simpleframework.xml.core.Persister;

public abstract class BaseSubscriptionResponseHandler extends BaseResponseListener {

    public BaseSubscriptionResponseHandler(final MaisRequest request, MAISEventEnum mType) {
        super(request, mType);
    }

    /**
     * Reads the text with a fresh Persister. Any failure, from malformed XML to a missing required
     * element, is logged and rethrown as a MAISEventException tagged with eventType, so callers
     * handle a single exception type.
     */
    public Subscription parseSubscription(final MAISEventEnum eventType, final String strXmlResponse) throws MAISEventException {
        Subscription subscription;
        try {
            Persister persister = new Persister();
            subscription = persister.read(Subscription.class, strXmlResponse);
        }
        catch(Exception e) {
            AppUtils.logMessage("parseXmlSubscription", "Failed to parse the subscription: " + e.getMessage());
            throw new MAISEventException(eventType, e);
        }
        return subscription;
    }
}
