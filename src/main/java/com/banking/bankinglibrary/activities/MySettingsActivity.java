/*
 * Hosts a settings screen with one fragment container. onCreate optionally overrides the title
 * from the launching intent and attaches a keyboard listener to the layout's root view. The
 * listener hides the bottom navigation while the keyboard is up and shows it again when the
 * keyboard closes. Back closes the screen directly.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.KeyboardVisibilityDetector;

public class MySettingsActivity extends IFSActivityController{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] fragmentIds = {R.id.fragment_my_settings_id};

        setUpContentView(R.layout.activity_my_settings, fragmentIds, false);
        // The page view is logged in onCreate, not onResume, so it fires once per creation rather
        // than on every return to the screen.
        SessionTracker.trackPageView(AnalyticsPage.TRACK_MY_SETTINGS_LAUNCH);

        // A launching intent with no extras, or an empty or missing
        // title, keeps the default one.
        final String title = getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE");
        if(!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }

        // If the layout has no such view, no keyboard detector is created and the bottom
        // navigation never reacts to the keyboard.
        View contentView = findViewById(R.id.my_settings_activity_layout_parent);
        if(contentView != null) {
            KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(contentView);
            // keyboardListener is a field initialised before onCreate runs, so it is already
            // non-null when added here.
            detector.listeners.add(keyboardListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity and returns false without calling the superclass. Every other
        // key goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * showing and hiding the bottom navigation menu according to the keyboard visibility
     */
    public KeyboardVisibilityDetector.KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            // bottomNavigationView is checked for null because the layout may not supply one.
            if(bottomNavigationView != null){
                bottomNavigationView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onKeyboardHidden() {
            // Hiding the keyboard always restores VISIBLE, whatever the bar's visibility was
            // before the keyboard appeared.
            if(bottomNavigationView != null){
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        }
    };
}
