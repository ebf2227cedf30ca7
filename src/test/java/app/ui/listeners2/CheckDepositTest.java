/*
 * Drives the banking app under Robolectric through mobile check deposit, against a server rule
 * whose per-user records the tests read back. Most tests start from openDepositScreen, which
 * writes a blank check image, signs in, opens the deposit tab and accepts the terms, leaving the
 * driver on the deposit screen. captureFront and capture walk through the capture and review
 * screens and must end back on that deposit screen. dropRemovedDialog runs after steps that close
 * dialogs, so that a dialog the activity has already removed is not left showing. The image path
 * is kept in a system property that is cleared after every test.
 */
package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.stubserver.BankServer;

import app.camera.ReplayCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Mobile check deposit from sign-in: register, accept the terms, capture both sides, deposit. */
@RunWith(RobolectricTestRunner.class)
public class CheckDepositTest {
    /**
     * The rule wraps every test, and the assertions then read the user's records from BankServer
     * to see what the app sent.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    @After
    public void clearImage() {
        // openDepositScreen sets this property for each test that opens the deposit screen, so
        // clearing it keeps one test's image path from carrying into the next test in the same
        // JVM.
        System.clearProperty("misnap.image");
    }

    @Test
    public void depositACheckAndSeeItAtTheServer() throws Exception {
        AppDriver app = openDepositScreen();
        captureFront(app);
        // With the front captured, the back row first shows a prompt that btn_got_it closes, and
        // then the same capture steps run for the back side.
        app.tap("check_deposit_back_row");
        app.waitFor(2000);
        app.tap("btn_got_it");
        capture(app);
        app.tap("check_deposit_ok_button");
        // Submitting the deposit gets the longest wait, and it may leave a removed dialog behind,
        // so that dialog is dropped before the current screen is checked.
        app.waitFor(5000);
        dropRemovedDialog(app);

        assertEquals(CheckDepositConfirmationActivity.class, app.current().getClass());
        // The list holds two entries, with the one just made at index 0. The 12500 typed in
        // captureFront arrives here as 125.0, so the amount field takes cents.
        List<Map<String, Object>> deposits = (List<Map<String, Object>>) BankServer.user("alice").get("deposits");
        assertEquals(2, deposits.size());
        assertEquals("1001-CHK", deposits.get(0).get("accountId"));
        assertEquals(125.0, ((Number) deposits.get(0).get("amount")).doubleValue(), 0.001);
        // The confirmation screen must show the account's name and the id the server gave the
        // deposit.
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Everyday Checking"));
        assertTrue(texts.toString(), texts.contains(deposits.get(0).get("id")));
    }

    @Test
    public void emptyAmountIsRefusedBeforeCapture() throws Exception {
        AppDriver app = openDepositScreen();
        // No amount was typed, so the front row must not open capture: the screen stays on
        // DepositCheckActivity and shows the enter-amount alert text.
        app.tap("check_deposit_front_row");
        assertEquals(DepositCheckActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("RDC alert message enter amount"));
    }

    @Test
    public void missingBackImageIsRefused() throws Exception {
        AppDriver app = openDepositScreen();
        // This is a copy, so the final equality compares against the deposits as they were before
        // the tap rather than against the same list object.
        List<?> before = new java.util.ArrayList<>((List<?>) BankServer.user("alice").get("deposits"));
        captureFront(app);
        View ok = app.find("check_deposit_ok_button");
        assertFalse(ok.isEnabled());
        // The app keeps the button off without the back image, so a tap on it does nothing.
        app.tap("check_deposit_ok_button");
        app.waitFor(2000);
        assertEquals(DepositCheckActivity.class, app.current().getClass());
        assertEquals(before, BankServer.user("alice").get("deposits"));
    }

    @Test
    public void openTheDepositHistoryAndACheckImage() throws Exception {
        AppDriver app = openDepositScreen();
        // History lists an existing $75.00 deposit marked Accepted. Its row opens the detail
        // screen, and the detail screen's check image opens the full-size image screen.
        app.tapRow("History");
        app.waitFor(3000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("$75.00") && texts.contains("Accepted"));
        app.tapRow("$75.00");
        app.waitFor(3000);
        assertEquals(RDCHistoryDetailActivity.class, app.current().getClass());
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Rainy Day Savings x2002") && texts.contains("DEP0901"));
        assertEquals(View.VISIBLE, app.find("rdc_detail_check_image").getVisibility());
        app.tap("rdc_detail_check_image");
        assertEquals(RDCHistoryDetailFullImageActivity.class, app.current().getClass());
    }

    @Test
    public void aSoftWarningShowsOnTheReviewAndThePictureIsKept() throws Exception {
        AppDriver app = openDepositScreen();
        captureFront(app);
        // The review as CheckDepositFragment.openReviewSnap opens it with the bank's soft warnings.
        Intent review = new Intent(app.current(), ReviewSnapActivity.class);
        // The side, processed and error flags go in as extras, and the soft-error string must come
        // back verbatim among the review screen's texts.
        review.putExtra("KEY_CHECK_SIDE", 1001);
        review.putExtra("KEY_IMAGE_PROCESSED", true);
        review.putExtra("KEY_CHECK_ERROR", false);
        review.putExtra("KEY_SOFT_ERRORS", "RDC amount, The check may be blurry");
        app.current().startActivity(review);
        app.waitFor(2000);
        assertEquals(ReviewSnapActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("RDC amount, The check may be blurry"));
        // Using the picture despite the warning returns to the deposit screen rather than
        // rejecting the capture.
        app.tap("Btn_use");
        assertEquals(DepositCheckActivity.class, app.current().getClass());
    }

    @Test
    public void aBusinessUsersDepositScreenShowsHerLocation() throws Exception {
        // A business user signs in here, and the deposit screen must show the business name and
        // not the raw title-bar placeholder text.
        List<String> texts = openDepositScreen("carol").texts();
        assertTrue(texts.toString(), texts.contains("Chen Supply LLC") && !texts.contains("Tin title bar name"));
    }

    @Test
    public void aReplayedCaptureEndsWhenItsFramesRunOut() {
        // A capture replayed from an assets folder that holds no more frames.
        ReplayCamera camera = new ReplayCamera(RuntimeEnvironment.getApplication(), "replay", 100, 201, true, 0);
        // loadFrame returns false when no frame is left to read, which ends the replayed capture.
        assertFalse(camera.loadFrame());
    }

    private AppDriver openDepositScreen() throws Exception {
        return openDepositScreen("alice");
    }

    /** Signs in as the user and opens deposits from the bottom bar's deposit tab. */
    private AppDriver openDepositScreen(String user) throws Exception {
        // A plain white 400 by 180 JPEG at quality 90 is written to the cache dir, and its
        // absolute path is set as misnap.image before sign-in.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "check.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("misnap.image", image.getAbsolutePath());
        AppDriver app = new AppDriver().signIn(user, "secret");
        // The fingerprint prompt is declined only when it shows, so the helper works whether or
        // not sign-in offers it.
        if (app.texts().contains("Fingerprint prompt dialog negative btn text")) {
            app.tap("Fingerprint prompt dialog negative btn text");
        }
        // The deposit tab opens the get-started screen first. Accepting its terms registers the
        // user for deposits at the server and moves on to the deposit screen, and the asserts
        // below check both results.
        app.tapTab("Navigation depositcheck");
        app.waitFor(3000);
        assertEquals(RDCGetStartedActivity.class, app.current().getClass());
        // Removed dialogs would otherwise stay attached under Robolectric, so they are dropped
        // both before and after Btn_accept.
        dropRemovedDialog(app);
        app.tap("Btn_accept");
        app.waitFor(3000);
        dropRemovedDialog(app);
        assertEquals(Boolean.TRUE, BankServer.user(user).get("rdcRegistered"));
        assertEquals(DepositCheckActivity.class, app.current().getClass());
        return app;
    }

