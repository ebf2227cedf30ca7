package com.banking.bankinglibrary.notifications.mais;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The list of alert event types the MAIS service offers to this institution, as read from the
 * get-event-types response.
 */
@Root(name = "EventTypes", strict = false)
public class MessageEventTypes {

    @ElementList(entry = "eventType", inline = true, required = false)
    private List<MessageEventType> mEventTypes = new ArrayList<>();

    public List<MessageEventType> getEventTypes() {
        return mEventTypes;
    }

    /**
     * @return true if a listed type's id matches the name of the given type (ignoring case).
     */
    public boolean contains(EventTypeEnum eventType) {
        if (eventType != null && mEventTypes != null) {
            for (MessageEventType type : mEventTypes) {
                // Compares the enum constant's name with the id, ignoring case; a null id gives
                // false.
                if (eventType.name().equalsIgnoreCase(type.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MessageEventTypes{" + "mEventTypes=" + mEventTypes + '}';
    }
}
