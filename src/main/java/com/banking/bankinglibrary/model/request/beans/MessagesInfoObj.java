package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.HomeAction;
import app.banking.helpers2.MessageType;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * MessagesInfoObj is the request object that wraps the Messages.
 *
 * The request type is chosen according to the kind of message request.
 */

public class MessagesInfoObj extends BaseInfoObj {

    private String mStrFICustomerId;
    private String mStrFIID;
    private String messageId;
    private HomeAction mMessageLocation;
    private MessageType requestTypeEnum;



    /**
     * Initializes the Request type according to the message type.
     *
     * @param messageType is an enum that tells the kind of message request.
     */
    public MessagesInfoObj(MessageType messageType) {

        // For any enum value not listed here, the request type stays at its default of 0.
        switch (messageType) {
            case MESSAGES: {
                setRequestType(BaseRequestCreator.REQUEST_MESSAGES);
                break;
            }
            case MESSAGE_OPTOUT: {
                setRequestType(BaseRequestCreator.REQUEST_MESSAGES_OPT_OUT);
                break;
            }
            case MESSAGE_LOGOUT: {
                setRequestType(BaseRequestCreator.REQUEST_MESSAGES_LOGOUT);
                break;
            }
        }

    }

    /**
     * Overload that only stores the enum; it does not change the integer request type read by
     * getRequestType.
     */
    public void setRequestType(MessageType requestTypeEnum) {
        this.requestTypeEnum = requestTypeEnum;
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String mStrFICustomerId) {
        this.mStrFICustomerId = mStrFICustomerId;
    }

    public String getFIID() {
        return mStrFIID;
    }

    public void setFIID(String mStrFIID) {
        this.mStrFIID = mStrFIID;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public HomeAction getMessageLocation() {
        return mMessageLocation;
    }

    public void setMessageLocation(HomeAction messageLocation) {
        this.mMessageLocation = messageLocation;
    }



}
