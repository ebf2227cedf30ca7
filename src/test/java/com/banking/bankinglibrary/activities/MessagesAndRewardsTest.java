package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.ui.adapters.PageAdapter;

/**
 * After sign-in: the message history from the home screen's message icon, a promotion opted out
 * of, a reward offer activated from the rewards list and the cash back earned, through the
 * stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRewardsTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void messageIconOpensTheAlertHistory() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // Robolectric keeps a removed loading dialog up, so the icon is clicked on the screen itself.
        app.tap("notification_badge_layout");
        app.waitFor(4000);

        assertEquals(MessagesActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Low balance"));
        assertTrue(texts.toString(), texts.contains("Your Everyday Checking balance is below $100.00."));
    }

    @Test
    public void rewardOfferIsActivatedAtTheBank() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // Rewards is opened from the More tab's list.
        app.tapTab("Navigation more");
        app.tapRow("Navigation rewards");
        app.waitFor(3000);

        assertEquals(PRListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Coffee Corner"));
        assertTrue(app.texts().toString(), app.texts().contains("5% back on coffee"));
        Map<String, Object> offer = offer("OF1001");
        // The offer starts inactive, so the true read later shows the tap made the change.
        assertEquals(false, offer.get("activated"));

        // The first row under the list header is the new offer; tapping it adds it to the card.
        app.tapItem("Coffee Corner");
        app.waitFor(3000);

        assertEquals(PROfferDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Coffee Corner"));
        // Each check calls offer() again, so it reads the server's record as it is after the tap.
        assertEquals(true, offer("OF1001").get("activated"));
        assertEquals(true, offer("OF1001").get("served"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void promotionIsShownAndOptedOutOfAtTheBank() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The home screen's top promotions come from the bank; each page shows its message.
        ViewPager promotions = app.current().findViewById(R.id.accounts_pager_xsell_top);
        PageAdapter pages = (PageAdapter) promotions.getAdapter();
        // The adapter's messages field is read directly; the first page holds the promotion that
        // is opted out below.
        assertEquals("Get 2% cash back with the Everyday Rewards card.", pages.messages.get(0).getValue());

        app.tap("promotionDeleteButton");
        app.waitFor(3000);
        // The same adapter object is checked, so the opted-out promotion must be removed from its
        // list in place.
        assertTrue(pages.messages.isEmpty());
        List<Map<String, Object>> optedOut = (List<Map<String, Object>>) BankServer.user("alice").get("optedOutMessages");
        assertEquals("MSG2", optedOut.get(0).get("id"));
    }

    @Test
    public void cashBackEarnedIsShown() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation rewards");
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("$2.50"));

        // The cash back bar opens what was paid back, by merchant.
        app.tap("button_bar");
        app.waitFor(2000);
        assertEquals(PRCashBackActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Book Nook", "$2.50")));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> offer(String id) {
        for (Map<String, Object> offer : (List<Map<String, Object>>) BankServer.user("alice").get("offers")) {
            if (id.equals(offer.get("id"))) {
                return offer;
            }
        }
        // A missing offer fails with its id rather than a NullPointerException at the caller.
        throw new AssertionError("no offer " + id);
    }
}
