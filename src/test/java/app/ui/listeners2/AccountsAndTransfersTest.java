package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.TransferActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home, accounts and transfers from the start of the app, through the stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsAndTransfersTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** A touch on a row's text reaches the row, as on a phone. */
    static void tapRow(AppDriver app, String text) {
        View view = app.find(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A touch on a bottom navigation tab, found by what it reads out. */
    static void tapTab(AppDriver app, String label) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            throw new AssertionError("no tab " + label);
        }
        found.get(0).performClick();
    }

    static String startingWith(List<String> texts, String prefix) {
        for (String text : texts) {
            if (text.startsWith(prefix)) {
                return text;
            }
        }
        throw new AssertionError("no " + prefix + " in " + texts);
    }

    @Test
    public void homeListsTheAccountsWithBalances() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        assertNull(app.dialog());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), startingWith(texts, "EVERYDAY CHECKING").contains("*"));
        startingWith(texts, "RAINY DAY SAVINGS");
        startingWith(texts, "CAR LOAN");
        assertTrue(texts.toString(), texts.contains("$8,200"));
        assertTrue(texts.toString(), texts.contains("-$9,350"));
    }

    @Test
    public void openingAnAccountShowsItsHistory() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        tapRow(app, startingWith(app.texts(), "EVERYDAY CHECKING"));
        app.waitFor(4000);
        // The user scrolls down past the account's header to its transactions.
        app.find("transaction_recycler_view").scrollBy(0, 400);
        app.waitFor(300);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Coffee Corner"));
        assertTrue(texts.toString(), texts.contains("-$4.75"));
    }

    @Test
    public void transfersTabOpensTheTransferScreenWhichAsksForTheAccountsFirst() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        tapTab(app, "Navigation transfer");
        app.waitFor(1000);
        assertEquals(TransferActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Transfer tab title transfers"));
        // Nothing chosen and no amount: the app's own check opens the "from" account sheet and
        // sends nothing.
        app.tap("Btn_TransferAmt");
        app.waitFor(500);
        assertTrue(app.texts().toString(), app.texts().contains("Transfer sheet title from"));
        assertEquals(TransferActivity.class, app.current().getClass());
    }
}
