/*
 * Routes an opened deep link by session state. Without a login, the link's URI and the current
 * time are saved as JSON in preferences and the login screen is started. With a login, the URI
 * goes straight to DeepLinkHandler. The activity finishes in both cases.
 */
package com.banking.bankinglibrary.pushcampaign.ui;

import android.content.Intent;
import android.os.Bundle;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.gson.Gson;

import app.banking.helpers.DeepLinkHandler;
import app.banking.helpers.UnauthorisedLink;
import app.navigation.NavigationManager;
import app.session.AppSession;
import app.banking.helpers2.PreferenceUtils;

public class DeepLinkActivity extends IFSActivityController
{
    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem()
    {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both branches read getIntent().getData(), so the activity expects to be launched with a
        // data URI.
        if (!AppSession.getInstance().loggedIn)
        {
            // Persist the unauthorised link
            String uri = this.getIntent().getData().toString();
            UnauthorisedLink unauthorisedLink = new UnauthorisedLink(uri, System.currentTimeMillis());
            Gson gson = new Gson();
            String json = gson.toJson(unauthorisedLink);
            // A single fixed key holds the link, so each new unauthorised link replaces the
            // previous one.
            PreferenceUtils.putString("LAST_UNAUTHORISED_DEEP_LINK", json);

            Intent newIntent = new Intent(this, LoginActivity.class);
            this.startActivity(newIntent);
        }
        else
        {
            // Handle deep link
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
            deepLinkHandler.handleDeepLink(this, this.getIntent().getData());
        }

        this.finish();
    }
}
