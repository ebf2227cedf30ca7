/*
 * Success event holding the parsed messages; on a 204 reply the listener passes an empty Messages
 * object instead.
 */
package j.e.j.x.e.events;

import com.banking.bankinglibrary.model.datacontainer.message.Messages;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

public class GetMessagesSuccessEvent extends MAISEvent {

    public final Messages messages;

    public GetMessagesSuccessEvent(final Messages messages) {
        super(MAISEventEnum.GET_MESSAGES);
        this.messages = messages;
    }
}
