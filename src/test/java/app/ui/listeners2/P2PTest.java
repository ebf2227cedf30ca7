/*
 * Drives person-to-person payments in the app under Robolectric and checks each step against the
 * payments, contacts and balances the server rule stores for the signed-in user. Most tests start
 * from openSendMoneyToCarol, which builds on openP2P to sign in, open P2P from the More tab and
 * pick a contact found by name. The private readers alice, available, contacts and payments fetch
 * that user's records again on each call, so a value read after an action reflects what the app
 * sent. Amounts are typed in cents and read back in dollars.
 */
package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.P2POOBActivity;
import com.banking.bankinglibrary.activities.P2POOBPollingActivity;
import com.banking.bankinglibrary.activities.P2PRegistrationActivity;
import com.banking.bankinglibrary.activities.P2PUnregisteredActivity;
import com.banking.stubserver.BankServer;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Person-to-person payments: from the P2P navigation item to a payment the stand-in server records. */
@RunWith(RobolectricTestRunner.class)
public class P2PTest {
    /**
     * The rule wraps every test, and BankServer.user then exposes the records that the app's
     * requests changed.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void sendMoneyToAContactTakesItFromTheAccount() throws Exception {
        AppDriver app = openSendMoneyToCarol();
        // The typed 2500 shows as $25.00, and before sending, the screen lists the funding account
        // with $2,490.12 available.
        app.type("p2p_amount_control", "2500");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("*1001 Everyday Checking", "$2,490.12")));
        // The first Btn_SendMoney tap moves on from the amount. The second opens the confirm popup
        // showing the amount, and that popup's confirm button submits the payment.
        app.tap("Btn_SendMoney");
        app.waitFor(3000);
        app.tap("Btn_SendMoney");
        assertTrue(app.texts().toString(), app.texts().contains("$25.00"));
        app.tap("p2p_confirm_popup_confirm_btn");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Carol Chen", "$25.00", "Everyday Checking")));

        Map<String, Object> payment = payments().get(0);
        assertEquals("Carol Chen", payment.get("to"));
        assertEquals("1001-CHK", payment.get("accountId"));
        assertEquals(25.0, ((Number) payment.get("amount")).doubleValue(), 0.001);
        assertTrue(app.texts().toString(), app.texts().contains(payment.get("id")));
        // 2490.12 less 25.00 leaves 2465.12 available in the first account.
        assertEquals(2465.12, available(), 0.001);

        app.tap("Btn_ViewActivities");
        app.waitFor(4000);
        // The activity list shows the sent payment as a negative amount.
        assertTrue(app.texts().toString(), app.texts().contains("-$25.00"));
    }

    @Test
    public void aPaymentOverTheLimitAsksForAPhoneNumberFirst() throws Exception {
        AppDriver app = openSendMoneyToCarol();
        // $600.00 is over the limit, so the first send asks for a phone number instead. Once
        // submitted, the number shows as (555) 123-4567, and confirming then opens the out-of-band
        // screen.
        app.type("p2p_amount_control", "60000");
        app.tap("Btn_SendMoney");
        app.type("newPhoneNumber", "5551234567");
        app.tap("Btn_Shared_Secret_Submit");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Carol Chen", "(555) 123-4567")));
        app.tap("Btn_SendMoney");
        app.tap("p2p_confirm_popup_confirm_btn");
        app.waitFor(4000);
        assertEquals(P2POOBActivity.class, app.current().getClass());
    }

    @Test
    public void emptyAmountIsRefusedBeforeAnyPayment() throws Exception {
        AppDriver app = openSendMoneyToCarol();
        app.tap("Btn_SendMoney");
        app.waitFor(2000);
        // No confirm dialog appears and nothing reaches the server.
        assertNull(app.dialog());
        // The app sends the user back to the amount instead of asking to confirm.
        assertFalse(app.find("p2p_amount_row").isEnabled());
        assertFalse(app.find("Btn_SendMoney").isShown());
        assertTrue(payments().isEmpty());
    }

    @Test
    public void cancelAPendingPaymentGivesTheMoneyBack() throws Exception {
        AppDriver app = openSendMoneyToCarol();
        // Sending $40.00 leaves 2450.12 available while the payment is pending. Cancelling
        // restores 2490.12 and removes the payment from both the server and the activity list.
        app.type("p2p_amount_control", "4000");
        app.tap("Btn_SendMoney");
        app.waitFor(3000);
        app.tap("Btn_SendMoney");
        app.tap("p2p_confirm_popup_confirm_btn");
        app.waitFor(4000);
        assertEquals(2450.12, available(), 0.001);
        app.tap("Btn_ViewActivities");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("-$40.00", "P2p status pending")));

        // The pending payment opens from the activity list and offers to cancel it.
        app.tapRow("-$40.00");
        app.waitFor(2000);
        // The detail screen must show the id the server gave this payment.
        String id = (String) payments().get(0).get("id");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Carol Chen", "$40.00", id)));
        app.tap("Btn_CancelPayment");
        app.waitFor(4000);

        assertFalse(app.texts().toString(), app.texts().contains("-$40.00"));
        assertTrue(payments().isEmpty());
        assertEquals(2490.12, available(), 0.001);
    }

    @Test
    public void unregisteredUserRegistersAndThenP2POpens() throws Exception {
        // This user signs in with a third argument and is not yet registered for P2P, so the
        // navigation item opens the unregistered screen.
        AppDriver app = new AppDriver().signIn("bob", "secret", "123456");
        app.tapTab("Navigation more");
        app.tapRow("Navigation paypeople");
        app.waitFor(5000);
        assertEquals(P2PUnregisteredActivity.class, app.current().getClass());
        app.tap("Btn_P2PEnroll");
        app.waitFor(2000);
        assertEquals(P2PRegistrationActivity.class, app.current().getClass());

        // The bank's registration page: the user agrees there and the page hands the app its result.
        app.submitPage("agree=I agree");
        assertEquals(Boolean.TRUE, BankServer.user("bob").get("p2pRegistered"));
        app.waitFor(5000);

        assertEquals(P2PActivity.class, app.current().getClass());
        assertTrue(app.find("Edt_Who").isShown());
    }

    @Test
    public void addAContactAndEditIt() throws Exception {
        AppDriver app = openP2P();
        // Nobody found under the new address: the app offers to add a contact with it.
        app.type("Edt_Who", "dave@example.com");
        app.waitFor(3000);
        // An address with no match brings up the name fields. The new contact lands at index 1 of
        // the contact list, after the one already there.
        app.type("Edt_Firstname", "Dave");
        app.type("Edt_Lastname", "Diaz");
        app.tap("p2p_add_contact_button");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Dave Diaz", "dave@example.com")));
        assertEquals("Diaz", contacts().get(1).get("lastName"));
        assertEquals("dave@example.com", contacts().get(1).get("email"));
        // The id is kept to prove that editing changes the same contact rather than adding a new
        // one: the count stays 2 and the id still matches.
        String id = (String) contacts().get(1).get("id");

        // The contact opens from the payment screen and is edited there.
        app.tap("contact_row");
        app.waitFor(3000);
        app.tap("p2p_edit_contact_button");
        app.type("edit_lastname", "Dawson");
        app.tap("p2p_edit_contact_button");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("Dave Dawson"));
        assertEquals(2, contacts().size());
        assertEquals("Dawson", contacts().get(1).get("lastName"));
        assertEquals(id, contacts().get(1).get("id"));
    }

    @Test
    public void highRiskPaymentIsHeldUntilAOneTimeCode() throws Exception {
        AppDriver app = openSendMoneyToCarol();
        // A $400.00 payment is held as ON_HOLD with the balance still at 2490.12 until the code is
        // answered. It then becomes PENDING, and 2490.12 less 400.00 leaves 2090.12.
        app.type("p2p_amount_control", "40000");
        app.tap("Btn_SendMoney");
        app.waitFor(3000);
        app.tap("Btn_SendMoney");
        app.tap("p2p_confirm_popup_confirm_btn");
        app.waitFor(4000);
        // The server holds the payment, its money untouched, and the app asks where to send a code.
        assertEquals("ON_HOLD", payments().get(0).get("status"));
        assertEquals(2490.12, available(), 0.001);
        assertEquals(P2POOBActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("(xxx) xxx-0001", "Carol Chen", "400.00")));
        // The payment id is passed to answerCodeByText. The polling screen must have opened on the
        // way back to P2P, and the user's oobVerified list must end empty.
        app.answerCodeByText((String) payments().get(0).get("id"));
        assertTrue(app.opened().contains(P2POOBPollingActivity.class));
        // The code answered, the polling screen's result reaches P2P, which lets the payment continue.
        assertEquals(P2PActivity.class, app.current().getClass());
        assertEquals("PENDING", payments().get(0).get("status"));
        assertEquals(2090.12, available(), 0.001);
        assertTrue(((List<?>) alice().get("oobVerified")).isEmpty());
    }

    /** Opens P2P, finds Carol among the contacts and picks her. */
    private static AppDriver openSendMoneyToCarol() throws Exception {
        AppDriver app = openP2P();
        app.type("Edt_Who", "Carol");
        app.waitFor(3000);
        // Typing a name runs a search. The match's email row picks the contact, and the contact's
        // full name then shows on the payment screen.
        assertTrue(app.texts().toString(), app.texts().contains("carol@example.com"));
        app.tapRow("carol@example.com");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Carol Chen"));
        return app;
    }

    /** Signs in as alice and opens P2P as its navigation item does. */
    private static AppDriver openP2P() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation paypeople");
        app.waitFor(5000);
        // For this user, the More tab's pay-people row must open P2P directly, without the
        // registration steps.
        assertEquals(P2PActivity.class, app.current().getClass());
        return app;
    }

    private static Map<String, Object> alice() {
        return BankServer.user("alice");
    }

    @SuppressWarnings("unchecked")
    private static double available() {
        // Index 0 of the user's accounts is read, and its available balance is the figure the
        // tests track across payments.
        Map<String, Object> checking = ((List<Map<String, Object>>) alice().get("accounts")).get(0);
        return ((Number) checking.get("available")).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> contacts() {
        return (List<Map<String, Object>>) alice().get("p2pContacts");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> payments() throws Exception {
        // The list is read again on each call, so a payment made or cancelled since the last read
        // shows up. The tests read their single payment at index 0.
        return (List<Map<String, Object>>) alice().get("p2pPayments");
    }
}
