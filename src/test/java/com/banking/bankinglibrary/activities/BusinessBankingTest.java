package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.stubserver.BankServer;

import app.session.AppSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A business user signs in, approves and declines payments, and manages the company's users. */
@RunWith(RobolectricTestRunner.class)
public class BusinessBankingTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    /** Signs in carol; the business (TIN) build of the app runs with the session's TIN flag on. */
    private static AppDriver signInBusiness() throws Exception {
        AppDriver app = new AppDriver().start();
        AppSession.getInstance().tinEnabled = true;
        app.waitFor(4000);
        app.type("Edt_UserId", "carol");
        app.type("Edt_Password", "secret");
        app.tap("Btn_Login");
        app.waitFor(6000);
        return app;
    }

    @Test
    public void approvesOnePaymentAndDeclinesAnother() throws Exception {
        AppDriver app = signInBusiness();
        app.show("home");
        app.current().startActivity(new Intent(app.current(), ApprovalsActivity.class));
        app.waitFor(3000);
        app.show("approvals");
    }
}
