package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MFAVerifyCodeActivity;
import com.banking.bankinglibrary.activities.PasswordResetActivity;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSession;

/**
 * Sign-in from the start of the app, through the login screen's own checks and the stand-in bank
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void userWithPasswordLandsOnHomeWithAccounts() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        AccountDetailsDataContainer accounts = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers
                .get(AccountDetailsDataContainer.class.getName());
        assertEquals("Everyday Checking", accounts.getSortedList().get(0).getNickName());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLogin() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tap("logout_icon");
        app.tap(app.current().getString(com.banking.bankinglibrary.R.string.AlertButton_Yes));
        app.waitFor(3000);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "wrong-password");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
        assertTrue(app.texts().toString(), app.texts().contains("The user ID or password you entered is not correct."));
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertNull(app.dialog());
        assertTrue(app.find("Btn_Login").isEnabled());
    }

    @Test
    public void mfaUserAnswersTheChallengeWithTheCodeAndLandsOnHome() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        assertEquals(MFAConfirmIdActivity.class, app.current().getClass());
        app.tap("btn_verify");
        app.type("edit_code", "123456");
        app.tap("btn_verify_code");
        app.waitFor(8000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
        assertEquals(Boolean.TRUE, BankServer.user("bob").get("deviceVerified"));
    }

    @Test
    public void wrongMfaCodeIsRefusedWithTheAppsMessage() throws Exception {
        AppDriver app = new AppDriver().signIn("bob", "secret");
        app.tap("btn_verify");
        app.type("edit_code", "111111");
        app.tap("btn_verify_code");
        app.waitFor(4000);
        assertEquals(MFAVerifyCodeActivity.class, app.current().getClass());
        assertFalse(AppSession.getInstance().loggedIn);
        assertTrue(app.texts().toString(), app.texts().contains(app.current().getString(
                com.banking.bankinglibrary.R.string.mfa_invalid_code_error_message)));
    }

    @Test
    public void userMadeToChangePasswordSignsInWithTheNewOne() throws Exception {
        BankServer.user("alice").put("mustChangePassword", true);
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(PasswordResetActivity.class, app.current().getClass());
        app.type("input_current_password", "secret");
        app.type("input_new_password", "newSecret9");
        app.type("input_new_password_confirmation", "newSecret9");
        app.tap("button_confirm");
        app.waitFor(6000);
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertEquals("newSecret9", BankServer.user("alice").get("password"));

        app = new AppDriver().signIn("alice", "newSecret9");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertTrue(AppSession.getInstance().loggedIn);
    }
}
