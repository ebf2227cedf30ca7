package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;


import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.stubserver.BankServer;
import com.priverio.core.CoreDaggerWrapper;
import com.priverio.capturestandalone.CaptureStandaloneActivity;
import com.priverio.ui.folders.controller.FolderDetailActivity;
import com.priverio.ui.email.EmailReceiptPreviewActivity;
import com.priverio.ui.email.SBNonReceiptEmailActivity;
import com.priverio.ui.receipt.controllers.SBCreateEmailReceiptActivity;
import com.priverio.ui.receipt.controllers.SBSearchReceiptListActivity;
import com.priverio.ui.receipt.controllers.detail.BarcodeActivity;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity;
import com.priverio.ui.receipt.validation.ErrorProcessingReceiptActivity;
import com.priverio.ui.receipt.validation.ReceiptProcessingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The receipts module from the Receipts menu item: its list, a receipt added from the gallery, a folder, at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ReceiptsTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    static AppDriver openReceipts() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation receipts");
        app.waitFor(6000);
        return app;
    }

    /** Bob, who answers his one-time code, opens his receipts. */
    static AppDriver openBobsReceipts() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret", "123456");
        app.tapTab("Navigation more");
        app.tapRow("Navigation receipts");
        app.waitFor(6000);
        return app;
    }

    /** From the receipts screen: the camera button, then an image of a receipt from the gallery, uploaded. */
    static void uploadFromGallery(AppDriver app) throws Exception {
        pickFromGallery(app);
        app.tap("continueButton");
        app.waitFor(10000);
    }

    /** From the receipts screen: the camera button, then an image of a receipt from the gallery, on the preview. */
    static void pickFromGallery(AppDriver app) throws Exception {
        app.tap("fabCamera");
        app.tap("allowButton");
        app.waitFor(3000);
        Activity capture = app.current();
        assertEquals(CaptureStandaloneActivity.class, capture.getClass());

        // The gallery picker answers with an image file of a receipt.
        File image = new File(capture.getCacheDir(), "receipt.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(100, 100, 500, 800, paper);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.tap("galleryButton");
        Intent pick = app.otherApp();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        app.waitFor(4000);
    }

    static List<Map<String, Object>> receipts() {
        return (List<Map<String, Object>>) BankServer.user("alice").get("receipts");
    }

    @Test
    public void receiptsListOpens() throws Exception {
        AppDriver app = openReceipts();
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        // The module's main screen lists the receipt the stand-in keeps for alice.
        assertTrue(app.texts().toString(), app.texts().contains("Grocery Market"));
        assertTrue(app.texts().toString(), app.texts().contains("$86.21"));
        assertEquals(1, receipts().size());
    }

    @Test
    public void receiptsAccessTokenIsNotKeptInPlainText() throws Exception {
        AppDriver app = openReceipts();
        String token = CoreDaggerWrapper.getComponent().sessionStore().getAccessToken();
        assertTrue(token, token.startsWith("rt-"));
        // No preferences file of the app holds the receipts session's token as it is.
        for (File file : new File(app.current().getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            String name = file.getName().replace(".xml", "");
            assertFalse(name, app.current().getSharedPreferences(name, 0).getAll().toString().contains(token));
        }
    }

    @Test
    public void receiptFromTheGalleryIsUploadedListedAndOpened() throws Exception {
        AppDriver app = openReceipts();
        uploadFromGallery(app);

        assertEquals(ReceiptsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("New receipt"));
        assertEquals(2, receipts().size());
        assertTrue(((Number) receipts().get(1).get("imageBytes")).intValue() > 1000);

        app.tapRow("New receipt");
        app.waitFor(5000);
        assertEquals(ReceiptDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("New receipt"));
        assertTrue(app.texts().toString(), app.texts().contains("$0.00"));
    }

    @Test
    public void folderIsCreatedAndAReceiptMovedIn() throws Exception {
        AppDriver app = openReceipts();
        app.tapRow("Tab title folders");
        app.waitFor(2000);
        app.tap("emptyStateCreateFolderButton");
        app.waitFor(2000);
        app.type("etFolderName", "Taxes");
        app.menu("Save");
        app.waitFor(3000);
        Map<String, Object> folder = ((List<Map<String, Object>>) BankServer.user("alice").get("receiptFolders")).get(0);
        assertEquals("Taxes", folder.get("name"));

        // The first folder's dialog is closed; then the receipt row's "add to folder" action and the new folder.
        app.tap("closeButton");
        app.tapRow("Tab title receipts");
        app.waitFor(1000);
        // The row's menu on its left opens as the row is swiped right.
        app.touch("Grocery Market", 340);
        app.tap("tvAddToFolder");
        app.waitFor(3000);
        app.tapRow("Taxes");
        app.tap("bAdd");
        app.waitFor(4000);
        assertEquals(List.of(folder.get("id")), receipts().get(0).get("folders"));
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        app.tapRow("Tab title folders");
        app.waitFor(2000);
        assertTrue(app.texts().toString(), app.texts().contains("Taxes"));
        assertTrue(app.texts().toString(), app.texts().contains("Receipt folder list adapter formatter: 1 Receipt"));
    }

    /** Alice's folder, holding her receipt, opened from the Folders tab, renamed, then deleted with its receipts. */
    @Test
    public void folderIsRenamedAndDeleted() throws Exception {
        List<Map<String, Object>> folders = (List<Map<String, Object>>) BankServer.user("alice").get("receiptFolders");
        folders.add(new HashMap<>(Map.of("id", "F1", "name", "Taxes", "color", "FFC107", "updatedAt", "2025-01-10T09:00:00.000-05:00")));
        ((List<Object>) receipts().get(0).get("folders")).add("F1");
        AppDriver app = openReceipts();
        app.tapRow("Tab title folders");
        app.waitFor(2000);
        app.tapRow("Taxes");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("Receipt count 1"));
        app.menu("Edit");
        app.waitFor(2000);
        app.type("etFolderName", "Tax 2025");
        app.menu("Save");
        app.waitFor(3000);
        assertEquals(FolderDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Tax 2025"));
        assertEquals("Tax 2025", folders.get(0).get("name"));

        app.menu("Delete");
        app.tap("btnDeleteFolderContents");
        app.waitFor(4000);
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        assertTrue(folders.isEmpty());
        assertTrue(receipts().isEmpty());
        assertTrue(app.texts().toString(), app.texts().contains("Folder list empty state headline text"));
        assertFalse(app.texts().toString(), app.texts().contains("Tax 2025"));
    }

    @Test
    public void receiptIsEditedAndKeptAtTheServer() throws Exception {
        AppDriver app = openReceipts();
        app.tapRow("Grocery Market");
        app.waitFor(4000);
        app.menu("Edit");
        app.waitFor(4000);
        assertEquals(EditReceiptActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Jan 8, 2025"));
        app.type("etRetailer", "Corner Bakery");
        // The amount is edited on the tax and tips screen; an empty one is caught by the edit screen's own check.
        app.tap("rlTotalTaxTips");
        app.waitFor(3000);
        app.type("etTotal", "");
        app.back();
        app.menu("Save");
        assertTrue(app.texts().toString(), app.texts().contains("One missing field message: Total"));
        app.tap("Continue editing button");
        app.tap("rlTotalTaxTips");
        app.waitFor(3000);
        app.type("etTotal", "42.50");
        app.back();
        app.tap("rlDate");
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        picker.updateDate(2025, 0, 15);
        app.tap("OK");
        app.waitFor(500);

        // The category and currency come from the choosers the edit screen opens.
        app.tap("rlCategory");
        app.waitFor(3000);
        app.tap("Category restaurants cafes");
        app.waitFor(1000);
        app.tap("rlCurrency");
        app.waitFor(3000);
        app.tap("Currency selection formatter: $ CAD Canadian Dollar");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Currency edit receipt formatter: $ CAD"));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Category restaurants cafes", "Jan 15, 2025")));

        app.menu("Save");
        app.waitFor(4000);
        assertEquals(ReceiptDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Corner Bakery", "$42.50")));
        Map<String, Object> receipt = receipts().get(0);
        assertEquals(42.5, ((Number) receipt.get("total")).doubleValue(), 0.001);
        assertEquals("Corner Bakery", receipt.get("merchant"));
        assertEquals("restaurants-cafes", receipt.get("category"));
        assertEquals("CAD", receipt.get("currency"));
        assertEquals("2025-01-15", receipt.get("date"));
        assertEquals(null, receipt.get("note"));
    }

    @Test
    public void receiptListIsSearchedAndFiltered() throws Exception {
        receipts().add(new HashMap<>(Map.of("id", "R2001", "merchant", "Corner Bakery", "total", 12.5, "date", "2025-02-01",
                "arrivalTime", "2025-02-01T09:00:00.000-05:00", "folders", new ArrayList<>(), "category", "restaurants-cafes")));
        AppDriver app = openReceipts();
        app.tap("ivSearch");
        app.waitFor(3000);
        assertEquals(SBSearchReceiptListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Corner Bakery", "Grocery Market")));
        app.type("etSearchText", "bakery");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Corner Bakery"));
        assertFalse(app.texts().toString(), app.texts().contains("Grocery Market"));

        // Cleared, then the list's filter: one category.
        app.type("etSearchText", "");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Grocery Market"));
        filterByRestaurants(app);
        assertEquals(ReceiptListFilterActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Category restaurants cafes"));
        app.back();
        app.waitFor(3000);
        assertEquals(SBSearchReceiptListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Corner Bakery"));
        assertFalse(app.texts().toString(), app.texts().contains("Grocery Market"));
    }
    /** Bob's e-mail that was not taken as a receipt is listed and opened; then he creates his receipts address in the client's domain. */
    @Test
    public void emailedReceiptIsPreviewedAndTheReceiptAddressCreated() throws Exception {
        AppDriver app = openBobsReceipts();
        app.tap("rlNotificationHeader");
        app.waitFor(1000);
        app.tapRow("Non receipt emails notification: 1");
        app.waitFor(4000);
        assertEquals(SBNonReceiptEmailActivity.class, app.current().getClass());
        app.tapRow("City Concert Hall");
        app.waitFor(4000);
        assertEquals(EmailReceiptPreviewActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("City Concert Hall", "Your ticket order", "Mar 9, 2025 Text at 7:15 PM")));
        Map<String, Object> email = ((List<Map<String, Object>>) BankServer.user("bob").get("receiptEmails")).get(0);
        assertEquals(true, email.get("viewed"));

        app.back();
        app.back();
        app.waitFor(4000);
        app.tap("btnSyncInbox");
        app.waitFor(3000);
        assertEquals(SBCreateEmailReceiptActivity.class, app.current().getClass());
        // The field keeps the domain as its tail; the name is typed before it.
        app.type("editableReceiptEmail", "bob.brown");
        app.tap("saveButton");
        app.tap("Receipt email create verification button positive");
        app.waitFor(4000);
        assertEquals("bob.brown@receipts.harborbank.example", BankServer.user("bob").get("receiptEmail"));
    }

    /** The upload the data marks to fail gets the API's error; the notification opens it and its retry uploads it. */
    @Test
    public void failedUploadIsRetried() throws Exception {
        AppDriver app = openBobsReceipts();
        uploadFromGallery(app);
        List<Map<String, Object>> receipts = (List<Map<String, Object>>) BankServer.user("bob").get("receipts");
        assertEquals(5, receipts.size());
        assertEquals(0, ((Number) BankServer.user("bob").get("receiptUploadsToFail")).intValue());
        // Back on his receipts later, the failed draft shows among the notifications.
        app.back();
        app.waitFor(2000);
        app.tapRow("Navigation receipts");
        app.waitFor(6000);
        app.tap("rlNotificationHeader");
        app.waitFor(1000);
        app.tapRow("Receipts processing error notification: 1");
        app.waitFor(2000);
        assertEquals(ErrorProcessingReceiptActivity.class, app.current().getClass());
        // The row's menu on its right opens as the row is swiped left.
        app.touch("tvMerchantName", -340);
        app.tap("tvRetry");
        app.waitFor(10000);
        assertTrue(app.opened().contains(ReceiptProcessingActivity.class));
        assertEquals(6, receipts.size());
        assertEquals("New receipt", receipts.get(5).get("merchant"));
    }

    /** A receipt with enhanced data opens on its Enhanced tab, with its items and its barcode full screen. */
    @Test
    public void enhancedReceiptShowsItsBarcode() throws Exception {
        AppDriver app = openBobsReceipts();
        app.tapRow("Hardware Depot");
        app.waitFor(5000);
        assertEquals(ReceiptDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Cordless drill"));
        // The barcode section opens from its header, then its list opens the barcodes full screen.
        app.tap("barcodeHeaderContainer");
        app.waitFor(1000);
        app.tap("rvBarcodeList");
        app.waitFor(3000);
        assertEquals(BarcodeActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("HD20250310-4417"));
    }

    /** A receipt from the gallery on the preview screen; the phone is turned, and Continue still uploads it. */
    @Test
    public void receiptPreviewOutlivesATurnOfThePhone() throws Exception {
        AppDriver app = openReceipts();
        pickFromGallery(app);
        app.turn();
        app.waitFor(2000);
        app.tap("continueButton");
        app.waitFor(10000);
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        assertEquals(2, receipts().size());
    }

    /** With a category filter applied on the search screen, the search's cancel icon clears the text and keeps the filter. */
    @Test
    public void searchCancelKeepsTheAppliedFilter() throws Exception {
        receipts().add(new HashMap<>(Map.of("id", "R2001", "merchant", "Corner Bakery", "total", 12.5, "date", "2025-02-01",
                "arrivalTime", "2025-02-01T09:00:00.000-05:00", "folders", new ArrayList<>(), "category", "restaurants-cafes")));
        AppDriver app = openReceipts();
        app.tap("ivSearch");
        app.waitFor(3000);
        filterByRestaurants(app);
        app.back();
        app.waitFor(3000);
        app.type("etSearchText", "bakery");
        app.waitFor(3000);
        app.tap("ivCancel");
        app.waitFor(3000);
        assertEquals(SBSearchReceiptListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Corner Bakery"));
        assertFalse(app.texts().toString(), app.texts().contains("Grocery Market"));
    }

    /** The receipts address Bob first asks for is already Alice's; he is told so and can type another, which is saved. */
    @Test
    public void takenReceiptAddressCanBeReplaced() throws Exception {
        BankServer.user("alice").put("receiptEmail", "bob.brown@receipts.harborbank.example");
        AppDriver app = openBobsReceipts();
        app.tap("btnSyncInbox");
        app.waitFor(3000);
        app.type("editableReceiptEmail", "bob.brown");
        app.tap("saveButton");
        app.tap("Receipt email create verification button positive");
        app.waitFor(4000);
        assertEquals(SBCreateEmailReceiptActivity.class, app.current().getClass());
        assertEquals(null, BankServer.user("bob").get("receiptEmail"));
        assertTrue("the address field can't be typed in", app.find("editableReceiptEmail").isEnabled());
        // The field keeps the name he typed; the new text goes in before it.
        app.type("editableReceiptEmail", "mail.");
        app.tap("saveButton");
        app.tap("Receipt email create verification button positive");
        app.waitFor(4000);
        assertEquals("mail.bob.brown@receipts.harborbank.example", BankServer.user("bob").get("receiptEmail"));
    }

    /** Retry tapped on the processing screen of an upload that failed again, then the screen left at once: the retry still uploads it. */
    @Test
    public void processingScreenRetryIsKeptWhenTheScreenIsLeft() throws Exception {
        AppDriver app = openBobsReceipts();
        uploadFromGallery(app);
        List<Map<String, Object>> receipts = (List<Map<String, Object>>) BankServer.user("bob").get("receipts");
        app.back();
        app.waitFor(2000);
        app.tapRow("Navigation receipts");
        app.waitFor(6000);
        app.tap("rlNotificationHeader");
        app.waitFor(1000);
        app.tapRow("Receipts processing error notification: 1");
        app.waitFor(2000);
        // The retry from the list fails as well.
        BankServer.user("bob").put("receiptUploadsToFail", 1);
        app.touch("tvMerchantName", -340);
        app.tap("tvRetry");
        app.waitFor(10000);
        assertEquals(ReceiptProcessingActivity.class, app.current().getClass());
        assertEquals(5, receipts.size());
        app.tap("bErrorReceipt", "processing_state_view_error");
        app.back();
        app.waitFor(10000);
        assertEquals(6, receipts.size());
    }

    /** The category filter opened again on its chosen category; the user leaves the app and comes back, and the filter names the category once. */
    @Test
    public void chosenCategoryIsReturnedOnceAfterLeavingTheApp() throws Exception {
        AppDriver app = openReceipts();
        app.tap("ivSearch");
        app.waitFor(3000);
        filterByRestaurants(app);
        app.tapRow("Category filter row label");
        app.waitFor(3000);
        app.leaveAndReturn();
        app.waitFor(3000);
        app.back();
        app.waitFor(1000);
        assertEquals(ReceiptListFilterActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Category restaurants cafes"));
    }

    /** The list's filter menu, its category row, and restaurants picked there. */
    private static void filterByRestaurants(AppDriver app) throws InterruptedException {
        app.menu("Filter");
        app.waitFor(2000);
        app.tapRow("Category filter row label");
        app.waitFor(3000);
        app.tapRow("Category restaurants cafes");
        app.back();
        app.waitFor(1000);
    }
}
