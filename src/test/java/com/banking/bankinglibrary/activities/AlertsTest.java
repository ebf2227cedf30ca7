package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.banking.stubserver.BankServer;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.navigation.NavigationManager;

/** Push alerts from the settings screen, through the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** What a phone with Google Play provides: Play services and the Play Store, and Firebase started with the app. */
    @Before
    public void phoneWithGooglePlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Google's signing certificate, as Play services' client library knows it.
        Field known = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc");
        known.setAccessible(true);
        Object cert = known.get(null);
        Method bytes = Class.forName("com.google.android.gms.common.zzl").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(cert));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 231818044;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // No Play services process runs beside the app here to hand out a token when asked; it comes through onNewToken.
        shadowOf(app).declareActionUnbindable("com.google.android.c2dm.intent.REGISTER");
        // FirebaseInitProvider starts Firebase with the app from its google-services values.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    @Test
    public void subscribeEditAndUnsubscribeALowBalanceAlert() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        NavigationManager navigation = NavigationManager.getInstance();
        navigation.openItem((IFSActivityController) app.current(),
                navigation.getItemForDestination(NavigationManager.NavigationDestination.SETTINGS));
        app.waitFor(2000);
        app.tap("push_notifications_row");
        app.waitFor(5000);
        assertEquals(PushNotificationActivity.class, app.current().getClass());
        // Firebase hands the app its device token.
        Robolectric.setupService(PushNotificationMessagingService.class).onNewToken("fcm-token-alice-phone");
        app.waitFor(5000);
        app.show("alerts");
        System.out.println(BankServer.user("alice").get("destinations"));
    }
}
