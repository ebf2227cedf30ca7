/*
 * Runs the mobile cash and cardless ATM withdrawal screens, and the payment SDK opened from the
 * More tab, after sign-in, checking both what the screens show and what the bank server recorded.
 * Screens are opened either with the intent their navigation item builds or through the tab list,
 * and the test then waits for each server round trip before reading texts. For the ATM flow, a QR
 * code is generated with OpenCV, painted into a camera preview buffer and fed through the camera
 * shadow; the nested PlayServicesBarcodeModule shadow decodes the frame, also with OpenCV, in
 * place of the Play services detector. The list helper reads one collection of the user's server
 * record, so the assertions can see enrolments, orders, withdrawals and balances.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWQRCodeReaderFragment;
import com.banking.stubserver.BankServer;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.zalmelin.library.zelle.mobile.sdk.activity.ZelleMobileLiteSDKActivity;

import java.util.List;
import java.util.Map;

import app.p2p.ui.BaseHostFragment;

import bank.mobile.core.camera.CameraConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.QRCodeDetector;
import org.opencv.objdetect.QRCodeEncoder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Mobile cash and Zelle, each opened after sign-in as its navigation item does. */
@RunWith(RobolectricTestRunner.class)
public class MobileCashAndZelleTest {
    /**
     * Every check of server state below goes through static BankServer calls, which rely on this
     * rule.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void mobileCashEnrolsTheCheckingAccountAndOrdersACode() throws Exception {
        // The user starts signed in; the activity is then opened directly, with the same intent
        // the navigation item would send.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The intent the navigation's PelnoVia item builds.
        app.current().startActivity(new Intent(app.current(), PelnoViaActivity.class));
        app.waitFor(4000);
        assertEquals(PelnoViaActivity.class, app.current().getClass());
        // Alice has no mobile cash account yet: the welcome screen.
        assertTrue(app.texts().toString(), app.texts().contains("Get Started"));

        // Her one eligible checking account is enrolled without asking.
        app.tap("pelnoViaWelcomeBtnGetStarted");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("EVERYDAY CHECKING *1001"));
        List<Map<String, Object>> enrolled = list("pelnoViaAccounts");
        assertEquals(1, enrolled.size());
        assertEquals("100100011001", enrolled.get(0).get("accountNumber"));
        assertEquals("ENABLED", enrolled.get(0).get("pelnoViaAccountStatus"));

        // Changing the account lists the eligible ones to pick from; picking keeps the enrolment.
        app.tap("pelnoViaRequestCodeTxtChangeAccount");
        app.waitFor(3000);
        RecyclerView rows = (RecyclerView) app.find("pelnoViaSelectAccountList");
        assertEquals(1, rows.getChildCount());
        app.tapRow("EVERYDAY CHECKING *1001");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("EVERYDAY CHECKING *1001"));
        assertEquals(1, list("pelnoViaAccounts").size());

        // Requesting a code opens an order on the server, tied to the enrolment made above by its
        // pelnoViaAccountId.
        app.tap("pelnoViaRequestCodeBtnRequest");
        app.waitFor(3000);
        Map<String, Object> order = list("pelnoViaOrders").get(0);
        assertEquals("OPEN", order.get("orderStatus"));
        assertEquals(enrolled.get(0).get("pelnoViaAccountId"), order.get("pelnoViaAccountId"));
        List<String> texts = app.texts();
        // The code shown on screen has zero-width no-break characters (U+FEFF) mixed into it, so
        // they are removed before it is compared with the server's access code.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.replace("\uFEFF", "").equals(order.get("accessCode"))));
        // Only the start of the expiry text is checked, so the seconds that follow it don't
        // matter.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Expires in 29 min")));
    }

    @Test
    public void zelleOpensWithTheTokenFromTheBank() throws Exception {
        // The SDK's screen is opened from its row in the More tab's list, with no direct intent.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // Zelle is opened from the More tab's list.
        app.tapTab("Navigation more");
        app.tapRow("Navigation jack henry zelle");
        app.waitFor(3000);
        assertEquals(ZelleMobileLiteSDKActivity.class, app.current().getClass());
        // The SDK opens on the screen the configuration names, signed in with the issued token.
        assertTrue(app.texts().toString(), app.texts().contains("Zelle send"));
        // The token the server issued to the user starts with a fixed prefix and must be the same
        // value the SDK activity got as its token extra.
        Object token = BankServer.user("alice").get("jhaToken");
        assertTrue(String.valueOf(token).startsWith("jha-"));
        assertEquals(token, app.current().getIntent().getStringExtra(ZelleMobileLiteSDKActivity.EXTRA_TOKEN));
    }

    /**
     * The shadow swaps in an OpenCV-based detect for the Play services barcode detector; listing
     * the vision package under instrumentedPackages lets Robolectric apply a shadow to that
     * non-Android class.
     */
    @Test
    @Config(shadows = PlayServicesBarcodeModule.class, instrumentedPackages = "com.google.android.gms.vision")
    public void cardlessAtmWithdrawalAtTheAtmWhoseCodeIsScanned() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.current().startActivity(new Intent(app.current(), MCWActivity.class));
        app.waitFor(3000);
        // Alice picks $40 from her checking account and is ready to begin at the ATM.
        app.tap("dollar40");
        // Continue leads to a confirmation that names the funding account, and Begin then opens
        // the QR setup screen, which shows the picked amount.
        app.tap("mobile_cash_continue");
        assertTrue(app.texts().toString(), app.texts().contains("Everyday Checking"));
        app.tap("mobile_cash_begin");
        app.waitFor(2000);
        assertEquals(MCWQRSetupActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Mcw withdraw amount: $40"));
        // Tapping the scan area opens the capture screen; it is kept here because its result
        // intent is read after the scan.
        app.tap("scan_qr_background");
        app.waitFor(2000);
        Activity capture = app.current();
        assertEquals(MCWQRCodeCaptureActivity.class, capture.getClass());

        // The ATM shows its code; the camera's next preview frame sees it.
        nu.pattern.OpenCV.loadLocally();
        Mat code = new Mat();
        QRCodeEncoder.create().encode("https://atm.example/mcw?interactionId=INT-7731&atmId=ATM-0042", code);
        // Scaling up by 4 with nearest-neighbour keeps each QR module a sharp 4×4 block, which
        // gives the detector clean edges.
        Imgproc.resize(code, code, new Size(), 4, 4, Imgproc.INTER_NEAREST);
        // Writing the code to a PNG and reading it back with IMREAD_GRAYSCALE gives a
        // single-channel 8-bit Mat, the same type as the luma plane it is copied into below.
        String file = java.io.File.createTempFile("atm-code", ".png").getPath();
        Imgcodecs.imwrite(file, code);
        Mat png = Imgcodecs.imread(file, Imgcodecs.IMREAD_GRAYSCALE);
        MCWQRCodeReaderFragment reader = (MCWQRCodeReaderFragment) ((FragmentActivity) capture)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_qrcode_reader);
        // The preview's surface comes up, and with it the camera.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(reader.preview.surfaceView).getFakeSurfaceHolder();
        // Calling every surfaceCreated callback on the fake holder is what starts the preview, and
        // so the camera, in the reader fragment.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        CameraConfig camera = reader.preview.cameraSource;
        // The frame is preview-sized and all white (255), which gives the code a blank border. The
        // code is pasted 16 pixels in from the top-left, so the preview must be at least 16 pixels
        // larger than the code on each axis, or submat fails.
        Mat luma = new Mat(camera.previewSize.getHeight(), camera.previewSize.getWidth(), CvType.CV_8UC1, new Scalar(255));
        png.copyTo(luma.submat(new Rect(16, 16, png.cols(), png.rows())));
        // The reader's first added callback buffer is filled from its start with one byte per
        // pixel, row by row, and handed back through the preview callback, as the camera would
        // deliver it.
        byte[] frame = shadowOf(camera.camera).getAddedCallbackBuffers().get(0);
        luma.get(0, 0, frame);
        shadowOf(camera.camera).invokePreviewCallback(frame);
        app.waitFor(2000);
        // The capture screen's result carries the atmId parsed from the scanned link; the longer
        // wait after it covers the token request and the start of the withdrawal.
        assertEquals("ATM-0042", shadowOf(capture).getResultIntent().getStringExtra("atmId"));
        app.waitFor(6000);

