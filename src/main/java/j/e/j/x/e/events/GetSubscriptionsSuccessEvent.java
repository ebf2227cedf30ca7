/*
 * Success event carrying the subscription list, tagged GET_SUBSCRIPTIONS; a 204 reply arrives as
 * an empty Subscriptions object.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class GetSubscriptionsSuccessEvent extends MAISEvent {

    public final Subscriptions subscriptions;

    public GetSubscriptionsSuccessEvent(final Subscriptions subscriptions) {
        super(MAISEventEnum.GET_SUBSCRIPTIONS);
        this.subscriptions = subscriptions;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("GetMAISSubscriptionsSuccessEvent{");
        // Here toString is called directly rather than through append(Object), so subscriptions
        // must be non-null whenever the event is printed.
        sb.append("mSubscriptions=").append(subscriptions.toString());
        sb.append('}');
        return sb.toString();
    }
}
