/*
 * A NEW_FEATURE message that starts unread and is filed under the notification center's new-items
 * header string.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.Notifications.MessageType;

public class NewFeatureMessage extends BaseMessage {

    public NewFeatureMessage() {
        super(MessageType.NEW_FEATURE);
        setSection(AppUtils.getString(R.string.notification_center_new_header));
        setUnreadState(true);
    }
}
