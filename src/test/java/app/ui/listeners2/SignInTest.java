/*
 * Runs whole sign-in journeys through AppDriver against the BankServer that the rule below
 * manages, and checks three things after each one: which activity is in front,
 * AppSession.loggedIn, and the user records BankServer keeps. Every test reaches the app through
 * AppDriver.start, directly or via signIn, which clears the app's singletons, so each test begins
 * as a cold start. Waits pass real time, because waitFor sleeps in 100 ms steps while idling the
 * main looper. The fingerprint test registers a JCA provider named AndroidKeyStore whose generator
 * and store share one static key map, and touchSensor completes the prompt it shows.
 */
package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AdaptiveConversionActivity;
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LandingPageActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.activities.MFAUpdateChannelActivity;
import com.banking.bankinglibrary.activities.MFAVerifyCodeActivity;
import com.banking.bankinglibrary.activities.PasswordResetActivity;
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity;
import com.banking.bankinglibrary.activities.RegistrationActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.fragment.AdaptiveConversionFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import app.session.AppSession;
import fingerprint.FingerprintHelper;
import fingerprint.FingerprintPresenter;

/**
 * Sign-in from the start of the app, through the login screen's own checks and the stand-in bank
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit runs each test method inside this rule, so the server it manages spans the whole
     * journey, including a second sign-in within the same test.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void userWithPasswordLandsOnHomeWithAccounts() throws Exception {
        // signIn starts the app, waits 4 s, types both fields, taps Btn_Login and waits 6 s, so
        // the activity in front afterwards is wherever the sign-in led.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        // The session keeps its data containers keyed by class name, so the accounts are looked up
        // with that key and then cast.
        AccountDetailsDataContainer accounts = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers
                .get(AccountDetailsDataContainer.class.getName());
        // Index 0 of the sorted list must be this nickname, which ties the check to the
        // container's sort order as well as to the server's accounts.
        assertEquals("Everyday Checking", accounts.getSortedList().get(0).getNickName());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLogin() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // logOut taps logout_icon, confirms with the app's Yes button and waits 3 s.
        app.logOut();
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "wrong-password");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
        // Passing the visible texts as the failure message prints everything on screen when the
        // server's wording is not found.
        assertTrue(app.texts().toString(), app.texts().contains("The user ID or password you entered is not correct."));
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "");
        assertEquals(LoginActivity.class, app.current().getClass());
        // The login screen catches the empty field itself: no dialog shows, and the login button
        // stays enabled for another try.
        assertNull(app.dialog());
        assertTrue(app.find("Btn_Login").isEnabled());
    }

    @Test
    public void mfaUserAnswersTheChallengeWithTheCodeAndLandsOnHome() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        assertEquals(MFAConfirmIdActivity.class, app.current().getClass());
        // Choosing to verify leads to the code entry screen, whose edit_code field the next line
        // fills.
        app.tap("btn_verify");
        app.type("edit_code", "123456");
        app.tap("btn_verify_code");
        // The wait is real time, long enough for the code check and the move to the accounts
        // screen.
        app.waitFor(8000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        // The server records the device as verified only after the code is accepted.
        assertEquals(Boolean.TRUE, BankServer.user("bob").get("deviceVerified"));
    }

    @Test
    public void wrongMfaCodeIsRefusedWithTheAppsMessage() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        app.tap("btn_verify");
        // Any code other than the 123456 accepted in the test above is refused.
        app.type("edit_code", "111111");
        app.tap("btn_verify_code");
        app.waitFor(4000);
        assertEquals(MFAVerifyCodeActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
        // The expected text comes from the app's own string resource, so this checks the app's
        // wording rather than the server's.
        assertTrue(app.texts().toString(), app.texts().contains(app.current().getString(
                com.banking.bankinglibrary.R.string.mfa_invalid_code_error_message)));
    }

    @Test
    public void userMadeToChangePasswordSignsInWithTheNewOne() throws Exception {
        // The flag is put into the server's user record before sign-in, so the login itself leads
        // to the password change screen.
        BankServer.user("alice").put("mustChangePassword", true);
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(PasswordResetActivity.class, app.current().getClass());
        // changePassword types the current password and newSecret9 twice, then confirms.
        changePassword(app, "secret");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertEquals("newSecret9", BankServer.user("alice").get("password"));

        // A new AppDriver starts the app from a cold state again, so this second sign-in proves
        // the new password alone is enough.
        app = new AppDriver().signIn("alice", "newSecret9");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fingerprintEnrolledInSettingsSignsInFromTheLoginScreen() throws Exception {
        // The phone: a fingerprint sensor with a finger enrolled, and its key store.
        Application device = RuntimeEnvironment.getApplication();
        // Each device setting below is made before signIn starts the app, so the app sees a sensor
        // with an enrolled finger from its first screen.
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(device.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        ShadowBiometricManager biometrics = Shadow.extract(device.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // Registering the provider under the name AndroidKeyStore lets lookups by that name reach
        // the Store and Generator classes mapped in its constructor.
        Security.addProvider(new AndroidKeyStore());
        // A fresh process: no fingerprint helper made before the key store was there, nor a
        // presenter holding an earlier test's session.
        FingerprintHelper.instance = null;
        // Both singletons are cleared so that the helper is rebuilt after the provider exists and
        // the presenter holds no earlier test's session.
        FingerprintPresenter.instance = null;
        // The finally block removes the provider even when an assertion fails, so later tests run
        // without it.
        try {
            AppDriver app = new AppDriver().signIn("alice", "secret");
            // tapTab finds the tab by its content description, not by its visible text.
            app.tapTab("Navigation more");
            app.tapRow("Navigation settings");
            app.tap("biometric_settings_row");
            assertEquals(FingerPrintSettingsActivity.class, app.current().getClass());
            // Turning the switch on shows the biometric prompt, and touchSensor below completes
            // it.
            app.tap("fingerprint_switch");
            touchSensor(app);
            // The switch ends up checked only after the enrolment has gone through.
            assertTrue(((Checkable) app.current().findViewById(R.id.fingerprint_switch)).isChecked());
            // The server keeps the user's alternate credentials as a list of maps; exactly one
            // fingerprint entry must have been added.
            List<Map<String, Object>> credentials = (List<Map<String, Object>>) BankServer.user("alice").get("alternateCredentials");
            assertEquals(1, credentials.size());
            assertEquals("ANDROID_FINGERPRINT", credentials.get(0).get("type"));

            app.back();
            // Two back presses lead from the settings screen to a screen that shows the logout
            // icon.
            app.back();
            app.logOut();
            assertEquals(LoginActivity.class, app.current().getClass());
            // After enrolment, the login screen offers the fingerprint sign-in.
            assertTrue(app.texts().contains("Sign in with fingerprint"));
            // Tapping the action button shows the prompt again, and the same touch signs the user
            // in with the stored key.
            app.tap("action_button");
            touchSensor(app);
            app.waitFor(6000);
            assertEquals(AccountDetailActivity.class, app.current().getClass());
            assertTrue(AppSession.getInstance().loggedIn);
        } finally {
            // Removal is by the provider name given in the AndroidKeyStore constructor.
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void mfaUserAnswersTheCallOnTheirPhoneAndLandsOnHome() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        // This user asks for a phone call instead of a code, which leads to the polling screen.
        app.tap("btn_callme");
        app.waitFor(7000);
        assertEquals(MFAPollStatusActivity.class, app.current().getClass());
        // While the call is unanswered, the app is not signed in.
        assertFalse(AppSession.getInstance().loggedIn);
        // Answering the call on the server side ends the poll, and the app then moves on to the
        // accounts.
        BankServer.answerOob("bob");
        app.waitFor(8000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        assertEquals(Boolean.TRUE, BankServer.user("bob").get("deviceVerified"));
    }

    /**
     * The qualifiers give an 800dp-wide, 1280dp-tall screen.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void newUserRegistersOnTheBanksPageAndIsSignedIn() throws Exception {
        // A tablet: only there does the sign-in screen show its button grid with the sign-up button.
        AppDriver app = new AppDriver().start();
        app.waitFor(4000);
        // tap accepts visible text when no id has that name, so the sign-up button is found by its
        // label.
        app.tap(app.current().getString(R.string.signup_button_login));
        app.waitFor(2000);
        assertEquals(RegistrationActivity.class, app.current().getClass());
        // The bank's registration page: the new customer fills it in and the page hands the app its link.
        app.submitPage("login=dave", "password=dave/2026", "firstName=Dave", "lastName=Diaz");
        // The new account exists on the server before the app has followed the link.
        assertEquals("dave/2026", BankServer.user("dave").get("password"));
        app.waitFor(6000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        // The new customer's first account shows on the accounts screen.
        assertTrue(app.texts().toString(), app.texts().contains("CHECKING *0001"));
    }

    @Test
    public void forgottenLoginGetsATemporaryPasswordThatIsChangedBeforeHome() throws Exception {
        AppDriver app = new AppDriver().start();
        app.waitFor(4000);
        // The forgot-login button opens the recovery screen, which holds the bank's page in a web
        // view.
        app.tap("forgot_login_btn");
        assertEquals(ForgotPasswordActivity.class, app.current().getClass());
        // The bank's recovery page: the user gives their user ID and email, and the page hands the app its link.
        String link = app.submitPage("login=alice", "email=alice@example.com");
        app.waitFor(6000);
        // Signed in with the temporary password, the bank asks for a new one.
        assertEquals(PasswordResetActivity.class, app.current().getClass());
        // The greedy pattern strips everything up to and including the last newPassword=, leaving
        // the rest of the link: a link ending &newPassword=abc gives abc.
        changePassword(app, link.replaceFirst(".*newPassword=", ""));
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertEquals("newSecret9", BankServer.user("alice").get("password"));
    }

    @Test
    public void menuGroupOnTheTabBarOpensItsLandingPageOfTheBanksItems() throws Exception {
        AppDriver app = new AppDriver().signIn("frank", "secret");
        // Tapping the tab opens a landing page that lists the group's items rather than one
        // screen.
        app.tapTab("Move money");
        assertEquals(LandingPageActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Transfers, bills and payments to people"));
        // tapRow climbs from the label to its clickable row, or uses the list's item click for a
        // list row.
        app.tapRow(app.current().getString(R.string.navigation_transfer));
        assertEquals(TransferActivity.class, app.current().getClass());
    }

    @Test
    public void customerAcceptsTheBanksPendingDisclosureRightAfterSignIn() throws Exception {
        AppDriver app = new AppDriver().signIn("grace", "secret");
        assertEquals(PostLoginConditionsActivity.class, app.current().getClass());
        // Accepting the terms clears the pending disclosure flag on the server.
        app.tap("terms_accept");
        app.waitFor(4000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertEquals(Boolean.FALSE, BankServer.user("grace").get("needsToAcceptSecondaryDisclosure"));
    }

    @Test
    public void legacyUserConvertsTheirSignInOnTheBanksPageAndIsSignedIn() throws Exception {
        AppDriver app = new AppDriver().signIn("henry", "secret");
        assertEquals(AdaptiveConversionActivity.class, app.current().getClass());
        // The bank's conversion page, posted the legacy sign-in: the customer picks a new user ID
        // and password and the page hands the app its link.
        AdaptiveConversionFragment page = (AdaptiveConversionFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_adaptive_conversion);
        // The conversion page was posted to, so its address is passed first; submitPage treats a
        // leading field that starts with http as the address to post to.
        app.submitPage(page.conversionUrl, "userid=henry", "password=secret", "newUserId=henry.hill", "newPassword=newSecret9");
        app.waitFor(6000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        // The password is stored under the new user ID, not the old one.
        assertEquals("newSecret9", BankServer.user("henry.hill").get("password"));
    }

    @Test
    public void mfaUserWithNoPhoneAddsOneAndConfirmsItByAnsweringItsText() throws Exception {
        AppDriver app = new AppDriver().signIn("ivy", "secret");
        assertEquals(MFAAddChannelActivity.class, app.current().getClass());
        // The helper texts a code to the new number, answers it on the server and follows through
        // to the accounts.
        textNewPhoneAndAnswer(app, "ivy", "2175550123");
        // Removing every non-digit lets a stored number such as (217) 555-0123 compare equal to
        // the digits typed.
        assertEquals("2175550123", BankServer.user("ivy").get("phone").toString().replaceAll("\\D", ""));
        assertEquals(Boolean.FALSE, BankServer.user("ivy").get("phoneUnverified"));
    }

    @Test
    public void firstTimeMfaUserWhoCantAccessTheirPhoneChangesIt() throws Exception {
        AppDriver app = new AppDriver().signIn("jack", "secret");
        assertEquals(MFAConfirmIdActivity.class, app.current().getClass());
        // Saying the phone can't be reached leads to the update screen, whose edit button opens
        // the add-phone screen.
        app.tap("btn_cant_access");
        assertEquals(MFAUpdateChannelActivity.class, app.current().getClass());
        app.tap("btn_edit");
        assertEquals(MFAAddChannelActivity.class, app.current().getClass());
        textNewPhoneAndAnswer(app, "jack", "2175550177");
        assertEquals("2175550177", BankServer.user("jack").get("phone").toString().replaceAll("\\D", ""));
    }

    @Test
    public void mfaUserWhoSaysNoOnTheirPhoneIsToldSignInWasDenied() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        app.tap("btn_callme");
        app.waitFor(7000);
        // Refusing on the phone makes the poll end with the denial status screen instead of the
        // accounts.
        BankServer.refuseOob("bob");
        app.waitFor(6000);
        assertEquals(MFAOOBStatusActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains(app.current().getString(R.string.mfa_login_denied)));
        assertFalse(AppSession.getInstance().loggedIn);
        // A refused sign-in leaves the device-verified flag unset on the server.
        assertNull(BankServer.user("bob").get("deviceVerified"));
    }

    @Test
    public void unansweredCallTimesOutAndTryAgainReturnsToTheChoiceOfPhone() throws Exception {
        // The user record's oobSeconds is set to 2 before sign-in, and the call is then left
        // unanswered through the 9 s wait below.
        BankServer.user("bob").put("oobSeconds", 2);
        AppDriver app = new AppDriver().signIn("bob", "secret");
        app.tap("btn_callme");
        app.waitFor(9000);
        assertEquals(MFAPollStatusActivity.class, app.current().getClass());
        // The try-again button is found by its text and returns to the screen for choosing a
        // phone.
        app.tap(app.current().getString(R.string.mfa_try_again));
        assertEquals(MFAConfirmIdActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
    }

    /**
     * On the add-phone screen the user has a code texted to the number, answers it on that phone,
     * and goes on from the bank's confirmation to the accounts.
     */
    /** On the change-password screen: the current password, then newSecret9 twice, confirmed. */
    private static void changePassword(AppDriver app, String current) throws Exception {
        // The new password is always newSecret9, which is why the tests check the server record
        // for that value.
        app.type("input_current_password", current);
        app.type("input_new_password", "newSecret9");
        app.type("input_new_password_confirmation", "newSecret9");
        app.tap("button_confirm");
        app.waitFor(6000);
    }

    private static void textNewPhoneAndAnswer(AppDriver app, String login, String number) throws Exception {
        app.type("edt_mobile_number", number);
        // Asking for a text leads to the polling screen, which the assertion below checks.
        app.tap("btn_textme");
        app.waitFor(4000);
        assertEquals(MFAPollStatusActivity.class, app.current().getClass());
        // Answering on the server side moves the app from polling to the status screen.
        BankServer.answerOob(login);
        app.waitFor(6000);
        assertEquals(MFAOOBStatusActivity.class, app.current().getClass());
        // The status screen's button goes on to the accounts.
        app.tap("btn_common");
        app.waitFor(6000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
    }

    /**
     * The user touches the sensor: the prompt on screen accepts the finger and, as on a phone, hands
     * back the crypto object it was shown with (Robolectric's own success hands back none).
     */
    private static void touchSensor(AppDriver app) throws Exception {
        // Robolectric keeps the latest authenticate call in this static field, so this reads the
        // prompt that is currently showing.
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.getField(session, "callback");
        // AuthenticationResult has no public constructor, so it is built by reflection, with the
        // cipher of the helper's crypto object wrapped in a CryptoObject, as the success result
        // carries it.
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class,
                        new BiometricPrompt.CryptoObject(FingerprintHelper.getInstance().cryptoObject.getCipher())),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        // The wait lets the app use the returned cipher and finish what the success started.
        app.waitFor(3000);
    }

    /** The phone's key store, which the test host lacks: JDK AES keys kept in memory under the alias asked for. */
    public static final class AndroidKeyStore extends Provider {
        /**
         * The map is static, so the Generator that creates keys and the Store that reads them
         * share it, and it lasts for the whole JVM rather than one provider instance.
         */
        static final Map<String, Key> keys = new HashMap<>();

        public AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "AndroidKeyStore on the test host");
            // These entries map JCA service names to the classes that the framework instantiates
            // on lookup.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            /**
             * The alias comes from the KeyGenParameterSpec; any other spec type makes the cast
             * throw.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
            /**
             * Only the spec form of init is supported, so every key is created under an alias.
             */
            @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }

            @Override
            protected SecretKey engineGenerateKey() {
                try {
                    // Provider.addProvider places this provider last in preference order, so a
                    // plain lookup by algorithm takes an earlier provider's AES generator instead
                    // of reaching this class again.
                    SecretKey key = KeyGenerator.getInstance("AES").generateKey();
                    keys.put(alias, key);
                    return key;
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * The password is ignored, and an alias that no key was generated for gives null.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
            /**
             * Nothing is read from the stream; every entry already lives in the static map.
             */
            @Override public void engineLoad(InputStream stream, char[] password) {}
            @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            @Override public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
            @Override public Enumeration<String> engineAliases() { throw new UnsupportedOperationException(); }
            /**
             * The count is the number of aliases that have a generated key.
             */
            @Override public int engineSize() { return keys.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        }
    }
}
