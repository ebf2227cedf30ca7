/*
 * Hosts the SSO web-view fragment inside its own toolbar, themed with colors from BankingUtils.
 * The intent extras decide whether the toolbar shows a logout icon or a close icon, and which
 * title it shows. A keyboard detector on the root view hides the bottom navigation while the
 * keyboard is up. Activity results are forwarded to the hosted fragment after the parent has seen
 * them.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.KeyboardVisibilityDetector;
import app.ui.listeners.SSOBrowserBackListener;
import app.ui.listeners.SSOBrowserLogoutListener;
import app.sso.BankingUtils;

/**
 * The SSOBrowserActivity represents the activity
 * that manages the SSO Web View functionality.
 *
 * SSO stands for Single Sign On.
 */
public class SSOBrowserActivity extends IFSActivityController {

    /*
     * Hides the bottom container while the keyboard is shown
     * and shows it again when the keyboard is hidden.
     */
    public KeyboardVisibilityDetector.KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
        // The keyboard height is not used; only whether the keyboard is shown matters. The null
        // check covers the case where there is no bottom navigation view.
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if(null != bottomNavigationView) {
                bottomNavigationView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onKeyboardHidden() {
            if(null != bottomNavigationView) {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView(R.layout.sso_browser_activity,
                new int[] { R.id.fragment_sso_browser }, true);

        // Both theme colors go to the toolbar background, the title, the overflow icon and
        // whichever action icon is shown below.
        int themeActionBarColor = BankingUtils.getActionBarColor();
        int themeActionBarTextColor = BankingUtils.getActionBarTextColor();

        Toolbar myToolbar = findViewById(R.id.sso_toolbar);
        myToolbar.setBackgroundColor( themeActionBarColor );
        myToolbar.setTitleTextColor(themeActionBarTextColor);
        myToolbar.getOverflowIcon().setTint(themeActionBarTextColor);

        ImageView closeIV = findViewById(R.id.close_icon);
        ImageView logoutIV = findViewById(R.id.logout_icon);

        Intent intent = getIntent() ;
        Bundle extras = null;

        if (null != intent) {
            extras = intent.getExtras();

        }
        // A launch from the toolbar shows the logout icon. Otherwise the close icon is shown,
        // including when there are no extras. Only one of the two icons is made visible.
        if (extras!=null && extras.getBoolean("KEY_SSO_LAUNCHED_FROM_TOOLBAR")){
            logoutIV.setVisibility(View.VISIBLE);
            logoutIV.setColorFilter(themeActionBarTextColor);
            logoutIV.setOnClickListener(new SSOBrowserLogoutListener(this));
        } else {

            closeIV.setVisibility(View.VISIBLE);
            closeIV.setColorFilter(themeActionBarTextColor);

            closeIV.setOnClickListener(new SSOBrowserBackListener(this));

        }
        String title = null;
        if (null != extras)
            title = extras.getString("KEY_SSO_WEBVIEW_TITLE");

        // A null or empty title leaves the toolbar title as the layout set it.
        if ((null != title) && (!TextUtils.isEmpty(title))) {
            TextView tv = findViewById(R.id.toolbar_title);
            tv.setText(title);
        }
        /*
         * Register the keyboard visibility listener on the root view.
         */
        View rootView = findViewById(R.id.sso_parent);
        // Without the sso_parent view no detector is created, so the bottom navigation does not
        // react to the keyboard.
        if(null != rootView) {
            KeyboardVisibilityDetector keyboardVisibilityDetector = new KeyboardVisibilityDetector(rootView);
            keyboardVisibilityDetector.listeners.add(keyboardVisibilityListener);
        }
    }

    @Override
    public boolean isHandled(int menuItemId) {

        if(android.R.id.home == menuItemId) {
            // The keyboard is closed before the home item is handled; the parent still decides the
            // result.
            this.hideKeyboard();
        }

        return super.isHandled(menuItemId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees the result first. The fragment then gets the same request code, result
        // code and data, if it is attached.
        super.onActivityResult(requestCode, resultCode, data);
        SSOBrowserFragment fragment =  (SSOBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sso_browser);
        if (fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

}
