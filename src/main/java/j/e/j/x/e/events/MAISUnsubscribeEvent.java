/*
 * Success event for an unsubscribe call, tagged UNSUBSCRIBE, that identifies the removed
 * subscription by its event-type id string.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class MAISUnsubscribeEvent extends MAISEvent {

    public final String eventTypeId;

    public MAISUnsubscribeEvent(final String eventTypeId, EventTypeEnum eventType) {
        super(MAISEventEnum.UNSUBSCRIBE);
        this.eventTypeId = eventTypeId;
    }
}
