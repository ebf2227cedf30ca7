package app.ui.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.banking.AppDriver;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.stubserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillPayTest {
    @Before
    public void startServer() {
        BankServer.start(8089);
    }

    @After
    public void stopServer() {
        BankServer.stop();
    }

    @Test
    public void payAPayee() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        app.show("home");
        com.google.android.material.bottomnavigation.BottomNavigationView nav = (com.google.android.material.bottomnavigation.BottomNavigationView) app.current().findViewById(com.banking.bankinglibrary.R.id.bottom_nav_include);
        for (int i = 0; i < nav.getMenu().size(); i++) System.out.println("NAV " + nav.getMenu().getItem(i).getItemId() + " " + nav.getMenu().getItem(i).getTitle());
        nav.setSelectedItemId(2);
        app.waitFor(100);
        app.waitFor(5000);
        app.show("billpay");
    }
}
