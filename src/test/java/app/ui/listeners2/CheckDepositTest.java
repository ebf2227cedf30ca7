package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        if (dialog != null && shadowOf(app.current()).getDialogById(102) != dialog) {
            dialog.dismiss();
        }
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
    }
}
