/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.priverio.ui.utilities.events;

public class NotificationWidgetUpdateEvent {

    public NotificationWidgetUpdateEvent() {
        super();
    }
}
