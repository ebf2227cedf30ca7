/*
 * Drives the app under Robolectric against the bank server that the rule provides, covering the
 * branch and ATM search reached from the login screen and the quick balance setting. Each test
 * builds its own AppDriver, moves through screens by tapping views by resource name or rows by
 * their text, and waits in real time for asynchronous work to finish. It then checks the screen
 * and also the user's record on the server, read through BankServer.user. Two helpers hold the
 * steps that several tests share: reaching this device's quick balance settings, and the downward
 * fling on the login screen that opens quick balance without signing in.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.preference.PreferenceManager;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.widget.QuickBalanceWidgetProvider;
import com.banking.bankinglibrary.widget.QuickBalanceWidgetService;
import com.banking.stubserver.BankServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Finding branches and ATMs from the login screen, and changing a setting after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationsAndSettingsTest {
    /**
     * Every test reads or changes server state through static BankServer calls, so this rule has
     * to be in place for the whole class.
     */
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void searchFromLoginListsBranchesAndOpensOne() throws Exception {
        // Started without signing in, so the login screen's location entry is reachable; the
        // four-second wait gives the launch time to reach that screen.
        AppDriver app = new AppDriver().start();
        app.waitFor(4000);
        // The first visit shows the maps attribution once and goes back to the login screen.
        app.tap("login_primary_action");
        // On the first visit the primary action opens the attribution screen instead of the map;
        // after OK, the same tap reaches the map.
        assertEquals(DispAttributionActivity.class, app.current().getClass());
        app.tap("OK");
        app.tap("login_primary_action");
        assertEquals(LocationActivity.class, app.current().getClass());

        // The fragment is looked up so that the search results can be read straight from its
        // locations list rather than from map markers.
        LocationFragment fragment = (LocationFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_location);

        // The device's own location isn't known here: the app says so, and the user searches.
        app.waitFor(3000);
        // Dismisses the dialog reporting that the device's location is unknown; the search field
        // is usable only after that.
        app.tap("OK");
        app.type("map_action_location_search", "Springfield, IL");
        // Enter submits the query, and the wait covers the lookup that fills the fragment's list.
        app.enter("map_action_location_search");
        app.waitFor(3000);
        // The search for this city gives two locations, and the first in the list is the one
        // tapped below.
        assertEquals(2, fragment.locations.size());
        assertEquals("Main Street Branch", fragment.locations.get(0).getLocationName());

        // Switches from the map to the list view, because rows can only be tapped by their text
        // there.
        app.tap("map_action_list_location");
        assertTrue(app.texts().toString(), app.texts().contains("Main Street Branch"));
        app.tapRow("Main Street Branch");
        app.waitFor(500);
        // The short wait lets the detail screen start; its texts include the branch's street
        // address.
        assertEquals(LocationDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("200 Main St"));
    }

    @Test
    public void quickBalanceTurnedOnAndAnAccountLeftOutFromSettings() throws Exception {
        // Signing in lands on the account detail screen, and the settings are reached from there
        // through the More tab.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        assertEquals(AccountDetailActivity.class, app.current().getClass());
        app.tapTab("Navigation more");
        app.tapRow("Navigation settings");
        assertEquals(SettingsActivity.class, app.current().getClass());
        app.tap("quick_balance_row");
        assertEquals(QuickAccessActivity.class, app.current().getClass());
        String off = app.current().getString(R.string.qb_off);
        // The row's state label is compared with the app's own qb_off string rather than a
        // literal, so the check holds whatever that text is.
        assertEquals(off, ((TextView) app.current().findViewById(R.id.qb_current_device_state)).getText().toString());
        app.tap("qb_current_device_row");
        assertEquals(QuickBalanceSettingsActivity.class, app.current().getClass());
        assertFalse(((Checkable) app.current().findViewById(R.id.btn_qb_switch)).isChecked());

        // Turning the switch on makes a request that takes time; after the wait both the switch
        // and the stored is_quickbalance_on preference must be true.
        app.tap("btn_qb_switch");
        app.waitFor(2000);
        assertTrue(((Checkable) app.current().findViewById(R.id.btn_qb_switch)).isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app.current()).getBoolean("is_quickbalance_on", false));

        app.back();
        assertEquals(QuickAccessActivity.class, app.current().getClass());
        // Going back refreshes the state label on the previous screen to the on text.
        assertEquals(app.current().getString(R.string.qb_on),
                ((TextView) app.current().findViewById(R.id.qb_current_device_state)).getText().toString());

        // The account order: savings is left out of quick balance.
        app.tap("qb_sort_option");
        app.waitFor(3000);
        assertEquals(QuickBalanceSortingActivity.class, app.current().getClass());
        // Sorting mode is opened from the menu before any account switch can be tapped; the switch
        // is found by the row showing "Rainy Day Savings".
        app.menu("Qb start sorting");
        app.tap("account_enabled_switch", "Rainy Day Savings");
        app.menu("Qb done sorting");
        app.waitFor(2000);
        // Once sorting is done, the left-out account no longer shows, and its flag is saved on the
        // server.
        assertFalse(app.texts().toString(), app.texts().contains("Rainy Day Savings"));
        List<Map<String, Object>> accounts = (List<Map<String, Object>>) BankServer.user("alice").get("accounts");
        // The savings account is the third entry in the user's server account list; checking its
        // id first makes sure the flag read next belongs to that account.
        assertEquals("1001-SAV", accounts.get(2).get("id"));
        assertEquals(Boolean.FALSE, accounts.get(2).get("quickBalanceEnabled"));

        // Quick balance, opened from the login screen, lists the accounts left in.
        app.back();
        // The three backs climb from the sorting screen, through the quick access screen, to the
        // settings list; logOut then returns to the login screen.
        app.back();
        app.back();
        app.logOut();
        flingDown(app);
        assertTrue(app.texts().toString(), app.texts().contains("Car Loan"));
        assertFalse(app.texts().toString(), app.texts().contains("Rainy Day Savings"));
    }

    @Test
    public void quickBalanceStaysOffWhenItsTokenCannotBeHad() throws Exception {
        // Starts signed in with the switch off, on this device's quick balance settings.
        AppDriver app = openQuickBalanceOfThisDevice();
        // The bank can't be reached when the user turns quick balance on.
        BankServer.stop();
        app.tap("btn_qb_switch");
        app.waitFor(2000);
        assertFalse(((Checkable) app.current().findViewById(R.id.btn_qb_switch)).isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app.current()).getBoolean("is_quickbalance_on", false));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quickBalanceShowsTheBalancesOnTheLoginScreenAndTheWidget() throws Exception {
        // Quick balance is turned on here, and the server keeps running, unlike the previous test.
        AppDriver app = openQuickBalanceOfThisDevice();
        app.tap("btn_qb_switch");
        app.waitFor(2000);
        app.back();
        app.back();
        app.back();
        app.logOut();
        assertEquals(LoginActivity.class, app.current().getClass());

        flingDown(app);
        // The fling opens quick balance, which lists each account name with its balance formatted
        // in dollars.
        assertEquals(QuickBalanceActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Everyday Checking", "$2,540.12", "Rainy Day Savings", "$8,200.00")));

        // The home screen widget, updated as the platform does, lists the same accounts.
        Application context = RuntimeEnvironment.getApplication();
        // createWidget builds the provider and gives it an update for the new widget id, as the
        // platform does when a widget is placed; the wait then lets that update finish loading.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widget = widgets.createWidget(QuickBalanceWidgetProvider.class, R.layout.quick_balance_widget_layout);
        app.waitFor(2000);
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.quick_balance_content).getVisibility());
        // The service is built directly with the widget id extra that its factory reads, in place
        // of the launcher binding to it.
        Intent intent = new Intent(context, QuickBalanceWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(QuickBalanceWidgetService.class, intent).create().get()
                .onGetViewFactory(intent);
        // onCreate comes before getCount, in the order a remote adapter calls a factory; three
        // rows come back, because no account was left out in this test.
        rows.onCreate();
        assertEquals(3, rows.getCount());
        // apply inflates the row's RemoteViews into a real view under a throwaway FrameLayout
        // parent, so that its name text can be read; row index 1 is the savings account.
        View row = rows.getViewAt(1).apply(context, new FrameLayout(context));
        assertEquals("Rainy Day Savings", ((TextView) row.findViewById(R.id.qb_widget_account_name)).getText().toString());
    }

    /** Alice signed in, at the quick balance settings of this device. */
    private static AppDriver openQuickBalanceOfThisDevice() throws InterruptedException {
        // Ends on this device's quick balance settings screen with its switch in whatever state
        // the server and preferences give. The callers expect it to start off.
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.tapTab("Navigation more");
        app.tapRow("Navigation settings");
        app.tap("quick_balance_row");
        app.tap("qb_current_device_row");
        return app;
    }

    /** A downward fling on the login screen opens quick balance, without signing in. */
    private static void flingDown(AppDriver app) throws InterruptedException {
        // The touch moves 0 across and 200 down on the login scroll view, which the login screen
        // takes as a downward fling; the wait lets quick balance open.
        app.touch("login_scroll_view", 0, 200);
        app.waitFor(3000);
    }
}
