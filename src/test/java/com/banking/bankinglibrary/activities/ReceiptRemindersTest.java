/*
 * Runs the receipt module reached from the Receipts menu item against the bank server: a picked
 * image becomes a receipt that is logged with the bank, a receipt is exported and downloaded, a
 * warranty reminder is set and its notification work is run, and the notification center's counts
 * are checked. Most tests start from ReceiptsTest's helpers and then go through openReceiptMenu,
 * which opens one receipt and picks an item from its menu. After each step a real-time wait lets
 * the module's server calls finish, and the test then checks the user's server record, the screen
 * texts, files under the cache directory, or the notification manager. The reminder test reads the
 * enqueued work back from WorkManager and runs its worker directly, with the input that was
 * stored.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.stubserver.BankServer;
import com.priverio.core.notifications.ReminderNotificationWorker;
import com.priverio.ui.notification.ReminderListActivity;
import com.priverio.ui.notification.SBNotificationAlertListActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportListActivity;
import com.priverio.ui.reminder.EditReminderActivity;
import com.priverio.ui.reminder.ReminderSummaryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** From the Receipts menu item: a receipt's reminder and its notification, its export, and a captured receipt logged with the bank. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ReceiptRemindersTest {
    /**
     * The server's user records, read through BankServer.user, exist only while this rule is in
     * place.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** Opens the Grocery Market receipt and picks an item of its menu. */
    static AppDriver openReceiptMenu(String item) throws Exception {
        // The waits after the row tap and the menu pick let the receipt's details and the chosen
        // screen finish loading before the caller goes on.
        AppDriver app = ReceiptsTest.openReceipts();
        app.tapRow("Grocery Market");
        app.waitFor(5000);
        app.menu(item);
        app.waitFor(4000);
        return app;
    }

    /** The bank's side of matching: a receipt the module completes is logged with the bank by its id (ReceiptTransactionHandler). */
    @Test
    public void capturedReceiptIsLoggedWithTheBank() throws Exception {
        // Starts from the receipts screen, on the camera capture flow.
        AppDriver app = ReceiptsTest.openReceipts();
        app.tap("fabCamera");
        app.tap("allowButton");
        app.waitFor(3000);
        Activity capture = app.current();
        // A plain white 600×900 PNG is written into the capture screen's cache, so that it can be
        // returned as the picked gallery image.
        File image = new File(capture.getCacheDir(), "receipt.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.tap("galleryButton");
        // receiveResult delivers RESULT_OK with the file's URI, as if the gallery had returned it
        // to the capture screen after the gallery button opened it.
        shadowOf(capture).receiveResult(app.otherApp(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        app.waitFor(4000);
        app.tap("continueButton");
        // The long wait covers the upload and processing of the new receipt.
        app.waitFor(10000);
        List<Map<String, Object>> receipts = (List<Map<String, Object>>) BankServer.user("alice").get("receipts");
        // The user already had one receipt, so the new one makes two, and it is the second entry.
        // The link log must hold exactly one entry, and that entry must carry this receipt's id.
        assertEquals(2, receipts.size());
        List<Map<String, Object>> links = (List<Map<String, Object>>) BankServer.user("alice").get("receiptLinks");
        assertEquals(List.of(Map.of("receiptId", receipts.get(1).get("id"))), links);
    }

    @Test
    public void receiptIsExportedAndDownloadedToShare() throws Exception {
        AppDriver app = openReceiptMenu("Export");
        // Picks CSV as the only output format and confirms; the server keeps the export with its
        // generated CSV text.
        app.tap("CSV");
        app.tap("OK");
        app.waitFor(4000);
        Map<String, Object> export = ((List<Map<String, Object>>) BankServer.user("alice").get("receiptExports")).get(0);
        assertEquals(List.of("csv"), export.get("outputFormats"));
        // The CSV must hold a row with the receipt's date, merchant and total in that column
        // order.
        assertTrue(export.get("csv").toString(), export.get("csv").toString().contains("2025-01-08,Grocery Market,86.21"));

        // The recent exports list; its row downloads the file into the folder the share sheet's provider serves.
        app.tap("Export goto recent");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("Export list row files CSV"));
        // The row is tapped through its tvExportDate view, and the download lands in the cache
        // under the export's id and file name. The file's content must match the server's CSV
        // exactly, and the list screen stays open.
        app.tapRow("tvExportDate");
        app.waitFor(5000);
        File file = new File(app.current().getCacheDir(), "sensibill/exports/" + export.get("id") + "/" + export.get("fileName"));
        assertEquals(export.get("csv"), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(SBExportListActivity.class, app.current().getClass());
    }

    @Test
    public void reminderIsSetKeptAndNotified() throws Exception {
        AppDriver app = openReceiptMenu("Reminders");
        // A 36-month warranty from the receipt's date (Jan 8, 2025), then a reminder one month before it ends.
        app.tap("tvWarrantyDuration");
        app.waitFor(2000);
        app.tap("cllThirdShortcutGroup");
        assertTrue(app.texts().toString(), app.texts().toString().contains("Jan 8, 2028"));
        app.tap("Tv action button");
        app.waitFor(4000);
        assertEquals(EditReminderActivity.class, app.current().getClass());
        // The first shortcut sets the reminder one month before the warranty ends, so the saved
        // reminderDate is exactly one month earlier than the end date shown.
        app.tap("cllFirstShortcutGroup");
        app.tap("tvPositiveButton");
        app.waitFor(4000);
        List<Map<String, Object>> reminders = (List<Map<String, Object>>) BankServer.user("alice").get("receiptReminders");
        assertEquals(1, reminders.size());
        assertEquals("warranty", reminders.get(0).get("type"));
        assertEquals("2027-12-08", reminders.get(0).get("reminderDate"));
        app.back();
        app.waitFor(4000);
        assertEquals(ReminderSummaryActivity.class, app.current().getClass());
        // The summary screen describes the offset as one month before.
        assertTrue(app.texts().toString(), app.texts().contains("1 Time quantity month before one line"));
        // The reminder's notification work is due in a year; it is run as WorkManager would, with its stored input.
        Application context = RuntimeEnvironment.getApplication();
        // The reminder's work is unique per reminder, named "sb_reminder_" plus the reminder's
        // server id; it waits ENQUEUED because its run time is still far off.
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sb_reminder_" + reminders.get(0).get("id")).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // The worker is built with the input data stored in WorkManager's database for this work
        // id, so it sees what the app enqueued. It runs on a separate thread, as WorkManager runs
        // workers off the main thread, and get waits for its result.
        ListenableWorker.Result result = Executors.newSingleThreadExecutor().submit(() -> new ReminderNotificationWorker(context,
                new WorkerParameters(work.getId(), WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input,
                        work.getTags(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork()).get();
        // A successful run posts a notification, and its text names the warranty that is ending.
        assertEquals(ListenableWorker.Result.success(), result);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The warranty of a receipt is ending soon.", shadowOf(shown).getContentText());
    }
    /** Bob's notification rows count his receipts and his reminder whose date has passed; a row opens its list. */
    @Test
    public void notificationCenterCountsTheUsersReceiptsAndReminders() throws Exception {
        // The second user's data holds one new receipt, one needing attention, two duplicates and
        // one reminder whose date has passed; the header opens the notification rows.
        AppDriver app = ReceiptsTest.openBobsReceipts();
        app.tap("rlNotificationHeader");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Receipts added notification: 1", "Receipts need attention notification: 1",
                "Duplicate receipts notification: 2", "Reminders notification: 1")));
        // The duplicates row opens the alert list, which includes the duplicate Fuel Stop receipt.
        app.tapRow("Duplicate receipts notification: 2");
        app.waitFor(4000);
        assertEquals(SBNotificationAlertListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Fuel Stop"));
        // The newly added receipt, once opened, is no longer counted as added.
        app.tapRow("Garden Center");
        app.waitFor(4000);
        app.back();
        app.back();
        app.waitFor(4000);
        assertFalse(app.texts().toString(), app.texts().contains("Receipts added notification: 1"));

        // The reminders row opens the reminder list, showing the warranty reminder and its date.
        app.tapRow("Reminders notification: 1");
        app.waitFor(4000);
        assertEquals(ReminderListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Warranty reminder", "Feb 10, 2026")));
    }

    /** A warranty length typed longer than the app's numbers hold: the screen stays open for the user to correct it. */
    @Test
    public void overlongWarrantyLengthLeavesTheScreenOpen() throws Exception {
        AppDriver app = openReceiptMenu("Reminders");
        app.tap("tvWarrantyDuration");
        app.waitFor(2000);
        Activity screen = app.current();
        // 99999999999 is above the largest int, 2,147,483,647. After typing it, the same activity
        // instance must still be current, so the screen neither closed nor restarted.
        app.type("etTimeValue", "99999999999");
        app.waitFor(1000);
        assertEquals(screen, app.current());
    }
}
