/*
 * Success event carrying the parsed event-type list, always tagged GET_EVENT_TYPES.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;
import com.banking.bankinglibrary.notifications.mais.MessageEventTypes;

public class GetMAISEventTypesSuccessEvent extends MAISEvent {

    public final MessageEventTypes eventTypes;

    public GetMAISEventTypesSuccessEvent(final MessageEventTypes eventTypes) {
        super(MAISEventEnum.GET_EVENT_TYPES);
        this.eventTypes = eventTypes;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("GetMAISEventTypesSuccessEvent{");
        // StringBuilder.append(Object) prints "null" when the list is null, so toString never
        // throws on a missing list.
        sb.append("mEventTypes=").append(eventTypes);
        sb.append('}');
        return sb.toString();
    }
}
