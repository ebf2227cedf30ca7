package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.stubserver.BankServer;
import com.zalmelin.library.zelle.mobile.sdk.activity.ZelleMobileLiteSDKActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mobile cash and Zelle, each opened after sign-in as its navigation item does. */
@RunWith(RobolectricTestRunner.class)
public class MobileCashAndZelleTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void mobileCashEnrolsTheCheckingAccountAndOrdersACode() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The intent the navigation's PelnoVia item builds.
        app.current().startActivity(new Intent(app.current(), PelnoViaActivity.class));
        app.waitFor(4000);
        assertEquals(PelnoViaActivity.class, app.current().getClass());
        // Alice has no mobile cash account yet: the welcome screen.
        assertTrue(app.texts().toString(), app.texts().contains("Get Started"));

        // Her one eligible checking account is enrolled without asking.
        app.tap("pelnoViaWelcomeBtnGetStarted");
        app.waitFor(4000);
        assertTrue(app.texts().toString(), app.texts().contains("EVERYDAY CHECKING *1001"));
        List<Map<String, Object>> enrolled = list("pelnoViaAccounts");
        assertEquals(1, enrolled.size());
        assertEquals("100100011001", enrolled.get(0).get("accountNumber"));
        assertEquals("ENABLED", enrolled.get(0).get("pelnoViaAccountStatus"));

        // Changing the account lists the eligible ones to pick from; picking keeps the enrolment.
        app.tap("pelnoViaRequestCodeTxtChangeAccount");
        app.waitFor(3000);
        RecyclerView rows = (RecyclerView) app.find("pelnoViaSelectAccountList");
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        app.waitFor(3000);
        assertTrue(app.texts().toString(), app.texts().contains("EVERYDAY CHECKING *1001"));
        assertEquals(1, list("pelnoViaAccounts").size());

        app.tap("pelnoViaRequestCodeBtnRequest");
        app.waitFor(3000);
        Map<String, Object> order = list("pelnoViaOrders").get(0);
        assertEquals("OPEN", order.get("orderStatus"));
        assertEquals(enrolled.get(0).get("pelnoViaAccountId"), order.get("pelnoViaAccountId"));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.replace("\uFEFF", "").equals(order.get("accessCode"))));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Expires in 29 min")));
    }

    @Test
    public void zelleOpensWithTheTokenFromTheBank() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The intent the navigation's JackHenryZelle item builds.
        app.current().startActivity(new Intent(app.current(), JackHenryZelleActivity.class));
        app.waitFor(3000);
        assertEquals(ZelleMobileLiteSDKActivity.class, app.current().getClass());
        // The SDK opens on the screen the configuration names, signed in with the issued token.
        assertTrue(app.texts().toString(), app.texts().contains("Zelle send"));
        Object token = BankServer.user("alice").get("jhaToken");
        assertTrue(String.valueOf(token).startsWith("jha-"));
        assertEquals(token, app.current().getIntent().getStringExtra(ZelleMobileLiteSDKActivity.EXTRA_TOKEN));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) BankServer.user("alice").get(key);
    }
}
