package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.pushcampaign.ui.DeepLinkActivity;
import com.banking.stubserver.BankServer;

import app.banking.helpers2.TransferDisplayHelper;
import app.sso.BankingUtils;
import app.ui.listeners2.BusinessTransferFragment;
import app.ui.listeners2.TransferSubmitClickListener;
import app.ui.listeners2.TransferValidationClickListener;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A business user signs in, declines and approves payments, and manages the company's users. */
@RunWith(RobolectricTestRunner.class)
public class BusinessBankingTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void declinesOnePaymentAndApprovesAnother() throws Exception {
        AppDriver app = signInBusiness("Navigation approval");
        assertEquals(ApprovalsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Harbor Steel Co", "$4200.00", "Payroll January")));
        ListView list = declineFirst(app);
        // Declining a payment needs its one-time code: a text to carol's phone, answered there while the app polls.
        assertEquals(ApprovalOOBActivity.class, app.current().getClass());
        // The polling screen's answer is forwarded to the approvals list (the code screen that started it has finished).
        app.answerCodeByText("Payment Declined!");
        assertTrue(app.opened().contains(P2POOBPollingActivity.class));
        assertTrue(app.texts().toString(), app.texts().contains("Payment Declined!") && !app.texts().contains("Harbor Steel Co"));

        // The payroll is opened on its detail screen and approved there; the list gets the answer.
        app.tapItem("Payroll January");
        Activity detail = app.current();
        assertEquals(ApprovalDetailActivity.class, detail.getClass());
        app.tap("Btn_ApproveApprovalItem");
        app.tap("Alert button yes");
        for (int i = 0; i < 60 && !app.texts().contains("Payment Approved!"); i++) {
            app.waitFor(100);
        }
        assertTrue(app.texts().toString(), app.texts().contains("Payment Approved!") && !app.texts().contains("Payroll January"));
        List<Map<String, Object>> items = list(BankServer.user("carol"), "approvals");
        assertEquals(List.of("DECLINED", "APPROVED"), List.of(items.get(0).get("status"), items.get(1).get("status")));
    }

    @Test
    public void declineIsConfirmedWithTheSecurityCodeOfTheUsersToken() throws Exception {
        AppDriver app = signInBusiness("Navigation approval");
        declineFirst(app);
        app.tap("btn_enter_security_code");
        assertEquals(SecurityCodeActivity.class, app.current().getClass());
        app.type("enter_security_code", BankServer.tokenCode("carol"));
        app.tap("btn_vip_token_continue");
        for (int i = 0; i < 60 && !app.texts().contains("Payment Declined!"); i++) {
            app.waitFor(100);
        }
        assertTrue(app.texts().toString(), app.texts().contains("Payment Declined!") && !app.texts().contains("Harbor Steel Co"));
        assertEquals("DECLINED", list(BankServer.user("carol"), "approvals").get(0).get("status"));
    }

