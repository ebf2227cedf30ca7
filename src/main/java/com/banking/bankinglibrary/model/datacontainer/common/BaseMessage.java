/*
 * Base type for notification-center messages: it keeps the message type, a section heading, a
 * category, text and an unread flag, and subclasses fill in the section. It parcels its own fields
 * first, so subclasses append theirs after calling super.writeToParcel and super(in).
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.banking.helpers2.Notifications.MessageType;

public class BaseMessage implements Parcelable {

    // Member Variables
    private String mSection = "";
    private boolean mIsUnreadState;
    private MessageType mMessageTypeEnum;
    private String mNotificationCategory;
    private String mNotificationText;

    /**
     * Only the type is set here; category and text stay null and the unread flag false until the
     * setters run.
     */
    public BaseMessage(MessageType pMessageType) {
        this.mMessageTypeEnum = pMessageType;
    }

    /*
     * getters
     */

    public MessageType getMessageType() {
        return mMessageTypeEnum;
    }

    public String getNotificationCategory() {
        return mNotificationCategory;
    }

    public String getNotificationText() {
        return mNotificationText;
    }

    public String getSection() {
        return mSection;
    }

    public boolean isUnreadState() {
        return mIsUnreadState;
    }

    // Setters

    public void setNotificationCategory(String pNotificationCategory) {
        mNotificationCategory = pNotificationCategory;
    }

    public void setNotificationText(String pNotificationText) {
        this.mNotificationText = pNotificationText;
    }

    public void setSection(String pSection) {
        mSection = pSection;
    }

    public void setUnreadState(boolean pIsUnread) {
        this.mIsUnreadState = pIsUnread;
    }

    /*
     * Implementation of Parcelable
     */

    public static final Parcelable.Creator<BaseMessage> CREATOR
            = new Parcelable.Creator<BaseMessage>() {

        public BaseMessage createFromParcel(Parcel in) {
            return new BaseMessage(in);
        }

        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The type travels as its constant name and is looked up again with valueOf, so it must
        // not be null here and the reader must know the same constant name.
        out.writeString(mMessageTypeEnum.name());
        out.writeString(mSection);
        out.writeString(mNotificationCategory);
        out.writeString(mNotificationText);
        // The flag is written as 1 for true and 0 for false; the reader treats only 1 as true.
        out.writeInt(mIsUnreadState ? 1 : 0);
    }

    /**
     * Public so subclasses can chain to it; it must read the fields in exactly the order
     * writeToParcel wrote them.
     */
    public BaseMessage(Parcel in) {
        mMessageTypeEnum = MessageType.valueOf(in.readString());
        mSection = in.readString();
        mNotificationCategory = in.readString();
        mNotificationText = in.readString();
        mIsUnreadState = in.readInt() == 1;
    }
}
