/*
 * Drives the app under Robolectric through an AppDriver: it signs in as a test user, then taps,
 * types and scrolls through the home screen, account history, transfers, scheduled transfers,
 * recipients and the more menu. Each test checks what the screens show and, through
 * BankServer.user, the data held for that user at the server: account balances, scheduled
 * transfers and recipients. Amounts are keyed as digits in cents, so "2500" is $25.00. Every test
 * expects checking to start at 2540.12 and savings at 8200.00, so that data has to start fresh for
 * each test.
 */
package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.CheckImageDisplayActivity;
import com.banking.bankinglibrary.activities.DepositSlipImageActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionConfigurationActivity;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionEndsConfigurationActivity;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.activities.SRTViewActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;
import com.banking.bankinglibrary.activities.fragment.DepositSlipImageDisplayFragment;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home, accounts and transfers from the start of the app, through the stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsAndTransfersTest {
    /**
     * JUnit applies the rule around each test method.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    /**
     * Returns the first text that begins with the prefix, which finds rows whose text runs on past
     * a name; with no match it fails and lists every text on screen.
     */
    static String startingWith(List<String> texts, String prefix) {
        for (String text : texts) {
            if (text.startsWith(prefix)) {
                return text;
            }
        }
        throw new AssertionError("no " + prefix + " in " + texts);
    }

    /** Signs in as alice and taps the transfer tab of the home screen. */
    private static AppDriver openTransfers() throws Exception {
        // Each flow in this class enters through signIn before any other step.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation transfer");
        // Gives the transfer screen time to load before the caller's first tap.
        app.waitFor(1000);
        return app;
    }

    /** Starts a $40 scheduled transfer from checking to savings and opens its list of frequencies. */
    private static AppDriver openRepeatFrequencies() throws Exception {
        AppDriver app = openTransfers();
        // The schedule button lives on the scheduled tab; the waits let its list and then the edit
        // screen load.
        app.tapRow("Transfer tab title scheduled");
        app.waitFor(3000);
        app.tap("schedule_transfer_btn");
        app.waitFor(2000);
        // "4000" keys $40.00.
        fillTransfer(app, "Everyday Checking", "Rainy Day Savings", "4000");
        // On the scheduled path this tap opens the frequency configuration screen, not the
        // confirmation.
        app.tap("Btn_TransferAmt");
        app.waitFor(1000);
        app.tap("repeat_frequency_row");
        return app;
    }

    @Test
    public void homeListsTheAccountsWithBalances() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // Sign-in lands on the account detail screen with no dialog open.
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertNull(app.dialog());
        List<String> texts = app.texts();
        // The checking row's text must include a '*'; passing texts.toString() as the message
        // shows the whole screen on failure.
        assertTrue(texts.toString(), startingWith(texts, "EVERYDAY CHECKING").contains("*"));
        startingWith(texts, "RAINY DAY SAVINGS");
        startingWith(texts, "CAR LOAN");
        assertTrue(texts.toString(), texts.contains("$8,200"));
        assertTrue(texts.toString(), texts.contains("-$9,350"));
    }

    @Test
    public void openingAnAccountShowsItsHistory() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The row is found by prefix because its full text runs on past the account name.
        app.tapRow(startingWith(app.texts(), "EVERYDAY CHECKING"));
        app.waitFor(4000);
        // The user scrolls down past the account's header to its transactions.
        app.find("transaction_recycler_view").scrollBy(0, 400);
        app.waitFor(300);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Coffee Corner"));
        assertTrue(texts.toString(), texts.contains("-$4.75"));
    }

    @Test
    public void transfersTabAsksForTheAccountsFirstAndRefusesAZeroAmount() throws Exception {
        AppDriver app = openTransfers();
        assertEquals(TransferActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Transfer tab title transfers"));
        // Nothing chosen and no amount: the app's own check opens the "from" account sheet and
        // sends nothing.
        app.tap("Btn_TransferAmt");
        // Lets the check run and the sheet open before the texts are read.
        app.waitFor(500);
        assertTrue(app.texts().toString(), app.texts().contains("Transfer sheet title from"));
        assertEquals(TransferActivity.class, app.current().getClass());
        // With both accounts chosen, a zero amount is refused before anything goes to the bank.
        app.tapRow("Everyday Checking");
        app.tap("tr_to_row");
        app.tapRow("Rainy Day Savings");
        // The amount row is opened but nothing is typed, so the amount stays zero.
        app.tap("tr_amount_row");
        app.tap("Btn_TransferAmt");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Invalid ammount filled: $0.01"));
        assertEquals(TransferActivity.class, app.current().getClass());
        // The unchanged checking balance shows that nothing reached the bank.
        assertEquals(2540.12, balance("1001-CHK"), 0.001);
    }

    /** Picks the from and to accounts on the transfer screen in front and keys in the amount digit by digit, as on a phone. */
    static void fillTransfer(AppDriver app, String from, String to, String digits) throws Exception {
        app.tap("tr_from_row");
        app.tapRow(from);
        app.tap("tr_to_row");
        app.tapRow(to);
        app.tap("tr_amount_row");
        // Digits fill the amount from the right in cents: "2500" shows as $25.00 and "300000" as
        // $3,000.00.
        app.type("tfrAmntEditTxt", digits);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> alices(String key) {
        // The cast assumes the user's entry under key is a list of maps, as it is for "accounts",
        // "scheduledTransfers" and "recipients".
        return (List<Map<String, Object>>) BankServer.user("alice").get(key);
    }

    static double balance(String accountId) {
        for (Map<String, Object> account : alices("accounts")) {
            // Ids must match exactly, such as "1001-CHK" for checking and "1001-SAV" for savings.
            if (accountId.equals(account.get("id"))) {
                return ((Number) account.get("balance")).doubleValue();
            }
        }
        // An unknown id fails the test instead of returning a balance.
        throw new AssertionError("no account " + accountId);
    }

    @Test
    public void transferFromCheckingToSavingsMovesTheMoneyAtTheBank() throws Exception {
        AppDriver app = openTransfers();
        fillTransfer(app, "Everyday Checking", "Rainy Day Savings", "2500");
        // The fee check goes to the bank first, then the app asks for confirmation.
        app.tap("Btn_TransferAmt");
        app.waitFor(3000);
        List<String> confirm = app.texts();
        assertTrue(confirm.toString(), confirm.containsAll(Arrays.asList("Everyday Checking", "Rainy Day Savings", "$25.00", "Please confirm your transfer.")));
        // Still 2540.12 at the confirmation, so the fee check moved no money.
        assertEquals(2540.12, balance("1001-CHK"), 0.001);
        app.tap("Alert button yes");
        app.waitFor(3000);

        assertEquals(TransferDetailActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Your transfer is complete.", "Everyday Checking", "Rainy Day Savings", "$25.00")));
        // 2540.12 - 25.00 = 2515.12 and 8200.00 + 25.00 = 8225.00: the amount leaves checking and
        // arrives in savings.
        assertEquals(2515.12, balance("1001-CHK"), 0.001);
        assertEquals(8225.00, balance("1001-SAV"), 0.001);
    }

    @Test
    public void monthlyTransferIsScheduledAtTheBank() throws Exception {
        AppDriver app = openTransfers();
        app.tapRow("Transfer tab title scheduled");
        app.waitFor(3000);
        // The scheduled tab lists the monthly transfer already at the bank.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Monthly savings", "$100.00")));
        app.tap("schedule_transfer_btn");
        app.waitFor(2000);
        // The schedule button reuses the edit screen for a new transfer.
        assertEquals(SRTEditSubscriptionActivity.class, app.current().getClass());
        fillTransfer(app, "Everyday Checking", "Rainy Day Savings", "4000");
        // The first tap asks how often: monthly, on the day the screen gives (the start's,
        // tomorrow), until cancelled.
        app.tap("Btn_TransferAmt");
        app.waitFor(1000);
        assertEquals(SRTCreateSubscriptionConfigurationActivity.class, app.current().getClass());
        app.tap("repeat_frequency_row");
        app.tapRow("Srt frequency monthly");
        app.tap("srt_config_done_button");
        app.waitFor(500);
        // The second tap, with the frequency set, brings up the confirmation.
        app.tap("Btn_TransferAmt");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("$40.00", "Srt frequency monthly")));
        app.tap("Alert button yes");
        app.waitFor(3000);

        assertEquals(SRTViewActivity.class, app.current().getClass());
        Calendar start = Calendar.getInstance();
        // Tomorrow's day of month, as the screen defaults the start; Calendar rolls the month
        // over, so on a month's last day this gives 1.
        start.add(Calendar.DAY_OF_MONTH, 1);
        int day = start.get(Calendar.DAY_OF_MONTH);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Everyday Checking", "Rainy Day Savings", "$40.00", "Srt frequency monthly",
                SubscriptionFrequencyCondition.dayOfMonthToString(day), "Your transfer is complete.")));
        // The new transfer is taken as the last entry in the user's list.
        Map<String, Object> created = alices("scheduledTransfers").get(alices("scheduledTransfers").size() - 1);
        assertEquals("MONTHLY", ((Map<?, ?>) created.get("conditions")).get("FREQUENCY"));
        // The day reaches the bank as text, such as "15" when tomorrow is the 15th.
        assertEquals(String.valueOf(day), ((Map<?, ?>) created.get("conditions")).get("DAYSOFMONTH"));
        // The transfer's details sit in the attributes of its first action.
        Map<?, ?> transfer = (Map<?, ?>) ((List<Map<?, ?>>) created.get("actions")).get(0).get("attributes");
        // Both account ids and the amount as the text "40.00".
        assertEquals(Arrays.asList("1001-CHK", "1001-SAV", "40.00"), Arrays.asList(transfer.get("FROMACCT"), transfer.get("TOACCT"), transfer.get("TXNAMOUNT")));
        // Nothing moves until the first scheduled date.
        assertEquals(2540.12, balance("1001-CHK"), 0.001);
    }

    @Test
    public void dailyTransferUntilCancelledSaysSo() throws Exception {
        AppDriver app = openRepeatFrequencies();
        // A daily frequency with no end set shows the no-end-date text.
        app.tapRow("Srt frequency daily");
        app.tap("srt_config_done_button");
        app.waitFor(500);
        assertTrue(app.texts().toString(), app.texts().contains("Srt list frequency text daily no end date"));
    }

    @Test
    public void monthlyTransferEndingOnADateKeepsItsEndAtTheBank() throws Exception {
        AppDriver app = openRepeatFrequencies();
        app.tapRow("Srt frequency monthly");
        app.tap("repeat_on_row");
        // The 1st is picked as the day of the month to repeat on.
        app.tapRow("1st");
        // How it ends: on the 1st of the month a year from now, picked in the calendar.
        app.tap("end_configuration_row");
        assertEquals(SRTCreateSubscriptionEndsConfigurationActivity.class, app.current().getClass());
        app.tap("On a date");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        // The end is the 1st of the same month one year ahead, the same day as the repeat day.
        end.set(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // Calendar and DatePickerDialog both count months from zero, so the month passes through
        // unchanged.
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), 1);
        // The positive button is tapped by its label, the way AppDriver finds what to tap.
        app.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        app.waitFor(500);
        assertEquals(SRTCreateSubscriptionConfigurationActivity.class, app.current().getClass());
        // The chosen end shows on the configuration screen as "MMM dd, yyyy".
        assertTrue(app.texts().toString(), app.texts().contains(new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(end.getTime())));
        app.tap("srt_config_done_button");
        app.waitFor(500);
        app.tap("Btn_TransferAmt");
        app.waitFor(1000);
        app.tap("Alert button yes");
        app.waitFor(3000);

        assertEquals(SRTViewActivity.class, app.current().getClass());
        Map<?, ?> conditions = (Map<?, ?>) alices("scheduledTransfers").get(alices("scheduledTransfers").size() - 1).get("conditions");
        // At the bank the lifetime type is ENDDATE and the end date is kept as "MM/dd/yyyy".
        assertEquals(Arrays.asList("MONTHLY", "ENDDATE", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(end.getTime())),
                Arrays.asList(conditions.get("FREQUENCY"), conditions.get("LIFETYPE"), conditions.get("ENDDATE")));
    }

    @Test
    public void moreMenuListsTheBanksItemsAndOpensOne() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.waitFor(1000);
        assertEquals(MoreOptionsActivity.class, app.current().getClass());
        // The items past the four tabs of the bottom bar, from the bank's navigation.
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Navigation paypeople", "Navigation rewards",
                "Navigation mobile cash", "Navigation receipts", "Navigation jack henry zelle")));
        app.tapRow("Navigation receipts");
        // The longer wait lets the receipts screen fetch and show its list.
        app.waitFor(6000);
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Grocery Market"));
    }

    @Test
    public void aClearedCheckAndADepositInTheHistoryOpenTheirImages() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapRow(startingWith(app.texts(), "EVERYDAY CHECKING"));
        app.waitFor(4000);
        // The user scrolls down the history to the check and taps it.
        app.scrollTo("transaction_recycler_view", "Check #1042 Harbor Landscaping");
        // scrollTo has brought the row among the bound views so it can be tapped.
        app.tapRow("Check #1042 Harbor Landscaping");
        app.waitFor(3000);
        assertEquals(CheckImageDisplayActivity.class, app.current().getClass());
        assertNull(app.dialog());
        assertTrue(app.texts().toString(), app.texts().contains("View back"));
        // The stand-in drew both sides of the check; the front is on screen.
        CheckImageDisplayFragment check = (CheckImageDisplayFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_checkimagedisplay);
        // images holds the check's front and back, and both must be loaded.
        assertTrue(check.images[0] != null && check.images[1] != null);
        assertEquals(View.VISIBLE, check.imageView.getVisibility());

        // Back in the history, the payroll deposit opens its deposit slip.
        app.back();
        // The deposit lies further down the same history.
        app.scrollTo("transaction_recycler_view", "Payroll deposit");
        app.tapRow("Payroll deposit");
        app.waitFor(3000);
        assertEquals(DepositSlipImageActivity.class, app.current().getClass());
        assertNull(app.dialog());
        DepositSlipImageDisplayFragment slip = (DepositSlipImageDisplayFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_depositSlipImageDisplayFragment);
        // The slip's image has been set on its view.
        assertTrue(slip.imageView.getDrawable() != null);
        // The slip's caption begins with its amount and a separator.
        startingWith(app.texts(), "$1,850.00 | ");
    }

    @Test
    public void monthlyTransferIsEditedAndDeletedAtTheBank() throws Exception {
        AppDriver app = openTransfers();
        app.tapRow("Transfer tab title scheduled");
        app.waitFor(3000);
        // tapItem opens the scheduled transfer already at the bank.
        app.tapItem("Monthly savings");
        app.waitFor(2000);
        assertEquals(SRTViewActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Everyday Checking", "Rainy Day Savings", "$100.00")));
        app.tap("srt_edit_button");
        app.waitFor(2000);
        assertEquals(SRTEditSubscriptionActivity.class, app.current().getClass());
        // The user clears the amount and keys in a new one.
        fillTransfer(app, "Everyday Checking", "Rainy Day Savings", "12500");
        // This button sends the edit, and the app asks for confirmation first.
        app.tap("update_transfer_fab");
        app.waitFor(2000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("$125.00", "Please confirm your transfer.")));
        app.tap("Alert button yes");
        app.waitFor(3000);
        // Back on the scheduled list, reloaded from the bank.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Monthly savings", "$125.00")));
        // The edited transfer stays first in the list, with its amount now "125.00".
        Map<?, ?> transfer = (Map<?, ?>) ((List<Map<?, ?>>) alices("scheduledTransfers").get(0).get("actions")).get(0).get("attributes");
        assertEquals("125.00", transfer.get("TXNAMOUNT"));

        app.tapItem("Monthly savings");
        app.waitFor(2000);
        app.tap("srt_delete_button");
        app.waitFor(500);
        // Confirms the deletion in the dialog.
        app.tap("Srt cancel positive button");
        // The closed screen's result reaches the list, which reloads from the bank.
        app.waitFor(5000);
        // "No transfer txt" is the empty scheduled list's text.
        assertTrue(app.texts().toString(), app.texts().contains("No transfer txt"));
        assertTrue(alices("scheduledTransfers").isEmpty());
    }

    @Test
    public void recipientIsRemovedAndAnotherMemberAddedAndPaid() throws Exception {
        AppDriver app = openTransfers();
        // With a screen reader on, a long press marks a recipient and a tap asks to remove it
        // (after the bank's scheduled transfers show none to it).
        AccessibilityManager a11y = (AccessibilityManager) app.current().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With touch exploration on, the recipient rows take a long press to mark and a tap to
        // act.
        shadowOf(a11y).setEnabled(true);
        shadowOf(a11y).setTouchExplorationEnabled(true);
        // Opens the "to" sheet; the scroll after it brings the later recipients into view.
        app.tap("tr_to_row");
        app.waitFor(1000);
        ((RecyclerView) app.find("list")).scrollBy(0, 2000);
        app.waitFor(500);
        View bob = app.find("Bob Brown");
        // Climbs from the name's text view to the first ancestor that takes long clicks.
        while (!bob.isLongClickable()) {
            bob = (View) bob.getParent();
        }
        bob.performLongClick();
        app.waitFor(500);
        app.tapRow("Bob Brown");
        app.waitFor(2000);
        app.tap("Intra fi remove positive button");
        app.waitFor(2000);
        // The user's list of recipients at the bank is now empty.
        assertTrue(alices("recipients").isEmpty());

        app.tap("tr_to_row");
        app.waitFor(1000);
        ((RecyclerView) app.find("list")).scrollBy(0, 2000);
        app.waitFor(500);
        // The reopened sheet no longer lists the removed recipient.
        assertTrue(app.texts().toString(), !app.texts().contains("Bob Brown"));
        app.tapRow("Add recipient screen title");
        app.waitFor(2000);
        // The bank's page opens in the web view; the member fills in its form and sends it, as the page does.
        WebView page = (WebView) app.find("add_recipient_view");
        // The form is posted to the URL the web view last loaded, as the page itself would.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header of the reply can be read.
        form.setInstanceFollowRedirects(false);
        // setDoOutput makes the request a POST carrying the form as its body.
        form.setDoOutput(true);
        form.getOutputStream().write("accountNumber=300100031001&lastName=Chen&nickName=Carol".getBytes());
        // Reading the header sends the request; its Location then goes to shouldOverrideUrlLoading
        // as if the page had navigated there.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location"));
        app.waitFor(1000);
        // The member's account number is saved as the recipient's account id "3001-CHK".
        assertEquals("3001-CHK", alices("recipients").get(0).get("accountId"));
        // The new recipient comes back to the transfer screen, which picks it as "to".
        app.waitFor(2000);
        assertTrue(app.texts().toString(), app.texts().contains("Carol"));
        app.tap("tr_from_row");
        app.tapRow("Everyday Checking");
        app.tap("tr_amount_row");
        // "3000" keys $30.00.
        app.type("tfrAmntEditTxt", "3000");
        app.tap("Btn_TransferAmt");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Carol", "$30.00", "Please confirm your transfer.")));
        assertEquals(2540.12, balance("1001-CHK"), 0.001);
        app.tap("Alert button yes");
        app.waitFor(3000);
        assertEquals(TransferDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Your transfer is complete.", "Carol", "$30.00")));
        // 2540.12 - 30.00 = 2510.12.
        assertEquals(2510.12, balance("1001-CHK"), 0.001);
    }

    @Test
    public void historySearchNarrowsTheListByTextOrAmount() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapRow(startingWith(app.texts(), "EVERYDAY CHECKING"));
        app.waitFor(4000);
        RecyclerView list = (RecyclerView) app.find("transaction_recycler_view");
        // The unfiltered row count, compared against after each query.
        int all = list.getAdapter().getItemCount();
        // The user types into the history's search box; the list keeps only the matching rows.
        app.type("search_src_text", "grocery");
        app.waitFor(1000);
        // Fewer rows remain once the query filters the list.
        assertTrue(list.getAdapter().getItemCount() < all);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Grocery Market", "-$86.21")));
        assertTrue(app.texts().toString(), !app.texts().contains("Coffee Corner"));
        // An amount matches too.
        app.type("search_src_text", "120.00");
        app.waitFor(1000);
        assertTrue(app.texts().toString(), app.texts().contains("-$120.00"));
        // The grocery row is gone, so the amount query replaced the text query instead of adding
        // to it.
        assertTrue(app.texts().toString(), !app.texts().contains("Grocery Market"));
        // Clearing the search brings every row back.
        app.type("search_src_text", "");
        app.waitFor(1000);
        // The count matches the one taken before the first query.
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void transferPastTheAvailableBalanceIsRefusedByTheApp() throws Exception {
        AppDriver app = openTransfers();
        // $3,000.00 from checking, which has $2,490.12 available: the bank checks source funds.
        fillTransfer(app, "Everyday Checking", "Rainy Day Savings", "300000");
        app.tap("Btn_TransferAmt");
        app.waitFor(3000);
        assertEquals(TransferActivity.class, app.current().getClass());
        // The insufficient-amount dialog shows, and the app stays on the transfer screen.
        assertTrue(app.texts().toString(), app.texts().contains("Dialog insufficient amount"));
        assertEquals(2540.12, balance("1001-CHK"), 0.001);
        // Neither balance moved.
        assertEquals(8200.00, balance("1001-SAV"), 0.001);
    }
}
