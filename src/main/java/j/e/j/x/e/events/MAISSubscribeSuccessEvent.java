/*
 * Success event for a subscribe call, always tagged SUBSCRIBE, carrying the resulting
 * subscription.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class MAISSubscribeSuccessEvent extends MAISEvent {

    public final Subscription subscription;

    public MAISSubscribeSuccessEvent(final Subscription subscription) {
        super(MAISEventEnum.SUBSCRIBE);
        this.subscription = subscription;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("MAISSubscribeSuccessEvent{");
        // This nests the base text, giving for example
        // "MAISSubscribeSuccessEvent{MAISEvent{mType=SUBSCRIBE}, mSubscription=...}".
        sb.append(super.toString());
        // A null subscription (a 204 reply) prints as null here without throwing.
        sb.append(", mSubscription=").append(subscription);
        sb.append('}');
        return sb.toString();
    }
}
