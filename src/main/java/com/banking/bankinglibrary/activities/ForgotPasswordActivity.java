/*
 * Hosts the forgot-login screen, titled with the forgot-login label. A home press hides the
 * keyboard before the base class handles it. Menu creation inflates the wrapper's menu and passes
 * 4 or 0 to showDialogById depending on whether the session is logged in.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.session.AppSession;

public class ForgotPasswordActivity extends IFSActivityController {

    @Override
    public boolean isHandled(int itemId) {
        // Only the home id closes the keyboard. All ids are still forwarded to the base class.
        if(android.R.id.home== itemId) {
            hideKeyboard();
        }
        return super.isHandled(itemId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView(R.layout.forgot_password_activity_layout, new int[]{R.id.forgot_password_fragment}, false);
        actionBarWrapper.setTitleRes(R.string.forgot_login_label);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu resource comes from actionBarWrapper.homeResId, so it is the same menu the
        // wrapper uses.
        getMenuInflater().inflate(actionBarWrapper.homeResId, menu);
        AppSession appSession = AppSession.getInstance();
        // The login state is read fresh each time the menu is built, so a login change is
        // reflected on the next rebuild.
        if (!appSession.loggedIn) {
            showDialogById(4);
        } else {
            showDialogById(0);
        }
        return true;
    }

}
