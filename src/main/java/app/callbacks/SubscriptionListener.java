/*
 * Reports a clicked SubscriptionLink, or a clear signal that carries no subscription.
 */
package app.callbacks;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

public interface SubscriptionListener {
    void onSubscriptionClicked(SubscriptionLink subscriptionLinkBean);

    void onSubscriptionCleared();
}
