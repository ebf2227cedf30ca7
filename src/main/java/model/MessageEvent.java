/*
 * Pairs a ResultBase result with an Android Message.
 */
package model;

import android.os.Message;

import app.callbacks.ServiceCallback;

/**
 * Result that also carries an Android Message, which hides the int message field inherited from
 * ResultBase.
 */
public class MessageEvent extends ResultBase {

    /**
     * The int goes to the base class field and the Message to this class's field of the same name.
     */
    public MessageEvent(int message, ServiceCallback.ResponseStatus requestObj, Message msg) {
        super(message, requestObj);
        this.message = msg;
    }

    /**
     * Inside this class and through a MessageEvent reference, message means this Message. The int
     * is reachable only through super or a ResultBase-typed reference.
     */
    public Message message;
}
