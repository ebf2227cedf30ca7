/*
 * Collects the message elements that sit inline under a messages root into a list of Message; the
 * list is empty rather than null when none are present.
 */
package com.banking.bankinglibrary.model.datacontainer.message;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's notification messages.
 */
@Root(name = "messages", strict = false)
public class Messages extends BaseDataContainer {

    @ElementList(inline = true, entry = "message", required = false)
    private List<Message> mMessages = new ArrayList<>();

    public List<Message> getMessages() {
        return mMessages;
    }
}
