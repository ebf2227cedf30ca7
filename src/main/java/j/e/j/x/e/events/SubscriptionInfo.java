/*
 * Immutable triple of key, event type and value; MAISErrorEvent.eventInfo can point to one after
 * the event is built.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;

public class SubscriptionInfo {

    public final String key;
    public final EventTypeEnum eventType;
    public final String value;

    public SubscriptionInfo(String key, EventTypeEnum eventType, String value) {
        this.key = key;
        this.eventType = eventType;
        this.value = value;
    }
}
