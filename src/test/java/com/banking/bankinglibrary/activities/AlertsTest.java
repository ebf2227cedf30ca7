/*
 * Drives the signed-in app through push alerts against the bank server that the server rule runs,
 * then checks both the screens and the user records the server keeps. The first test walks from
 * settings to the push screen, turns the high-balance alert on, edits it and turns it off, reading
 * the subscription back after each step through subscription. The second hands a message straight
 * to the messaging service and follows the notification it posts into the app. The third runs the
 * coordinator's delete-finished notice and reads what the bridge evaluated in a web page. Each
 * server check follows a waitFor, so the app's requests have time to reach the server first.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.banking.stubserver.BankServer;
import com.google.firebase.messaging.RemoteMessage;

import app.mais.destinations.NsCoordinator;
import app.obdezo.PushDestinationBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Push alerts from the settings screen, through the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void subscribeEditAndUnsubscribeAHighBalanceAlert() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation settings");
        app.waitFor(2000);
        app.tap("push_notifications_row");
        app.waitFor(3000);
        assertEquals(PushNotificationActivity.class, app.current().getClass());
        app.waitFor(5000);
        // The device's token is the push destination at the bank, and the configured alerts are on for it.
        Map<String, Object> device = ((List<Map<String, Object>>) BankServer.user("alice").get("destinations")).get(0);
        assertEquals(AppDriver.FIREBASE_TOKEN, device.get("contactInfo"));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Low balance", "High balance", "Large withdrawal")));
        // The low-balance threshold is already 100.00 before any tap, so this alert is set up on
        // the server beforehand rather than by the screen.
        assertEquals("100.00", ((Map<?, ?>) subscription("LOWBAL").get("conditions")).get("THRESHOLD"));

        // High balance on: subscribed for the checking account with its default threshold.
        app.tap("channel_switch", "High balance");
        app.waitFor(4000);
        Map<String, Object> high = subscription("HIGHBAL");
        assertEquals("500.00", ((Map<?, ?>) high.get("conditions")).get("THRESHOLD"));
        assertEquals("1001-CHK", ((Map<?, ?>) high.get("conditions")).get("ACCOUNT"));
        // The alert is tied to this device only through a CONTACTID entry holding the device's
        // destination id.
        assertTrue(high.get("actions").toString(), high.get("actions").toString().contains("CONTACTID=" + device.get("id")));

        // Its threshold edited to $750.
        app.tap("$500.00");
        app.type("condition_editor", "750");
        app.enter("condition_editor");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("$750.00"));
        assertEquals("750.00", ((Map<?, ?>) subscription("HIGHBAL").get("conditions")).get("THRESHOLD"));

        // Off again: this device no longer receives it.
        app.tap("channel_switch", "High balance");
        app.waitFor(4000);
        assertFalse(app.texts().contains("$750.00"));
        // Turning the alert off keeps the HIGHBAL record but empties its actions; if the record
        // were removed, subscription would throw instead.
        assertEquals(List.of(), subscription("HIGHBAL").get("actions"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushMessageShowsANotificationThatOpensTheApp() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        PushNotificationMessagingService messaging = Robolectric.setupService(PushNotificationMessagingService.class);

        // A push message arrives as Firebase delivers it, and shows a notification.
        messaging.onMessageReceived(new RemoteMessage.Builder("104857600000@fcm.googleapis.com").setMessageId("m-1001")
                .addData("payload", "Your Everyday Checking balance is below $100.00.").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the service posts it under; a null here would
        // fail on the next line.
        Notification notification = shadowOf(notifications).getNotification(9999);
        assertEquals("1 new message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your Everyday Checking balance is below $100.00.", notification.extras.getString(Notification.EXTRA_TEXT));

        // Opening it lands in the app, on the signed-in home screen.
        notification.contentIntent.send();
        app.waitFor(2000);
        // The landing activity only passes the user on, so it appears among the opened screens
        // while the home screen ends up current.
        assertTrue(app.opened().toString(), app.opened().contains(PushNotificationLandingActivity.class));
        assertEquals(AccountDetailActivity.class, app.current().getClass());
    }

    @Test
    public void aFinishedDeleteIsReportedToThePageAsDone() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        screen.setContentView(page);
        new PushDestinationBridge(screen, page);
        // The coordinator tells its listeners that the delete of the device's destination finished.
        new NsCoordinator.NotifyListenersTask(false).doInBackground(new NsCoordinator.EventType[]{NsCoordinator.EventType.DELETE});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("deletePushDestinationComplete(true)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> subscription(String type) {
        // Gives the first of alice's subscriptions whose eventTypeId equals type; orElseThrow
        // fails the test when none matches.
        return ((List<Map<String, Object>>) BankServer.user("alice").get("alertSubscriptions")).stream()
                .filter(s -> type.equals(s.get("eventTypeId"))).findFirst().orElseThrow();
    }
}
