/*
 * Success event for a single-subscription lookup, tagged GET_SUBSCRIPTION; a null subscription
 * means the server answered 204.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class GetSubscriptionSuccessEvent extends MAISEvent {

    public final Subscription subscription;

    public GetSubscriptionSuccessEvent(final Subscription subscription) {
        super(MAISEventEnum.GET_SUBSCRIPTION);
        this.subscription = subscription;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("GetMAISSubscriptionSuccessEvent{");
        // append(Object) handles the null subscription of the 204 case and prints "null".
        sb.append("mSubscription=").append(subscription);
        sb.append('}');
        return sb.toString();
    }
}