    @Test
    public void backOnTheCodeScreenLeavesThePaymentPending() throws Exception {
        AppDriver app = signInBusiness("Navigation approval");
        declineFirst(app);
        app.back();
        app.waitFor(3000);
        assertEquals(ApprovalsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Harbor Steel Co"));
    }

    @Test
    public void linksAndWebSignOnOpenTheirScreens() throws Exception {
        AppDriver app = signInBusiness(null);
        app.current().startActivity(new Intent(app.current(), DeepLinkActivity.class).setData(Uri.parse("bank://settings")));
        app.waitFor(3000);
        assertEquals(SettingsActivity.class, app.current().getClass());
        // A quick link (ql/pers/NAME?page=...) is logged at the bank (1094) before its screen opens.
        app.current().startActivity(new Intent(app.current(), AppLinkActivity.class).setData(Uri.parse("https://localhost:8089/ql/pers/my-settings?page=settings")));
        app.waitFor(3000);
        assertEquals(AppLinkActivity.class, app.opened().get(app.opened().size() - 1));
        assertEquals(SettingsActivity.class, app.current().getClass());
        // Web sign-on (an SSO item): the page loads with carol's session signed into its Authorization header.
        BankingUtils.startSso(app.current(), "BBMakeCollectPayment.Page", "http://localhost:8089/app/m?appcode=BBMakeCollectPayment.Page", "Payments", false);
        app.waitFor(2000);
        assertEquals(SSOBrowserActivity.class, app.current().getClass());
        ShadowWebView web = shadowOf((WebView) app.current().findViewById(R.id.sso_browser));
        assertEquals("http://localhost:8089/app/m?appcode=BBMakeCollectPayment.Page", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").contains("oauth_signature="));
        assertEquals("3001", web.getLastAdditionalHttpHeaders().get("guid"));
        // Leaving the settings screens takes their listeners off the app's event bus, which outlives this test.
        while (app.current().getClass() != AccountDetailActivity.class) {
            app.current().finish();
        }
    }

    @Test
    public void holdsAndUnholdsAUserResetsPasswordAndIssuesAccessCode() throws Exception {
        AppDriver app = signInBusiness("Navigation useraccess");
        assertEquals(UserAccessActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Dan Diaz", "Erin Evans", "Active")));
        Map<String, Object> dan = list(BankServer.user("carol"), "businessUsers").get(0);

        assertEquals("On hold", toggle(app));
        assertEquals(true, dan.get("disabled"));
        assertEquals("Active", toggle(app));
        assertEquals(false, dan.get("disabled"));
        // Reset password, sent by text to Dan's phone.
        option(app, R.string.user_option_reset_password);
        app.tapItem("User item reset password by sms: (555) 010-0004");
        app.waitFor(2000);
        assertEquals("U3002-SMS", dan.get("passwordResetTo"));
        assertTrue(app.texts().toString(), app.texts().toString().contains("User reset password success msg"));
        app.tap("OK");
        app.waitFor(2000);

        // Access code: the dialog shows the code the bank issued.
        option(app, R.string.user_option_generate_access_code);
        app.waitFor(2000);
        assertTrue(app.texts().toString(), app.texts().toString().contains((String) dan.get("accessCode")));
        app.tap("OK");
        option(app, R.string.user_option_access_detail);
        assertEquals(UserDetailActivity.class, app.current().getClass());
    }

    @Test
    public void theLocationSheetOnHomeClosesOnATurn() throws Exception {
        AppDriver app = signInBusiness(null);
        app.tap("account_tin_layout");
        assertTrue(app.texts().toString(), app.texts().contains("Tin choice dialog header"));
        // The sheet the system makes anew on the turn has no list of its own: it closes over the accounts.
        app.turn();
        assertTrue(app.texts().toString(), app.dialog() == null && app.texts().contains("OPERATING ACCOUNT *1001"));
    }

    @Test
    public void transferBetweenTheLocationsAccountsMovesTheMoneyAtTheBank() throws Exception {
        AppDriver app = fillLocationTransfer();
        app.tap("business_transfer_button");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Operating Account", "Reserve Savings", "$25.00", "Please confirm your transfer.")));
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(TransferDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Your transfer is complete."));
        List<Map<String, Object>> accounts = list(BankServer.user("carol"), "accounts");
        assertEquals(48225.00, ((Number) accounts.get(0).get("balance")).doubleValue(), 0.001);
        assertEquals(15025.00, ((Number) accounts.get(1).get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void theConfirmationClosesOnATurnAndTheTransferIsSubmittedAgain() throws Exception {
        AppDriver app = fillLocationTransfer();
        app.tap("business_transfer_button");
        app.waitFor(3000);
        // The confirmation the system makes anew on the turn has no transfer to show: it closes over the kept form.
        app.turn();
        assertTrue(app.texts().toString(), app.dialog() == null && app.texts().containsAll(List.of("Operating Account", "Reserve Savings")));
        app.tap("business_transfer_button");
        app.waitFor(3000);
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(TransferDetailActivity.class, app.current().getClass());
    }

    @Test
    public void theTransfersLocationSheetClosesOnATurnAndOpensAgain() throws Exception {
        AppDriver app = signInBusiness(null);
        app.tapTab("Navigation transfer");
        app.tap("business_transfer_from_row");
        // The sheet the system makes anew on the turn has no one to tell of a pick: it closes, and the row opens it again.
        app.turn();
        assertTrue(app.texts().toString(), app.dialog() == null);
        app.tap("business_transfer_from_row");
        app.tapRow("Chen Supply LLC");
        app.tapRow("Operating Account");
        assertTrue(app.texts().toString(), app.dialog() == null && app.texts().contains("Operating Account"));
    }

    @Test
    public void aPayoffTransferWithItsAmountPassesValidation() throws Exception {
        AppDriver app = fillLocationTransfer();
        // The payoff type, as the type sheet of a loan sets it; the form's validating listener is tapped.
        BusinessTransferFragment form = ((TransferSubmitClickListener) shadowOf(app.find("business_transfer_button")).getOnClickListener()).fragment;
        form.overpaymentType = TransferDisplayHelper.TransferType.PAYOFF;
        new TransferValidationClickListener(form).onClick(app.find("business_transfer_button"));
        app.waitFor(3000);
        // Validated: the confirmation opens behind the bank's answer (a savings account has no payoff figure).
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("ConfirmTransferDialog") != null);
    }

    @Test
    public void theBusinessSignInIsKeptForTheNextOne() throws Exception {
        AppDriver app = new AppDriver().signIn("carol", "secret");
        // The bank refused carol's retail sign-in; the app signed in again as business.
        assertTrue(app.texts().toString(), app.texts().contains("Chen Supply LLC") && BankingUtils.isBusinessProfile());
        // The home screen's own logout (a fingerprint offer may be up in front).
        if (app.texts().contains("Fingerprint prompt dialog negative btn text")) {
            app.tap("Fingerprint prompt dialog negative btn text");
        }
        app.tap("logout_icon");
        app.tap(app.current().getString(R.string.AlertButton_Yes));
        app.waitFor(3000);
        assertEquals(LoginActivity.class, app.current().getClass());
        // The login screen takes up the last login's type again, before carol signs in.
        assertTrue(BankingUtils.isBusinessProfile());
    }

    /**
     * Signs in carol (the stand-in refuses her retail login, and the app signs in again as business), then
     * opens a business item (approvals, user access) from the More page of the app's menu.
     */
    private static AppDriver signInBusiness(String item) throws Exception {
        AppDriver app = new AppDriver().start();
        app.waitFor(4000);
        app.type("Edt_UserId", "carol");
        app.type("Edt_Password", "secret");
        app.tap("Btn_Login");
        app.waitFor(6000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Chen Supply LLC", "OPERATING ACCOUNT *1001")));
        if (app.dialog() != null) {
            // The fingerprint sign-in offer is declined.
            app.tap("Fingerprint prompt dialog negative btn text");
        }
        if (item != null) {
            app.tapTab("Navigation more");
            app.tapRow(item);
            app.waitFor(3000);
        }
        return app;
    }

    /**
     * Signs in carol and fills the transfer form with $25 from her location's operating account to
     * its reserve savings; each sheet lists carol's location, and its accounts open under it.
     */
    private static AppDriver fillLocationTransfer() throws Exception {
        AppDriver app = signInBusiness(null);
        app.tapTab("Navigation transfer");
        app.tap("business_transfer_from_row");
        app.tapRow("Chen Supply LLC");
        app.tapRow("Operating Account");
        app.tap("business_transfer_to_row");
        app.tapRow("Chen Supply LLC");
        app.tapRow("Reserve Savings");
        app.type("business_transfer_money_control", "2500");
        return app;
    }

    /**
     * Declines the first payment with its row's own button, shown by swiping the row to the left; the
     * one-time code screen that a decline needs opens. Gives the list.
     */
    private static ListView declineFirst(AppDriver app) throws InterruptedException {
        ListView list = app.current().findViewById(R.id.approval_list);
        app.touch("Harbor Steel Co", -340);
        app.touch("Decline", 0);
        app.waitFor(3000);
        assertEquals(ApprovalOOBActivity.class, app.current().getClass());
        return list;
    }

    private static View row(AppDriver app) {
        return ((ListView) app.current().findViewById(R.id.user_list)).getChildAt(0);
    }

    /** Flips the first user's access switch (hold / unhold) and gives the status its row shows then. */
    private static String toggle(AppDriver app) throws InterruptedException {
        app.tap("user_access_switch");
        app.waitFor(2000);
        return ((TextView) row(app).findViewById(R.id.user_access_status)).getText().toString();
    }

    /** Picks an item of the first user's options menu. */
    private static void option(AppDriver app, int title) {
        app.tap("user_options_menu");
        app.menu(app.current().getString(title));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.get(key);
    }
}
