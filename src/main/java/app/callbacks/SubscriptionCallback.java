/*
 * Callback for subscription work: add, update and remove each carry a SubscriptionLink, and
 * onEvent pairs an EventTypeEnum with a message. The remaining methods signal load, refresh,
 * retry, reset, cancel and dismiss, and deliver plain messages and errors.
 */
package app.callbacks;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

public interface SubscriptionCallback {
    void onRefresh();

    void onSubscriptionAdded(SubscriptionLink subscriptionLinkBean);

    void onSubscriptionsLoaded();

    void onDismiss();

    void onMessage(String message);

    void onRetry();

    void onEvent(EventTypeEnum eventType, String message);

    void onCancelled();

    void onSubscriptionRemoved(SubscriptionLink subscriptionLinkBean);

    void onReset();

    void onSubscriptionUpdated(SubscriptionLink subscriptionLinkBean);

    void onError();
}
