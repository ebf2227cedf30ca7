/*
 * Receives a single notification as title and message, a cleared signal, or a loaded list of
 * NotificationMessage items.
 */
package app.callbacks;

import com.banking.bankinglibrary.model.datacontainer.common.NotificationMessage;

import java.util.List;

public interface NotificationListener {
    void onNotificationReceived(String title, String message);

    void onNotificationsCleared();

    void onNotificationsLoaded(List<NotificationMessage> list);
}
