/*
 * Drives the mobile cash screen, hosted in a single MCWFragment container. onAttachFragment
 * captures that fragment. The touch, back key and visibility handlers then read its state, amount
 * and accountId fields directly, so they expect it to be attached. Between onResume and onPause
 * the activity is registered on the AppUtils bus. An exit event there finishes the screen, and a
 * proceed event replaces it with MCWQRSetupActivity. Each onStart removes the stored scan-timeout
 * flag from the staged preferences.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import model.McwExitEvent;
import bank.mobile.core.event.McwProceedEvent;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PreferenceStore;
import app.navigation.FeatureNavigationManager;
import app.navigation.NavigationManager;
import app.p2p.ui.BaseHostFragment;

import com.squareup.otto.Subscribe;

@Deprecated
public class MCWActivity extends IFSActivityController {

    /**
     * Supplies the staged preferences that onStart cleans up.
     */
    public final McwUtils sessionStore = new McwUtils();

    /**
     * Assigned only in onAttachFragment, for the fragment in the fragment_mobile_cash_account
     * container.
     */
    public MCWFragment mcwFragment;
    /**
     * Keeps bus registration paired, so onResume registers and onPause unregisters once per cycle.
     */
    public boolean busRegistered;

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.MOBILE_CASH;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.MOBILE_CASH;
    }

    /**
     * On a finger down outside the global visible rectangle of a focused EditText, focus is
     * cleared and the keyboard hidden. The raw touch coordinates are compared with that rectangle,
     * and the event is always passed on to super afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // hide the keyboard when touching outside the focused text field
        BaseHostFragment fragment = mcwFragment;
        // Assumes mcwFragment is already attached, because there is no null check before
        // getCurrentFocusView.
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.getCurrentFocusView() != null && fragment.getCurrentFocusView() instanceof EditText) {
            View focusedView = fragment.getCurrentFocusView();
            Rect rect = new Rect();
            focusedView.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                focusedView.clearFocus();
                BaseHostFragment.FragmentHost host = fragment.hostActivity;
                ((InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : null)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Matches by container id, so other attached fragments leave mcwFragment unchanged.
        if (R.id.fragment_mobile_cash_account == fragment.getId()) {
            mcwFragment = (MCWFragment) fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A bottom-navigation launch sets isTransitionPending and removes the up arrow; onExit
        // reads this flag.
        if (getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)) {
            isTransitionPending = true;
            actionBarWrapper.setHomeUpEnabled(false);
        } else {
            isTransitionPending = false;
            actionBarWrapper.setHomeUpEnabled(true);
        }

        actionBarWrapper.setMainItemVisible(0);

        showDialogById(0);

        setUpContentView(R.layout.mcw_activity, new int[]{R.id.fragment_mobile_cash_account}, false);

        // Records mcw_feature as known every time the screen is created.
        AppUtils.markFeatureKnown("mcw_feature");

        SessionTracker.trackAppOpen(this);
    }

    @Subscribe
    public void onExit(McwExitEvent evt) {
        // While isTransitionPending is true, exit events leave the screen open.
        if(!isTransitionPending){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without reaching super. In state 1 the fragment saves. In state 0
        // with a positive amount it cancels. Any other combination asks the fragment to finish its
        // host. Other keys fall through to super.
        if(event.getKeyCode() ==  KeyEvent.KEYCODE_BACK){
            // disregard back button behavior
            MCWFragment mcwFragment = this.mcwFragment;
            if( 1 == mcwFragment.state){
                mcwFragment.onMCWSave(null);
            }
            else if( (0 == mcwFragment.state) && (0 < mcwFragment.amount)){
                // The state is changed before onMCWCancel runs, so the cancel path already sees
                // 99.
                mcwFragment.state = 99;
                mcwFragment.onMCWCancel(null);
            }
            else {
                mcwFragment.finishHost();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, the reverse of onResume, which registers after
        // super.onResume.
        SessionTracker.trackAppPause();
        if (busRegistered) {
            busRegistered = false;
            AppUtils.getInstance().unregister(this);
        }
        super.onPause();
    }

    /**
     * Event for when the user proceeds with setting up MCW.
     *
     * @param event itself is irrelevant - method is called.
     */
    @Subscribe
    public void onProceed(McwProceedEvent event) {
        // Finishing after starting the setup screen keeps this activity out of the back stack.
        Intent nextView = new Intent(this, MCWQRSetupActivity.class);
        startActivity(nextView);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busRegistered) {
            AppUtils.getInstance().register(this);
            busRegistered = true;
        }
        SessionTracker.setEnvironment(6);
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceStore sp = sessionStore.getStagedPrefs();
        // getStagedPrefs may return null, and then there is nothing to clear.
        if (null != sp) {
            sp.remove("KEY_MCW_SCAN_TIMED_OUT");
        }
    }

    /**
     * The short-circuit && means stageTransaction is called only in state 1, with the fragment's
     * account id and amount; the page view is tracked only when that call returns true.
     * super.onVisibilityChanged runs in every case.
     */
    @Override
    public void onVisibilityChanged(int view) {
        // only update the analytics in the confirmation state
        if (1 == mcwFragment.state && mcwFragment.pelnoViaModel.stageTransaction(mcwFragment.accountId, mcwFragment.amount, 0x30)){
            SessionTracker.trackPageView(AnalyticsPage.MCW_TRANSACTION_SAVED);
        }
        super.onVisibilityChanged(view);
    }
}
