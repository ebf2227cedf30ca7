/*
 * Receives an App Link, routes it by login state and always finishes without staying open. For a
 * logged-in user, a link that has a page id goes to DeepLinkHandler. Any other link turns on
 * rdcEnabled, is tracked and is sent to the expired-redirect log with an AccountDetailOpener. For
 * a logged-out user, the link and the current time are stored as JSON in preferences and the login
 * screen is started. Links that DeepLinkHandler does not recognise as quick links are only logged.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.gson.Gson;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.DeepLinkHandler;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.TimestampedName;
import app.navigation.NavigationManager;
import app.session.AppSession;
import app.ui.listeners.AccountDetailOpener;

/**
 * Activity used to handle launch of mobile banking via App Link.
 *
 */
public class AppLinkActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logMessage("AppLinkActivity", "App Link received: " + getIntent().getData());
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
        if (deepLinkHandler.isQuickLinkUri(getIntent().getData())) {
            if (AppSession.getInstance().loggedIn) {
                // Whether the link has a non-empty page id decides between direct deep-link
                // handling and the expired-redirect path.
                if (!TextUtils.isEmpty(CommonUtils.getPageIdForLink(getIntent().getData()))) {
                    deepLinkHandler.handleDeepLink(this, getIntent().getData());
                } else {
                    // rdcEnabled is set before the link is tracked and handed to the redirect log.
                    AppSession.getInstance().rdcEnabled = true;
                    BankingHelper.trackUriNavigation(getIntent().getData());
                    BankingHelper.sendExpiredRedirectLog(getIntent().getData(), new AccountDetailOpener(this));
                }

            } else {
                String link = getIntent().getData().toString();
                long        timeStamp = System.currentTimeMillis();
                TimestampedName item = new TimestampedName(link, timeStamp);
                String serializedItem = new Gson().toJson(item);
                // A single preference entry holds the link, so each unauthorised link overwrites
                // the previous one.
                PreferenceUtils.putString("LAST_UNAUTHORISED_APP_LINK", serializedItem);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            AppUtils.logMessage("AppLinkActivity", "Not supported App Link: " + getIntent().getData());
        }
        // Reached in every branch, so this activity finishes right after routing the link.
        finish();
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        // No legacy navigation destination is given for this screen.
        return null;
    }
}
