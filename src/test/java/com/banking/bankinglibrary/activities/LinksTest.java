package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.AppDriver;
import com.banking.BankServerRule;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;
import com.banking.bankinglibrary.pushcampaign.ui.DeepLinkActivity;
import com.banking.stubserver.BankServer;
import com.google.gson.Gson;

import app.callbacks.MessageCallback;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.session.AppSession;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        // The SSO item is a row of the More tab's list.
        app.tapTab("Navigation more");
        assertEquals(MoreOptionsActivity.class, app.current().getClass());
        app.tapRow("Web Banking");
        assertEquals(SSOBrowserActivity.class, app.current().getClass());

        WebView webView = app.current().findViewById(R.id.sso_browser);
        assertEquals("http://localhost:8089/sso/web/banking", shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertTrue(headers.toString(), headers.get("Authorization").startsWith("OAuth "));
        assertEquals("1001", headers.get("guid"));
        // The stand-in lets the browser's signed request in to the user's page.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        headers.forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Signed in as Alice Adams"));

        // A link the user follows to another web origin goes to the phone's browser, away from the
        // bridges of the page's view; one within the page's own origin loads in the view.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, followed("https://www.example.com/offers")));
        assertFalse(client.shouldOverrideUrlLoading(webView, followed("http://localhost:8089/sso/web/statements")));

        // The page fails to load (the stand-in is unreachable): the WebView tells the browser's
        // client, which shows the SSO error screen under the link's title.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(webView).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, error);
        assertEquals(SSOErrorActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("Web Banking"));
    }

    @Test
    public void appLinkAndDeepLinkLeadToTheirScreenAfterSignIn() throws Exception {
        AppDriver app = new AppDriver().start();
        app.waitFor(4000);
        // A quick link to bill pay, followed while signed out, is handled after sign-in.
        follow(app, "https://localhost/m/ql/pers/paybills?page=billpay", AppLinkActivity.class);
        assertEquals(LoginActivity.class, app.current().getClass());
        signIn(app);
        assertEquals(BillPayActivity.class, app.current().getClass());
        Map<String, Object> log = ((List<Map<String, Object>>) BankServer.user("alice").get("linkLogs")).get(0);
        assertEquals("paybills", log.get("linkName"));
        assertEquals("billpay", log.get("landingPage"));

        app = new AppDriver().start();
        app.waitFor(4000);
        follow(app, "com.banking://transfers", DeepLinkActivity.class);
        assertEquals(LoginActivity.class, app.current().getClass());
        signIn(app);
        assertEquals(TransferActivity.class, app.current().getClass());
        // Signed in, a deep link to an SSO item opens it in the browser at once.
        follow(app, "com.banking://sso/WebBanking", DeepLinkActivity.class);
        assertEquals(SSOBrowserActivity.class, app.current().getClass());
        assertEquals("http://localhost:8089/sso/web/banking",
                shadowOf((WebView) app.current().findViewById(R.id.sso_browser)).getLastLoadedUrl());
    }

    /** A link the user taps in a web page. */
    private static WebResourceRequest followed(String link) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void menuLinksThatNameNoLabelAreListedUnderTheirDefaultLabel() throws Exception {
        new AppDriver().signIn("alice", "secret");
        // The menu's links as the bank's configuration gives them, with a null label each; the
        // menu's list shows each item under its default label.
        NavigationSection section = new Gson().fromJson("{\"id\": \"SH0\", \"type\": \"Section\", \"links\": ["
                + "{\"id\": \"Settings\", \"type\": \"Standard\", \"label\": null},"
                + "{\"id\": \"Teller\", \"type\": \"App\", \"appId\": \"com.example.teller\", \"label\": null},"
                + "{\"id\": \"Rates\", \"type\": \"Public\", \"url\": \"http://localhost:8089/rates\", \"label\": null},"
                + "{\"id\": \"Statements\", \"type\": \"SSO\", \"url\": \"http://localhost:8089/sso/statements\", \"label\": null}]}",
                NavigationSection.class);
        ArrayList<BaseNavigationItem> items = new ArrayList<>();
        NavigationManager.getInstance().addSections(items, Collections.singletonList(section));
        List<String> labels = new ArrayList<>();
        for (BaseNavigationItem item : items) {
            labels.add(item.getDefaultLabel());
        }
        assertEquals(List.of("Navigation settings", "Default link label", "Default link label", "Default link label"), labels);
    }

    /** Opens a link as the system does: the activity whose manifest filter takes it gets it. */
    private static void follow(AppDriver app, String link, Class<?> handler) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo info = app.current().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(handler.getName(), info.name);
        app.current().startActivity(intent.setClassName(info.packageName, info.name));
    }

    private static void signIn(AppDriver app) throws InterruptedException {
        app.type("Edt_UserId", "alice");
        app.type("Edt_Password", "secret");
        app.tap("Btn_Login");
        app.waitFor(8000);
        // On a device the login service still running takes the home screen's account request and,
        // with the secure config already loaded, reports that it is done; the driver runs each start
        // on a fresh service instance, so the home screen is told here.
        ((MessageCallback) AppSession.getInstance().getNetworkListener(3000L)).onLoginDataLoaded();
        app.waitFor(3000);
    }
}
