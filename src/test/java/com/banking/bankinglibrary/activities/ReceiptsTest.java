package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.stubserver.BankServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.navigation.NavigationManager;

/** The receipts module from the Receipts menu item, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    static AppDriver openReceipts() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        NavigationManager navigation = NavigationManager.getInstance();
        navigation.openItem((IFSActivityController) app.current(),
                navigation.getItemForDestination(NavigationManager.NavigationDestination.RECEIPTS));
        app.waitFor(6000);
        return app;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> receipts() {
        return (List<Map<String, Object>>) BankServer.user("alice").get("receipts");
    }

    @Test
    public void receiptsListOpens() throws Exception {
        AppDriver app = openReceipts();
        assertEquals(ReceiptsActivity.class, app.current().getClass());
        // The module's main screen lists the receipt the stand-in keeps for alice.
        assertTrue(app.texts().toString(), app.texts().contains("Grocery Market"));
        assertTrue(app.texts().toString(), app.texts().contains("$86.21"));
        assertEquals(1, receipts().size());
    }
}
