package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Camera;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.stubserver.BankServer;
import com.zalmelin.library.zelle.mobile.sdk.activity.ZelleMobileLiteSDKActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** Mobile cash and Zelle, each opened after sign-in as its navigation item does. */
@RunWith(RobolectricTestRunner.class)
public class MobileCashAndZelleTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void mobileCashEnrolsTheCheckingAccountAndOrdersACode() throws Exception {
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
        rows.getChildAt(0).performClick();
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("EVERYDAY CHECKING *1001"));
        assertEquals(1, list("pelnoViaAccounts").size());

        app.tap("pelnoViaRequestCodeBtnRequest");
        app.waitFor(3000);
        Map<String, Object> order = list("pelnoViaOrders").get(0);
        assertEquals("OPEN", order.get("orderStatus"));
        assertEquals(enrolled.get(0).get("pelnoViaAccountId"), order.get("pelnoViaAccountId"));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.replace("\uFEFF", "").equals(order.get("accessCode"))));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Expires in 29 min")));
    }

    @Test
    public void zelleOpensWithTheTokenFromTheBank() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The intent the navigation's JackHenryZelle item builds.
        app.current().startActivity(new Intent(app.current(), JackHenryZelleActivity.class));
        app.waitFor(3000);
        assertEquals(ZelleMobileLiteSDKActivity.class, app.current().getClass());
        // The SDK opens on the screen the configuration names, signed in with the issued token.
        assertTrue(app.texts().toString(), app.texts().contains("Zelle send"));
        Object token = BankServer.user("alice").get("jhaToken");
        assertTrue(String.valueOf(token).startsWith("jha-"));
        assertEquals(token, app.current().getIntent().getStringExtra(ZelleMobileLiteSDKActivity.EXTRA_TOKEN));
    }

    @Test
    public void cardlessAtmWithdrawalAtTheAtmWhoseCodeIsScanned() throws Exception {
        phoneWithCameraAndGooglePlay();
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.current().startActivity(new Intent(app.current(), MCWActivity.class));
        app.waitFor(3000);
        // Alice picks $40 from her checking account and is ready to begin at the ATM.
        app.tap("dollar40");
        app.tap("mobile_cash_continue");
        assertTrue(app.texts().toString(), app.texts().contains("Everyday Checking"));
        app.tap("mobile_cash_begin");
        app.waitFor(2000);
        assertEquals(MCWQRSetupActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Mcw withdraw amount: $40"));
        app.tap("scan_qr_background");
        app.waitFor(2000);
        assertEquals(MCWQRCodeCaptureActivity.class, app.current().getClass());
    }

    /** A phone with a back camera the app may use, and Google Play services. */
    private static void phoneWithCameraAndGooglePlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Google's signing certificate, as Play services' client library knows it.
        Field known = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzl").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 231818044;
            info.signatures = new Signature[] {new Signature((byte[]) bytes.invoke(known.get(null)))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) BankServer.user("alice").get(key);
    }
}
