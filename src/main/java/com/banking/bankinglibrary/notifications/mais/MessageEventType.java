package com.banking.bankinglibrary.notifications.mais;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One alert event type offered by the MAIS service; its id is the alert type code
 * (see {@link com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum}).
 */
@Root(name = "eventType", strict = false)
public class MessageEventType {

    /**
     * Optional, so an entry without an id still parses with mId null; such an entry never matches
     * in contains.
     */
    @Element(name = "id", required = false)
    private String mId;

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "MessageEventType{" + "mId='" + mId + '\'' + '}';
    }
}