    /** Enters $125.00, opens the front's capture past its tutorial and captures it. */
    private static void captureFront(AppDriver app) throws InterruptedException {
        app.tap("check_deposit_amount_row");
        // Digits are typed without a decimal point, so 12500 becomes $125.00, which the deposit
        // test reads back at the server as 125.0.
        app.type("check_deposit_amount_ctrl", "12500");
        app.tap("check_deposit_front_row");
        app.waitFor(2000);
        // The front row opens the capture activity with a tutorial first. Its OK button closes the
        // tutorial and may leave a removed dialog that has to be dropped.
        assertEquals(MiSnapActivity.class, app.current().getClass());
        app.tap("misnap_tutorial_ok_btn");
        dropRemovedDialog(app);
        capture(app);
    }

    /** Taps the camera view in manual mode, then uses the reviewed picture. */
    private static void capture(AppDriver app) throws InterruptedException {
        // The row is found by the doc_type_text label's own text, so the helper does not depend on
        // which side's label is showing.
        app.tapRow(((TextView) app.find("doc_type_text")).getText().toString());
        app.waitFor(3000);
        // The review screen returns with CLEAR_TOP to the singleTop deposit screen under it.
        app.tap("Btn_use");
        assertEquals(DepositCheckActivity.class, app.current().getClass());
        // The wait after returning gives the deposit screen time before the caller's next tap.
        app.waitFor(1000);
    }

    /**
     * The app closes its dialogs with Activity.removeDialog, which dismisses them on a phone;
     * Robolectric's removeDialog only forgets them, so a dialog the activity no longer holds is
     * dismissed here as the platform would.
     */
    private static void dropRemovedDialog(AppDriver app) {
        Dialog dialog = app.dialog();
        ShadowActivity activity = shadowOf(app.current());
        Integer last = activity.getLastShownDialogId();
        // Only a dialog the activity no longer holds is dismissed: either no dialog was shown by
        // id, or that id's dialog differs. For example, if a dialog shown under id 3 is later
        // removed, getDialogById(3) no longer returns it, so it differs from the driver's dialog
        // and is dismissed; a dialog still held under its id stays open.
        if (dialog != null && (last == null || activity.getDialogById(last) != dialog)) {
            dialog.dismiss();
        }
    }
}
