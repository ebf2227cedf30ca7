/*
 * Receives Firebase Cloud Messaging callbacks and turns non-Pulsate messages into a single local
 * notification. The Pulsate SDK gets the first chance at each message, and only messages it
 * declines reach the app's own handling. A data message with a payload entry takes precedence over
 * a notification message. It bumps a persisted unread counter used for the title, pings a shared
 * handler and may add one action button taken from NavigationMenuHelper.transferLabels. Every
 * notification posts under the fixed id 9999, so each one replaces the last. Token refreshes are
 * registered with the backend only while the session is logged in, and are always forwarded to
 * Pulsate.
 */
package com.banking.bankinglibrary.notifications;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PushNotificationLandingActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvora.external.pulsate.factory.PulsateFactory;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.navigation.NavigationMenuHelper;
import app.push.FcmUtils;
import app.session.AppSession;

import java.util.stream.Stream;

/**
 * PushNotificationMessagingService is a service extended from FirebaseMessagingService to receive FCM notifications.
 * Pulsate messages are handed to the Pulsate SDK; data messages with a "payload" entry and
 * notification messages are shown as local notifications.
 */

public class PushNotificationMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PushNotificationMessagingService";
    @Override
    public void onDeletedMessages() {
        AppUtils.logMessage(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        AppUtils.logMessage(TAG, "onMessageReceived id: " +
                (remoteMessage.getMessageId() != null ? remoteMessage.getMessageId()
                        : remoteMessage.getMessageId())
                + " From: " + remoteMessage.getFrom());

        // Is it a Pulsate Push Notification?
        if(PulsateFactory.getInstance().onMessageReceived(remoteMessage)) {

            AppUtils.logMessage(TAG, "Pulsate Message");

        } else {

            AppUtils.logMessage(TAG, "Message:" +
                    (remoteMessage.getMessageId() != null ? remoteMessage.getMessageId()
                            : remoteMessage.getMessageId())
                    + " From: " + remoteMessage.getFrom());

            // The FCM delivery priority is reused as the local notification priority in both
            // branches.
            int notificationPriority = remoteMessage.getPriority();

            // Check if message contains a data payload.
            if (remoteMessage.getData().containsKey("payload")) {
                final String messageBody = remoteMessage.getData().get("payload");

                String pushMessage, pushAction;
                String actions = remoteMessage.getData().get("actions");
                AppUtils.logMessage(TAG, "Message payload body: " + messageBody);
                AppUtils.logMessage(TAG, "Message actions: " + actions);

                // A payload key with an empty value still produces a notification, with the
                // generic message text instead.
                pushMessage = TextUtils.isEmpty(messageBody) ?
                        AppUtils.getString(R.string.notification_generic_message) : messageBody;

                pushAction = "";
                String actionText = "";

                if (!TextUtils.isEmpty(actions)) {
                    // Only the first comma-separated action is used, trimmed. For example,
                    // "TRANSFER, PAY" gives "TRANSFER".
                    pushAction = Stream.of(actions.split(",")).findFirst().orElse("").trim();

                    // Unknown actions leave actionText empty, which later suppresses the action
                    // button.
                    if (NavigationMenuHelper.transferLabels.containsKey(pushAction)) {
                        NavigationMenuHelper.Entry2 action = NavigationMenuHelper.transferLabels.get(pushAction);
                        if (action != null) {
                            actionText = AppUtils.getString(action.labelResId);
                        } else {
                            actionText = "";
                        }
                    }
                }

                // The channel must exist before notify is called on Android 8 and later, or the
                // notification is not shown.
                FcmUtils.createNotificationChannel(this);

                // The counter persists across messages, so the title reflects every unread push
                // received. Three pushes give count 3 and a title in plural form.
                PreferenceUtils.putInt("NEW_NOTIFICATION_COUNT",
                        PreferenceUtils.getInt("NEW_NOTIFICATION_COUNT") + 1);

                // Lets a running activity controller refresh itself; message code 1 is sent only
                // when a handler is registered.
                if (IFSActivityController.sHandler != null) {
                    IFSActivityController.sHandler.sendEmptyMessage(1);
                }


                String notificationTitle;

                int count = PreferenceUtils.getInt("NEW_NOTIFICATION_COUNT");
                notificationTitle = AppUtils.getQuantityString(R.plurals.notifications_new_messages, count, count);

                Intent intent = new Intent(this, PushNotificationLandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every tap
                // on the notification body.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                String channelId = AppUtils.getString(R.string.notification_channel_id);
                // Guards the builder against a null channel id.
                if (channelId == null) {
                    channelId = "";
                }

                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = null;

                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.fi_icon_notification)
                        .setContentTitle(notificationTitle)
                        .setContentText(pushMessage)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setPriority(notificationPriority)
                        .setContentIntent(pendingIntent);

                // The button is added only when the action is known and its label resolved.
                if (!TextUtils.isEmpty(pushAction) && !TextUtils.isEmpty(actionText)) {
                    final String intentAction = "intent.pushnotification.action";
                    Intent pushActionIntent = new Intent(intentAction);
                    pushActionIntent.setComponent(new ComponentName(getApplicationContext().getPackageName(),
                            PushNotificationLandingActivity.class.getName()));
                    // Starts the landing activity in a fresh task, clearing any existing one.
                    pushActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    pushActionIntent.putExtra("actions", pushAction);
                    // Carries the same id later passed to notify.
                    pushActionIntent.putExtra("NOTIFICATION_ID_KEY", 9999);

                    // Masking the clock to 28 bits keeps the request code a non-negative int, at
                    // most 268435455. It also varies per message, so FLAG_UPDATE_CURRENT does not
                    // overwrite the extras of an earlier action intent.
                    final PendingIntent actionPendingIntent = PendingIntent.getActivity(
                            this, (int) (System.currentTimeMillis() & 0xfffffff),
                            pushActionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Action action =
                            new NotificationCompat.Action.Builder((IconCompat) null, actionText,
                                    actionPendingIntent).build();

                    // Appends directly to the builder's action list, here with a null icon.
                    notificationBuilder.mActions.add(action);
                    notificationBuilder.setAutoCancel(true);

                }

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // The fixed id replaces any notification previously posted by this service.
                notificationManager.notify(9999, notificationBuilder.build());
            } else if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                AppUtils.logMessage(TAG, "Notification: " + notification.toString());
                Intent intent = new Intent(this, PushNotificationLandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                String channelId = AppUtils.getString(R.string.notification_channel_id);
                if (channelId == null) {
                    channelId = "";
                }

                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = null;

                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.fi_icon_notification)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setPriority(notificationPriority)
                        .setContentIntent(pendingIntent);

                // The click action is used as the lookup key for an optional action button; when
                // it is not in transferLabels, no button is added.
                String pushAction = notification.getClickAction();
                if (NavigationMenuHelper.transferLabels.containsKey(pushAction)) {
                    AppUtils.logMessage(TAG, "Executing action: " + pushAction);
                    NavigationMenuHelper.Entry2 action = NavigationMenuHelper.transferLabels.get(pushAction);
                    if (action != null) {
                        String actionText = AppUtils.getString(action.labelResId);

                        Intent pushActionIntent = new Intent(this, PushNotificationLandingActivity.class);
                        pushActionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pushActionIntent.putExtra("actions", pushAction);
                        pushActionIntent.putExtra("NOTIFICATION_ID_KEY", 9999);

                        PendingIntent actionPendingIntent = PendingIntent.getActivity(this,
                                (int) (System.currentTimeMillis() & 0xfffffff),
                                pushActionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // Unlike the payload branch, this button has an icon, and its intent keeps
                        // the existing task with CLEAR_TOP.
                        notificationBuilder.addAction(R.drawable.messages, actionText, actionPendingIntent);
                    }
                }

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(9999, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onMessageSent(@NonNull String msgId) {
        AppUtils.logMessage(TAG, "onMessageSent: " + msgId);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        AppUtils.logMessage(TAG, "onNewToken Refreshed FCM token: " + token);
        long time = System.currentTimeMillis();

        // The token is registered with the backend only while logged in. Otherwise only the
        // timestamp is stored, so registration can happen later.
        if(AppSession.getInstance().loggedIn) {
            FcmUtils.registerToken(getApplicationContext(), time, token);
        } else {
            FcmUtils.saveOsTokenTimestamp(getApplicationContext(), time);
            AppUtils.logMessage("FCMUtils", "FCM onNewToken call made while the application was logged out.");
        }

        // Pulsate receives every refreshed token, whatever the login state.
        PulsateFactory.getInstance().onNewToken(token);
    }

    @Override
    public void onSendError(@NonNull String msgId, @NonNull Exception e) {
        AppUtils.logMessage(TAG, "onSendError: " + msgId + " " +
                e.getClass().getName() + ":" + e.getMessage());
    }
}
