/*
 * Binds a Messages XML element into a list of message entries and looks them up by the home
 * location they target. Both lookups compare each message's location with the HomeAction's
 * toString text, ignoring case, and walk the list in parse order.
 */
package com.banking.bankinglibrary.model.datacontainer;

import app.banking.helpers2.HomeAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Messages", strict = false)
public class MessagesDataContainer extends BaseDataContainer {

    @ElementList(entry = "message", inline = true, required = false)
    public List<MessageDataContainer> mMessages = new ArrayList<>();

    /**
     * Returns the first message whose location matches, or null when the action is null or nothing
     * matches.
     */
    public MessageDataContainer getMessageForSingleLocation(HomeAction iHomeAction){
        MessageDataContainer oMessageDataContainer = null;
        if(iHomeAction != null){
            Iterator messageDataContainerIterator = mMessages.iterator();
            while (messageDataContainerIterator.hasNext()) {
                MessageDataContainer nextMessageDataContainer = (MessageDataContainer) messageDataContainerIterator.next();
                if (nextMessageDataContainer.getMessageLocation().equalsIgnoreCase(iHomeAction.toString())) {
                    oMessageDataContainer = nextMessageDataContainer;
                    break;
                }
            }
        }
        return oMessageDataContainer;
    }

    public List<MessageDataContainer> getMessages() {
        return mMessages;
    }

    /**
     * Takes at most one message per action, the first match, and returns them in the order the
     * actions were given. Repeating an action repeats its message, and a null array gives an empty
     * list.
     */
    public List<MessageDataContainer> getMessagesByLocations(HomeAction... iHomeActions) {
        ArrayList<MessageDataContainer> oMessages = new ArrayList();
        if(iHomeActions != null){
            HomeAction[] actions = iHomeActions;
            int length = iHomeActions.length;
            for(int i = 0; i < length; ++i) {
                HomeAction actionItem = actions[i];
                Iterator messageDataContainerIterator = mMessages.iterator();
                while (messageDataContainerIterator.hasNext()) {
                    MessageDataContainer nextMessageDataContainer = (MessageDataContainer) messageDataContainerIterator.next();
                    if (nextMessageDataContainer.getMessageLocation().equalsIgnoreCase(actionItem.toString())) {
                        oMessages.add(nextMessageDataContainer);
                        // The break ends only the inner scan, so the outer loop goes on to the
                        // next action.
                        break;
                    }
                }
            }
        }
        return oMessages;
    }

    @Override
    public String toString() {
        return new StringBuilder("MessageDataContainer [messages=").append(mMessages).append("]").toString();
    }
}