        // With a token from the bank, the withdrawal at that ATM is initiated and paid from checking.
        assertEquals(MCWServiceActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Mcw initiated transaction message"));
        // The server recorded one withdrawal with the scanned interaction and ATM ids, paid from
        // the checking account, for the $40 picked.
        Map<String, Object> withdrawal = list("mcwWithdrawals").get(0);
        assertEquals("INT-7731", withdrawal.get("interactionId"));
        assertEquals("ATM-0042", withdrawal.get("atmId"));
        assertEquals("1001-CHK", withdrawal.get("accountId"));
        assertEquals(40.0, withdrawal.get("amount"));
        assertEquals(2450.12, (Double) list("accounts").get(0).get("available"), 0.001);
    }

    @Test
    public void mobileCashKeepsThePickedAmountAfterLookingAtMessages() throws Exception {
        // Checks that the picked amount survives a trip to another screen and back.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.current().startActivity(new Intent(app.current(), MCWActivity.class));
        app.waitFor(3000);
        // Alice picks $40, looks at her messages from the top bar and comes back to the withdrawal.
        app.tap("dollar40");
        // The top bar's Notification item opens the messages screen; going back must return to the
        // same withdrawal screen.
        app.menu("Notification");
        app.waitFor(3000);
        assertEquals(MessagesActivity.class, app.current().getClass());
        app.back();
        app.waitFor(2000);
        assertEquals(MCWActivity.class, app.current().getClass());
        // $40 is still picked: she goes on to the ATM with it.
        app.tap("mobile_cash_continue");
        app.tap("mobile_cash_begin");
        app.waitFor(2000);
        assertEquals(MCWQRSetupActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Mcw withdraw amount: $40"));
    }

    @Test
    public void mobileCashKeepsItsLoadingDialogWhenThePhoneIsTurned() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.current().startActivity(new Intent(app.current(), PelnoViaActivity.class));
        app.waitFor(4000);
        // The welcome screen shows its loading dialog, as it does while a request runs, and
        // Alice turns the phone.
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseHostFragment) {
                ((BaseHostFragment) fragment).showLoadingDialog(R.string.Please_wait);
            }
        }
        // turn rotates the device, which recreates the activity; afterwards the same activity
        // class must still show the "Please wait" text.
        app.turn();
        assertEquals(PelnoViaActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Please wait"));
    }

    /** Play services' barcode module, which reads QR codes in camera frames on a phone. */
    @Implements(BarcodeDetector.class)
    public static class PlayServicesBarcodeModule {
        /**
         * Reports the detector as ready, so the reader goes on to pass frames to detect.
         */
        @Implementation
        public boolean isOperational() {
            return true;
        }

        @Implementation
        public SparseArray<Barcode> detect(Frame frame) {
            // The Mat takes the frame's size from its metadata, and exactly rows × cols bytes are
            // read; a frame with fewer bytes of grayscale data would make get throw.
            Mat gray = new Mat(frame.getMetadata().getHeight(), frame.getMetadata().getWidth(), CvType.CV_8UC1);
            byte[] luma = new byte[gray.rows() * gray.cols()];
            // duplicate gives an independent read position over the same bytes, so reading here
            // leaves the frame's own buffer position unchanged.
            frame.getGrayscaleImageData().duplicate().get(luma);
            gray.put(0, 0, luma);
            // detectAndDecode returns an empty string when no code is found; the result array is
            // then empty, and the reader sees no barcode in the frame.
            String text = new QRCodeDetector().detectAndDecode(gray);
            SparseArray<Barcode> found = new SparseArray<>();
            if (!text.isEmpty()) {
                Barcode barcode = new Barcode();
                barcode.format = Barcode.QR_CODE;
                barcode.rawValue = text;
                // At most one barcode is returned, under key 0, with QR format and the decoded
                // text as its raw value.
                found.append(0, barcode);
            }
            return found;
        }
    }

    /**
     * Returns the named collection from the user's server record, cast unchecked; a key the record
     * doesn't have gives null.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) BankServer.user("alice").get(key);
    }
}
