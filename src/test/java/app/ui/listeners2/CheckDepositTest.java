package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import android.view.KeyEvent;
import android.view.View;
import org.robolectric.shadows.ShadowActivity;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.io.FileOutputStream;
import android.content.pm.PackageManager;

import com.banking.AppDriver;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.stubserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckDepositTest {
    @Before
    public void startServer() {
        BankServer.start(8089);
    }

    @After
    public void stopServer() {
        BankServer.stop();
    }

    /**
     * The app closes its progress dialog with Activity.removeDialog, which dismisses it on a phone;
     * Robolectric's removeDialog only forgets it, so the dialog the activity no longer holds is
     * dismissed here as the platform would.
     */
    private static void dropRemovedDialog(AppDriver app) {
        android.app.Dialog dialog = app.dialog();
        ShadowActivity activity = shadowOf(app.current());
        Integer last = activity.getLastShownDialogId();
        if (dialog != null && (last == null || activity.getDialogById(last) != dialog)) {
            dialog.dismiss();
        }
    }

    /** Types digits key by key into the amount field, as the keypad does. */
    private static void keys(AppDriver app, String id, String digits) throws InterruptedException {
        View field = app.find(id);
        field.requestFocus();
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            app.waitFor(100);
        }
    }

    /**
     * Uses the reviewed capture. The review screen returns to the deposit screen with CLEAR_TOP, and
     * the deposit screen is singleTop, so the platform hands the intent to the deposit screen under
     * it (onNewIntent); AppDriver has no launch modes, so that is done here.
     */
    private static void useCapture(AppDriver app) throws InterruptedException {
        app.find("Btn_use").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity under = app.current();
        assertEquals(intent.getComponent().getClassName(), under.getClass().getName());
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "onNewIntent", ClassParameter.from(Intent.class, intent));
        app.waitFor(1000);
    }

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.show("home");
        System.out.println("HOMEDIALOG " + app.dialog());
        app.current().startActivity(new Intent(app.current(), RDCGetStartedActivity.class));
        app.waitFor(3000);
        app.show("rdc");
        System.out.println("DIALOG " + app.dialog() + " owner " + (app.dialog() == null ? null : app.dialog().getOwnerActivity()) + " ctx " + (app.dialog() == null ? null : app.dialog().getContext()));
        dropRemovedDialog(app);
        app.tap("Btn_accept");
        app.waitFor(3000);
        dropRemovedDialog(app);
        app.show("accepted");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "check.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("misnap.image", image.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        keys(app, "check_deposit_amount_ctrl", "12500");
        app.show("amount");
        app.tap("check_deposit_front_row");
        app.waitFor(3000);
        app.show("front");
        app.tap("misnap_tutorial_ok_btn");
        dropRemovedDialog(app);
        app.show("tutorial closed");
        ((View) app.find("doc_type_text").getParent()).performClick();
        app.waitFor(3000);
        app.show("front2");
        useCapture(app);
        app.show("front used");
        app.tap("check_deposit_back_row");
        app.waitFor(2000);
        app.tap("btn_got_it");
        app.show("back capture");
        ((View) app.find("doc_type_text").getParent()).performClick();
        app.waitFor(3000);
        app.show("back");
        useCapture(app);
        app.show("back used");
        app.tap("check_deposit_ok_button");
        app.waitFor(5000);
        app.show("submitted");
    }
}
