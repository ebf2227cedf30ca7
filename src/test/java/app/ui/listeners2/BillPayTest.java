package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.view.Window;


import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.activities.BillPayConfirmationActivity;
import com.banking.bankinglibrary.activities.BillPayEditPaymentActivity;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeHistoryActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.activities.BillPayRegistrationActivity;
import com.banking.bankinglibrary.activities.ScheduledAutomaticPaymentActivity;
import com.banking.bankinglibrary.activities.fragment.BillPaySearchPayeeFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.stubserver.BankServer;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Bill pay from the home screen's bottom navigation: payees, scheduled payments and a payment
 * through the stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
// Texts are measured as on the phone (and the start command), so what fits on a screen here fits there.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillPayTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** Signs in as alice and taps the bill pay tab of the home screen. */
    private static AppDriver openBillPay() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation paybills");
        app.waitFor(5000);
        return app;
    }

    /** A list of alice's at the stand-in server. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) BankServer.user("alice").get(key);
    }

    private static <T extends View> T child(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = child(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the tab of bill pay showing that title and lets its page settle in view. */
    private static void tab(AppDriver app, String title) throws Exception {
        app.tapRow(title);
        app.waitFor(1000);
    }

    /** Picks the row showing that text in the picker sheet in front. */
    private static void pick(AppDriver app, String row) throws Exception {
        app.tapRow(row);
        app.waitFor(2000);
    }

    /** Chooses the payee and the funding account on the pay tab and enters the amount, digit by digit. */
    private static void fillPayment(AppDriver app, String payee, String digits) throws Exception {
        app.tap("bill_pay_to_row");
        app.waitFor(500);
        pick(app, payee);
        app.tap("bill_pay_from_row");
        app.waitFor(500);
        pick(app, "Everyday Checking");
        app.tap("bill_pay_amount_row");
        app.type("bill_pay_amount_entry", digits);
    }

    /** The first tap on pay opens the delivery sheet; once it shows the given texts, picks the option at that row. */
    private static void pickDelivery(AppDriver app, String option, String... shown) throws Exception {
        app.tap("bill_pay_button");
        app.waitFor(500);
        RecyclerView options = child(app.dialog().getWindow().getDecorView(), RecyclerView.class);
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1000, options.getMeasuredHeight());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(shown)));
        app.tapRow(option);
        app.waitFor(1000);
    }

    @Test
    public void zeroAmountIsRefusedBeforeAnyRequest() throws Exception {
        AppDriver app = openBillPay();
        int payments = list("payments").size();
        fillPayment(app, "Rent", "");
        app.tap("bill_pay_button");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Invalid ammount filled: $1.00"));
        assertEquals(payments, list("payments").size());
    }

    @Test
    public void payAPayeeFromCheckingThenCancelThePayment() throws Exception {
        AppDriver app = openBillPay();
        assertEquals(BillPayActivity.class, app.current().getClass());
        // The scheduled payments tab lists the payment already at the bank.
        assertTrue(app.texts().toString(), app.texts().contains("Landlord Properties LLC"));
        assertTrue(app.texts().toString(), app.texts().contains("$1,200.00"));
        app.tap("bill_pay_to_row");
        app.waitFor(500);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Electric", "Rent")));
        app.dialog().dismiss();

        fillPayment(app, "Rent", "7550");
        // The first tap asks for the delivery: standard, on the date the picker offers.
        pickDelivery(app, "Bill pay payment details delivery method standard label");
        app.tap("OK");
        app.waitFor(1000);
        app.tap("bill_pay_button");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Rent", "Everyday Checking", "75.50")));
        app.tap("Alert button yes");
        app.waitFor(3000);

        assertEquals(BillPayConfirmationActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Your payment is scheduled."));
        Map<String, Object> payment = list("payments").get(0);
        assertEquals("P1002", payment.get("payeeId"));
        assertEquals("1001-CHK", payment.get("accountId"));
        assertEquals("SCHEDULED", payment.get("status"));
        assertEquals(0, new BigDecimal("75.50").compareTo(new BigDecimal(String.valueOf(payment.get("amount")))));
        assertTrue(app.texts().contains(payment.get("id")));
        assertEquals(2464.62, ((Number) list("accounts").get(0).get("balance")).doubleValue(), 0.001);
        app.tap("Bill pay confirmation screen cancel payment");
        app.waitFor(1000);
        app.tap("Alert button yes");
        app.waitFor(3000);
        // Cancelled: the bank drops the payment and gives the money back.
        assertEquals(BillPayActivity.class, app.current().getClass());
        assertTrue(list("payments").stream().noneMatch(p -> payment.get("id").equals(p.get("id"))));
        assertEquals(2540.12, ((Number) list("accounts").get(0).get("balance")).doubleValue(), 0.001);
    }

    /** Presses the device back key, which the app's screens handle themselves. */
    private static void backKey(AppDriver app) throws Exception {
        app.back();
        app.waitFor(4000);
    }

    /** Picks an item of the payee screen's menu. */
    private static void menu(AppDriver app, String item) throws Exception {
        app.menu(item);
        app.waitFor(2000);
    }

    /** The nicknames in the payee tab's list of existing payees. */
    private static List<String> payeeList(AppDriver app) {
        ListView payees = app.current().findViewById(R.id.existing_payee_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < payees.getAdapter().getCount(); i++) {
            if (payees.getAdapter().getItem(i) instanceof Payee) names.add(((Payee) payees.getAdapter().getItem(i)).getPayeeNickName());
        }
        return names;
    }

    @Test
    public void addAPayeeFoundBySearchEditItSeeItsHistoryThenDeleteIt() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.type("find_payee_search_editor", "Metro");
        app.waitFor(3000);
        ListView merchants = app.current().findViewById(R.id.common_payees_list);
        assertEquals("Metro Water", ((TextView) merchants.getChildAt(0).findViewById(R.id.payee_name)).getText().toString());
        app.tapRow("Metro Water");
        app.waitFor(2000);
        app.type("nicknameInput", "Water");
        app.type("your_account_number", "W-5521");
        app.type("confirm_account_number", "W-5521");
        app.type("billingzipcode", "62701");
        app.tap("Btn_AddPayee");
        app.waitFor(4000);
        // The bank keeps the new payee and the app opens its details.
        assertEquals(BillPayPayeeOptionsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Water", "*5521")));
        Map<String, Object> added = list("payees").get(3);
        assertEquals(Arrays.asList("Metro Water", "Water", "W-5521", "M200"),
                Arrays.asList(added.get("name"), added.get("nickname"), added.get("accountNumber"), added.get("merchantId")));

        menu(app, "Payee options edit item");
        app.type("edit_payee_nickname_editText", "Water bill");
        app.type("edit_payee_confirm_account_number_editText", "W-5521");
        app.tap("edit_payee_fab_btn");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Water bill"));
        assertEquals("Water bill", added.get("nickname"));

        backKey(app);
        assertEquals(BillPayActivity.class, app.current().getClass());
        assertEquals(Arrays.asList("Electric", "Rent", "Water bill", "Wireless"), payeeList(app));

        // A payee the bank has paid more than three times links from its details to its whole history.
        for (int i = 1; i <= 3; i++) {
            list("payments").add(new HashMap<>(Map.of("id", "PM90" + i, "payeeId", "P1001", "payeeName", "City Power & Light",
                    "accountId", "1001-CHK", "amount", 90.0 + i, "date", "2024-0" + (i + 6) + "-05", "status", "COMPLETED", "revision", "1",
                    "deliveryMethod", "STANDARD_ELECTRONIC")));
        }
        app.tapRow("Electric");
        app.waitFor(3000);
        app.tap("payment_view_all");
        app.waitFor(3000);
        assertEquals(BillPayPayeeHistoryActivity.class, app.current().getClass());
        backKey(app);
        backKey(app);
        assertEquals(BillPayActivity.class, app.current().getClass());

        app.tapRow("Water bill");
        app.waitFor(3000);
        menu(app, "Payee options delete item");
        app.tap("Alert button yes");
        app.waitFor(4000);
        assertEquals(BillPayActivity.class, app.current().getClass());
        assertTrue(list("payees").stream().noneMatch(p -> added.get("id").equals(p.get("id"))));
    }

    @Test
    public void aSearchAnsweredAfterTheUserMovedOnDoesNotFillTheNewOne() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.type("find_payee_search_editor", "Me");
        app.waitFor(3000);
        // "city" is asked for; before its answer is handled the user goes on to "metro", which the answer for "me" covers.
        BillPaySearchPayeeFragment.searchMerchant("city");
        Thread.sleep(2000);
        BillPaySearchPayeeFragment.searchMerchant("metro");
        Thread.sleep(1000);
        app.waitFor(2000);
        app.type("find_payee_search_editor", "Metro W");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("Metro Water"));
    }

    @Test
    public void renameAPayeeByItsNicknameAlone() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.tapRow("Electric");
        app.waitFor(3000);
        menu(app, "Payee options edit item");
        // Only the nickname changes; the account number and its confirmation are left as they are.
        app.type("edit_payee_nickname_editText", "Power");
        app.tap("edit_payee_fab_btn");
        app.waitFor(3000);
        assertEquals(BillPayPayeeOptionsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Power"));
        assertEquals("Power", list("payees").get(0).get("nickname"));
        backKey(app);
        assertEquals(Arrays.asList("Power", "Rent", "Wireless"), payeeList(app));
    }

    @Test
    public void aPayeeNicknameWithAnAccentReachesTheBankUnchanged() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.tapRow("Electric");
        app.waitFor(3000);
        menu(app, "Payee options edit item");
        app.type("edit_payee_nickname_editText", "Café");
        app.tap("edit_payee_fab_btn");
        app.waitFor(3000);
        assertEquals("Café", list("payees").get(0).get("nickname"));
    }

    @Test
    public void editAScheduledPaymentsAmount() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title scheduled");
        app.waitFor(1000);
        app.tapRow("Landlord Properties LLC");
        app.waitFor(3000);
        app.tap("edit_payment_btn");
        app.waitFor(4000);
        // The payment comes back from the bank for editing; its payee and account are filled in.
        assertEquals(BillPayEditPaymentActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Rent", "Everyday Checking", "[1200.00]")));
        app.tap("bill_pay_amount_row");
        // The user types the new amount, which the control formats key by key.
        app.type("bill_pay_amount_entry", "1200005");
        app.waitFor(500);
        app.tap("update_payment_btn");
        app.waitFor(2000);
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(BillPayPaymentDetailsActivity.class, app.current().getClass());
        Map<String, Object> payment = list("payments").get(0);
        assertEquals("PM1001", payment.get("id"));
        assertEquals(0, new BigDecimal("12000.05").compareTo(new BigDecimal(String.valueOf(payment.get("amount")))));
        assertEquals("2", String.valueOf(payment.get("revision")));
    }

    @Test
    public void stopAPayeesEBills() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.tapRow("Electric");
        app.waitFor(3000);
        // Electric's details list its past payment; its e-bill button opens the e-bill screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Electric", "$92.18")));
        app.tap("image_button");
        app.waitFor(4000);
        assertEquals(BillPayManageEBillActivity.class, app.current().getClass());
        menu(app, "Ebill stop bill item");
        app.tap("Bill pay ebill stop confirmation confirm");
        app.waitFor(3000);
        assertEquals("INACTIVE", list("payees").get(0).get("eBillStatus"));
    }

    @Test
    public void payAnEBillFromItsPayeeThenViewTheScheduledPayments() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        openEBill(app, "Electric");
        app.tap("ebill_pay_bill_button");
        app.waitFor(4000);
        // Paying the e-bill goes back to bill pay's pay tab with the payee and the bill's amount filled in.
        BillPayActivity billPay = (BillPayActivity) app.current();
        assertEquals("Bill pay title pay", billPay.viewPager.getAdapter().getPageTitle(billPay.viewPager.getCurrentItem()));
        assertEquals("Electric", ((TextView) billPay.findViewById(R.id.bill_pay_to_payee_name)).getText().toString());
        assertTrue(app.texts().toString(), app.texts().contains("[88.40]"));
        app.tap("bill_pay_from_row");
        app.waitFor(500);
        pick(app, "Everyday Checking");
        pickDelivery(app, "Bill pay payment details delivery method standard label");
        app.tap("OK");
        app.waitFor(1000);
        app.tap("bill_pay_button");
        app.waitFor(1000);
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(BillPayConfirmationActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Your payment is scheduled."));
        app.tap("Bill pay view scheduled payments");
        app.waitFor(5000);
        // The scheduled tab shows, its list loaded again from the bank with the new payment in it.
        billPay = (BillPayActivity) app.current();
        assertEquals("Bill pay title scheduled", billPay.viewPager.getAdapter().getPageTitle(billPay.viewPager.getCurrentItem()));
        ListView scheduled = billPay.findViewById(R.id.scheduled_payments_list_view);
        assertTrue(app.texts().toString(), scheduled.getPositionForView(app.find("$88.40")) != ListView.INVALID_POSITION);
        // Only open payments: Electric's completed $92.18 is neither listed nor in the total.
        assertFalse(app.texts().toString(), app.texts().contains("$92.18"));
        assertTrue(app.texts().toString(), app.texts().contains("$1,288.40"));
        // The paid e-bill no longer counts as unpaid: the pay tab has no unpaid bills banner.
        tab(app, "Bill pay title pay");
        assertFalse(app.texts().toString(), app.texts().contains("Bill pay unpaid bills message 1"));
    }

    /** Opens the payee's details from the payee tab, then its e-bill button. */
    private static void openEBill(AppDriver app, String payee) throws Exception {
        app.tapRow(payee);
        app.waitFor(3000);
        app.tap("image_button");
        app.waitFor(4000);
    }

    /** Taps the automatic payment button of the payee details screen. */
    private static void automaticButton(AppDriver app) throws Exception {
        // Both buttons of the payee details are named image_button, one in each status container.
        app.tap("image_button", "payee_details_automatic_status_container");
        app.waitFor(3000);
    }

    @Test
    public void setUpViewAndDeleteAnAutomaticPayment() throws Exception {
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.tapRow("Rent");
        app.waitFor(3000);
        automaticButton(app);
        // Rent sends no e-bills, so a monthly rule from checking is offered; the amount is typed at its end.
        assertEquals(BillPayAutomaticPaymentActivity.class, app.current().getClass());
        app.tap("auto_pay_amount_layout");
        app.type("auto_pay_amount_editor", "25000");
        app.tap("auto_pay_update_button");
        app.waitFor(3000);
        Map<String, Object> rule = list("paymentRules").get(0);
        assertEquals(Arrays.asList("P1002", "1001-CHK", "250.00", "MONTHLY"),
                Arrays.asList(rule.get("payeeId"), rule.get("accountId"), rule.get("amount"), rule.get("frequency")));
        // The first tap reloads the payee's rules, the next one lists them.
        automaticButton(app);
        automaticButton(app);
        assertEquals(ScheduledAutomaticPaymentActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Automatic payment item title: $250.00"));
        app.tap("auto_pay_turn_off");
        app.tap("Automatic payment turn off confirm label");
        app.waitFor(3000);
        assertEquals(BillPayPayeeOptionsActivity.class, app.current().getClass());
        assertTrue(list("paymentRules").isEmpty());
    }

    @Test
    public void enrolAPayeeInEBillsAndViewAnEBill() throws Exception {
        // Wireless's biller offers e-bills; enrolling needs no further details.
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        app.tapRow("Wireless");
        app.waitFor(3000);
        app.tap("image_button");
        app.waitFor(4000);
        // Enrolled: back on Wireless's details, its e-bills show as on.
        assertEquals(BillPayPayeeOptionsActivity.class, app.current().getClass());
        assertEquals("Bill pay payee status on text", ((TextView) app.current().findViewById(R.id.payee_details_ebill_status_container).findViewById(R.id.status_label)).getText().toString());
        assertEquals("ACTIVE", list("payees").get(2).get("eBillStatus"));
        backKey(app);
        openEBill(app, "Electric");
        // Electric's unpaid e-bill is shown; viewing it asks the bank for the bill's address and hands it to a browser.
        assertEquals(BillPayManageEBillActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("$88.40", "Feb 10, 2025")));
        app.tap("ebill_view_bill_button");
        app.waitFor(3000);
        assertEquals("Supported applications not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEBillDueTodayIsDueNotOverdue() throws Exception {
        list("ebills").get(0).put("dueDate", java.time.LocalDate.now().toString());
        AppDriver app = openBillPay();
        tab(app, "Bill pay title payee");
        openEBill(app, "Electric");
        assertEquals(BillPayManageEBillActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Bill pay ebill payment due"));
        assertFalse(app.texts().toString(), app.texts().contains("Bill pay ebill payment overdue"));
    }

    @Test
    public void acceptTheDisclosuresThenBillPayOpens() throws Exception {
        // alice has not yet accepted bill pay's terms, so the bank stops bill pay's start-up.
        list("billPayDocuments").get(0).put("accepted", false);
        AppDriver app = openBillPay();
        assertEquals(com.banking.bankinglibrary.activities.BillPayDisclosuresActivity.class, app.current().getClass());
        // The terms page is loaded; once it has finished loading they can be accepted.
        android.webkit.WebView page = app.current().findViewById(R.id.bp_disclosure_webview);
        org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(page);
        assertEquals("http://localhost:8089/docs/billpay-terms", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        app.tap("bp_disclosure_accept");
        app.waitFor(5000);
        // Accepted at the bank, so bill pay starts up this time and lists the scheduled payments.
        assertEquals(Boolean.TRUE, list("billPayDocuments").get(0).get("accepted"));
        assertEquals(BillPayActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Landlord Properties LLC", "$1,200.00")));
    }

    @Test
    public void aUserNotRegisteredForBillPayRegistersThenBillPayOpens() throws Exception {
        AppDriver app = new AppDriver().signIn("gina", "secret");
        app.tapTab("Navigation paybills");
        app.waitFor(5000);
        // The bank refuses bill pay's start-up until gina registers on its page.
        assertEquals(BillPayRegistrationActivity.class, app.current().getClass());
        app.submitPage("enrol=Enrol");
        assertEquals("BP6001", BankServer.user("gina").get("billPayUserId"));
        app.waitFor(5000);
        assertEquals(BillPayActivity.class, app.current().getClass());
        assertTrue(app.current().findViewById(R.id.bill_pay_to_row).isShown());
    }

    @Test
    public void payRentWithExpeditedElectronicDelivery() throws Exception {
        AppDriver app = openBillPay();
        fillPayment(app, "Rent", "4000");
        // The delivery sheet lists the bank's expedited options after the standard one.
        pickDelivery(app, "Bill pay payment details delivery method expedited electronic", "Bill pay payment details delivery method expedited electronic", "$9.95");
        // Picked: the pay tab shows the option's fee; the next tap confirms the payment with it.
        assertTrue(app.texts().toString(), app.texts().contains("$9.95"));
        app.tap("bill_pay_button");
        app.waitFor(1000);
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(BillPayConfirmationActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Bill pay payment details delivery method expedited electronic", "$9.95")));
        // The bank keeps the delivery, its fee, and a delivery date one business day after the payment date.
        Map<String, Object> payment = list("payments").get(0);
        assertEquals(Arrays.asList("P1002", "EXPEDITED_ELECTRONIC", 9.95), Arrays.asList(payment.get("payeeId"), payment.get("deliveryMethod"), payment.get("fee")));
        java.time.LocalDate paid = java.time.LocalDate.parse(String.valueOf(payment.get("date")));
        java.time.LocalDate delivered = java.time.LocalDate.parse(String.valueOf(payment.get("expectedDeliveryDate")));
        assertTrue(payment.toString(), delivered.isAfter(paid) && !delivered.isAfter(paid.plusDays(3)));
    }
}
