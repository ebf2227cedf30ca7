/*
 * Hosts a menu screen whose single fragment is added by hand rather than through a list of
 * fragment ids. onCreate reads whether the launch came from the bottom navigation. It passes that
 * flag to the fragment as an argument and picks one of two fragment classes depending on whether
 * the UI refresh is enabled. The bottom navigation bar and showDialogById(0) are applied only for
 * a logged-in session.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.p2p.ui.SessionFragment;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.ui.listeners2.MoreOptionsFragment;
import app.ui.listeners2.MoreOptionsFragment2;

public class MoreOptionsActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean isBottomNavClick = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        // The same intent flag also drives isTransitionPending, so a plain launch leaves it false.
        isTransitionPending = isBottomNavClick;

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavClick);

        // No fragment ids are passed here because the fragment is created and placed in the
        // transaction below.
        setUpContentView(R.layout.more_options_activity_layout, null, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SessionFragment fragment;
        // Both classes are assigned to a SessionFragment variable, so the arguments and placement
        // code below is shared.
        if (AppUtils.isUiRefreshEnabled()) {
            fragment = new MoreOptionsFragment2();
        } else {
            fragment = new MoreOptionsFragment();
        }

        fragment.setArguments(fragmentArgs);
        fragmentTransaction.replace(R.id.more_options_fragment, fragment, null);
        // The fragment is also handed to putFragment under the same container id it replaces in
        // the transaction.
        putFragment(fragment, R.id.more_options_fragment);
        // commit schedules the transaction rather than running it immediately, so the fragment is
        // not yet attached when onCreate continues.
        fragmentTransaction.commit();

        // When logged out, the bottom navigation keeps whatever visibility the layout gives it,
        // and no dialog is shown.
        if (AppSession.getInstance().loggedIn) {
            bottomNavigationView.setVisibility(View.VISIBLE);

            showDialogById(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.MORE);
    }
}
