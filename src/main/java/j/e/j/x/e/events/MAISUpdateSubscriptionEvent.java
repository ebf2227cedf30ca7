/*
 * Success event for a subscription update, tagged UPDATE_SUBSCRIPTION, carrying the subscription
 * passed in by the caller unchanged.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class MAISUpdateSubscriptionEvent extends MAISEvent {

    public final Subscription subscription;

    public MAISUpdateSubscriptionEvent(Subscription subscription) {
        super(MAISEventEnum.UPDATE_SUBSCRIPTION);
        this.subscription = subscription;
    }

}
