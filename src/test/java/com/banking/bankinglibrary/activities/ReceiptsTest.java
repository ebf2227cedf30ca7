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

    @Test
    public void receiptsListOpens() throws Exception {
        AppDriver app = openReceipts();
        app.show("receipts");
        assertEquals(ReceiptsActivity.class, app.current().getClass());
    }
}
