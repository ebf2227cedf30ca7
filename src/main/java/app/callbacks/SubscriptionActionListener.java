/*
 * Receives edit, delete, toggle and details requests, each for one SubscriptionLink, so an
 * implementer can act on that subscription.
 */
package app.callbacks;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

public interface SubscriptionActionListener {
    void onEdit(SubscriptionLink subscriptionLinkBean);

    void onDelete(SubscriptionLink subscriptionLinkBean);

    void onToggle(SubscriptionLink subscriptionLinkBean);

    void onDetails(SubscriptionLink subscriptionLinkBean);
}
