package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web sign-on from the menu, and app and deep links that lead to their screen after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Rule
    public final BankServerRule server = new BankServerRule();

    @Test
    public void webBankingOpensTheBrowserOnTheSignedLink() throws Exception {
        AppDriver app = new AppDriver().signIn("alice", "secret");
        // The intent the "More" tab builds; the SSO item is a row of its list.
        app.current().startActivity(new Intent(app.current(), MoreOptionsActivity.class)
                .putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true));
        assertEquals(MoreOptionsActivity.class, app.current().getClass());
        ListView list = app.current().findViewById(R.id.more_options);
        View row = (View) app.find("Web Banking").getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        app.current();
        assertEquals(SSOBrowserActivity.class, app.current().getClass());

        WebView webView = app.current().findViewById(R.id.sso_browser);
        assertEquals("http://localhost:8089/sso/web/banking", shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertTrue(headers.toString(), headers.get("Authorization").startsWith("OAuth "));
        assertEquals("1001", headers.get("guid"));
    }
}
