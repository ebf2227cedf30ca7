/*
 * Base activity for the banking screens. It sets up the shared toolbar and action bar, hosts a
 * group of BaseHostFragment instances, and fills the bottom navigation bar from
 * FeatureNavigationManager when the UI refresh is enabled, or from the legacy NavigationManager
 * otherwise. Fragments sit in an insertion-ordered map keyed by container or caller id, and key
 * events, back presses, new intents, visibility changes and stale-config checks reach them in that
 * order. Every key and touch event restarts the shared SessionTimeoutManager; onPause stops it,
 * and onResume re-attaches this activity and checks for a timeout. Static fields share the
 * selected tab id, a visibility flag and a message handler across all screens of this type, and
 * setUpContentView relies on dynamicContent, which onCreate sets.
 */
package com.banking.bankinglibrary.controller;

import app.sso.BankingUtils;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import androidx.core.view.MenuItemCompat;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.callbacks.ActionView;
import app.banking.lib.callbacks.Checkable;
import app.callbacks.ContextAware;
import app.callbacks.Filterable;
import app.callbacks.ScreenListener;
import app.callbacks.Shareable;
import app.callbacks.VisibilityCallback;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.navigation.NavigationMenuHelper;
import app.session.AppSession;
import app.tabs.grid.GridTabView;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.MenuItemTitlePredicate;
import app.p2p.ui.NavItemReselectListener;
import app.p2p.ui.NavItemSelectListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;

import com.microsoft.appcenter.AppCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class IFSActivityController extends BaseActivity implements
        BaseHostFragment.FragmentHost, Filterable, Shareable, VisibilityCallback, View.OnClickListener, ScreenListener, Checkable {
    public static final String TAG = IFSActivityController.class.getSimpleName();
    /**
     * Static, so all instances share it. onStop clears it, while startActivity and a re-creation
     * in onCreate set it. onResume runs each fragment's checkStaleConfig only while it is false.
     */
    public static boolean sActivityVisible = true;
    public static McwUtils sSessionHelper = new McwUtils();
    /**
     * Singleton timer shared by all controllers. Input events restart it, onPause cancels it and
     * detaches the listener, and onResume attaches this activity again.
     */
    public final SessionTimeoutManager sessionTimer = SessionTimeoutManager.getInstance();
    public Toolbar toolbar;
    public ActionBarWrapper actionBarWrapper;
    public LinearLayout dynamicContent;
    public BaseHostFragment dialogFragment;
    /**
     * Hosted fragments, keyed by container id or by a key the caller chooses. The map is created
     * lazily as a LinkedHashMap, so iteration follows insertion order, and that order decides
     * which fragment gets the first chance at an event. It stays null until a fragment is
     * registered.
     */
    public Map<Integer, BaseHostFragment> fragments;
    /**
     * In onDestroy each listener gets attachContext(this) once, and then the list is cleared.
     */
    public List<ContextAware> destroyListeners;
    /**
     * Reported by isAnimating. When true, onNewIntent cancels the window transition and stops the
     * session timer.
     */
    public boolean isTransitionPending = false;
    public boolean sessionTimedOut = false;
    public boolean paused;
    public BottomNavigationView bottomNavigationView;
    public GridTabView gridView;
    /**
     * Static so that every controller's bottom bar highlights the same tab. It is set from the
     * chosen menu item id, reset to 0 by logout, and applied again in setUpContentView and
     * onNewIntent.
     */
    public static int sSelectedNavItemId;
    /**
     * Created once in onResume and then shared. Its controller field points at the most recently
     * resumed activity and is cleared in onPause.
     */
    public static ControllerHandler sHandler = null;
    /**
     * Holds this instance from onCreate on; isHandled sends its synthetic back key through it.
     */
    public Activity activity;
    /**
     * Set to true when a bottom tab opens a screen, and reset to false in onCreate.
     */
    public boolean navigatingFromMenu = false;

    @Override
    public boolean handleResult(int aRequestCode, Object aData) {
        return false;
    }

    @Override
    public void onStep(final int aTime) {

    }

    @Override
    public void setLoading(final boolean aFlag) {
        // A true flag asks the wrapper to show the action bar. The call does nothing until
        // onCreate has built the wrapper.
        final ActionBarWrapper wrapper;
        if (null != (wrapper = this.actionBarWrapper)) {
            wrapper.setActionBarShown(aFlag);
        }
    }

    @Override
    public void showMessage(final String aMsg) {
        // The message becomes the action bar title; updateToolbarTitle uses this to show the
        // screen title.
        final ActionBarWrapper wrapper;
        if (null != (wrapper = this.actionBarWrapper)) {
            wrapper.setTitle(aMsg);
        }
    }

    /**
     * Registers a fragment under aKey without any fragment transaction. A null fragment is
     * ignored, and an existing entry for the same key is overwritten.
     */
    public synchronized void putFragment(final BaseHostFragment aFragment, final int aKey) {
        if (null != aFragment) {
            if (null == fragments) {
                fragments = new LinkedHashMap<Integer, BaseHostFragment>();
            }
            fragments.put(aKey, aFragment);
        }
    }

    public synchronized boolean addFragment(final BaseHostFragment aFragment, final int aContainerId) {
        return addFragment(aFragment, aContainerId, true);
    }

    /**
     * Same as the three-argument addFragment, which already replaces whatever the container holds.
     */
    public synchronized boolean replaceFragment(final BaseHostFragment aFragment, final int aContainerId, final boolean aAddToBackStack) {
        return addFragment(aFragment, aContainerId, aAddToBackStack);
    }

    /**
     * replace removes any fragment already in aContainerId, and the map entry for that id is
     * overwritten, so each container tracks only its newest fragment. The commit is scheduled
     * rather than run at once, so the fragment is in the map before it is attached. Returns false
     * only for a null fragment.
     */
    public synchronized boolean addFragment(final BaseHostFragment aFragment, final int aContainerId, final boolean aAddToBackStack) {
        boolean added = false;
        if (null != aFragment) {
            final AppCompatActivity activity = this;
            final FragmentManager manager = activity.getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(aContainerId, aFragment, null);
            if (aAddToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            if (null == fragments) {
                fragments = new LinkedHashMap<Integer, BaseHostFragment>();
            }
            fragments.put(aContainerId, aFragment);
            added = true;
        }
        return added;
    }

    public void callPhone(final String aPhoneNo) {
        // Does nothing for a null or empty number, or on a device without telephony.
        if (!TextUtils.isEmpty(aPhoneNo) && PlatformUtils.hasTelephonyFeature()) {
            // The call permission is requested only if no request is pending and isNotGranted returns
            // true. In every other case the number is dialed directly.
            if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(this, Manifest.permission.CALL_PHONE)) {
                // onRequestPermissionsResult matches request code 5 and clears
                // permissionRequested. On a grant it places the call through
                // EditTextUtils.callSupport, so aPhoneNo is not kept for that path.
                PermissionHelper.requestActivityPermission(this, Manifest.permission.CALL_PHONE
                        , 5);
            } else {
                AppUtils.dialPhone(aPhoneNo);
                // A direct dial counts as a CALL analytics event, the same event logged after a
                // granted permission.
                SessionTracker.trackEvents(AnalyticsEvent.CALL);
            }
        }
    }

    /**
     * Expects fragments to be non-null. It calls onBeforeDestroy on each registered fragment in
     * insertion order and removes none of them.
     */
    public void refreshFragments() {
        final Set<Integer> keys;
        keys = this.fragments.keySet();
        for (final int key : keys) {
            fragments.get(key).onBeforeDestroy();
        }
    }

    @Override
    public boolean isAnimating() {
        return isTransitionPending;
    }

    public void hideKeyboard() {
        // Acts only when the configuration reports a keyboard as available (KEYBOARDHIDDEN_NO).
        // Using the decor view's window token closes the input method whichever view has focus.
        if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            final InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    /**
     * Shows a short snackbar anchored to the window's content view, and nothing if that view is
     * not found.
     */
    public void showSnackbar(final int stringId) {
        final String text = getString(stringId);
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            final Snackbar snackBar = Snackbar.make(contentView, text, Snackbar.LENGTH_SHORT);
            snackBar.show();
        }
    }

    /**
     * The default is empty, so onCreate restores nothing. Subclasses return pairs of fragment
     * class and map key, and each recreated fragment of a listed class is registered under its
     * key.
     */
    public Map<Class<? extends BaseHostFragment>, Integer> getRestorableFragmentIds() {
        return Collections.emptyMap();
    }

    /**
     * Compares fully qualified names from getClass().getName() and returns the first match in
     * insertion order. It returns null when the name is null, the map is null or nothing matches.
     * dialogFragment is recovered this way from the saved bundle and from the "Caller Fragment"
     * extra.
     */
    public BaseHostFragment findFragmentByClassName(final String aClassName) {
        BaseHostFragment frag;
        int key;

        frag = null;
        if (null != aClassName && null != this.fragments) {
            for (final Iterator<Integer> itr = this.fragments.keySet().iterator(); itr.hasNext(); ) {
                key = itr.next();
                frag = this.fragments.get(key);
                if (frag.getClass().getName().equals(aClassName)) {
                    break;
                }
                // frag is reset after each miss so that a failed search returns null and not the
                // last fragment checked.
                frag = null;
            }
        }
        return frag;
    }

    public synchronized BaseHostFragment getFragment(final int aKey) {
        return (null != this.fragments ? this.fragments.get(aKey) : null);
    }

    /**
     * Reached through onOptionsItemSelected, because onCreate adds this activity to the wrapper's
     * listeners. Returning true for the three ids handled here keeps later listeners and super
     * from seeing them.
     */
    @Override
    public boolean isHandled(int itemId) {
        if (itemId == R.id.app_header_logout) {
            // Tracking of logout event from the action bar
            SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
            logout();
            return true;
        } else if (itemId == android.R.id.home) {
            // Only an ACTION_DOWN is sent. It passes through dispatchKeyEvent below, which
            // restarts the session timer and offers it to each fragment's handleKeyDown. If no
            // fragment takes it, super routes it to onKeyDown, where a back key with repeat count
            // 0 goes to each fragment's handleKeyEvent before super.onKeyDown.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(event);
            return true;
        } else if (itemId == R.id.app_header_notification) {
            startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string when the subclass supplies no navigation item. A configured label
     * wins. With the UI refresh on, the Item found by featureId gives fetchLabel, with labelResId
     * as the fallback. Otherwise the legacy item found by its title gives getDefaultLabel, with
     * titleRes as the fallback.
     */
    public String getToolbarTitle() {
        String title = "";

        if (AppUtils.isUiRefreshEnabled()) {
            final FeatureNavigationManager.NavigationFeature navItem = getNavItem();
            if (navItem != null) {
                Item item = FeatureNavigationManager.getInstance().getItemById(navItem.featureId);
                if (item != null) {
                    title = item.fetchLabel();
                } else {
                    title = AppUtils.getStringResource(navItem.labelResId);
                }
            }
        } else {
            final NavigationManager.NavigationDestination navItem = getLegacyNavItem();
            if (navItem != null) {
                BaseNavigationItem navigationItem = AppUtils.findLocationById(navItem.title);
                if (navigationItem != null) {
                    title = navigationItem.getDefaultLabel();
                } else {
                    title = AppUtils.getStringResource(navItem.titleRes);
                }
            }
        }

        return title;
    }

    /**
     * Null by default, which leaves the title empty under the UI refresh; screens override it to
     * name their feature.
     */
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return null;
    }

    /**
     * Legacy counterpart of getNavItem, read only when the UI refresh is off.
     */
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return null;
    }

    /**
     * Resets the shared tab selection, so the next bottom bar that is set up selects item id 0.
     */
    public void logout() {
        if (null != this.fragments) {
            final Set<Integer> keys;
            BaseHostFragment fragment;
            keys = this.fragments.keySet();
            for (final int key : keys) {
                fragment = this.fragments.get(key);
                if (fragment.usesSharedToolbar()) {
                    break;
                }
            }
        }
        sSelectedNavItemId = 0;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        BaseHostFragment fragment;
        Set<Integer> keys;
        boolean handled;

        //Resetting the Session Timer
        if (this.sessionTimer != null) {
            this.sessionTimer.restartTimer();
            this.sessionTimer.resetElapsed();
        }

        handled = false;
        if (null != this.fragments) {
            keys = this.fragments.keySet();
            // Fragments are asked in insertion order, and the first one to return true stops the
            // loop. super is called only when no fragment handled the event.
            for (final int key : keys) {
                fragment = this.fragments.get(key);
                handled = fragment.handleKeyDown(event);
                if (handled) {
                    break;
                }
            }
        }
        return (!handled ? super.dispatchKeyEvent(event) : handled);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        //Resetting the Session Timer.
        if (null != sessionTimer) {
            sessionTimer.restartTimer();
            sessionTimer.resetElapsed();
        }

        // Call super for normal processing
        boolean dispatched = super.dispatchTouchEvent(event);

        // Get Touched View
        View viewTouched = getCurrentFocus();
        // The keyboard check runs after normal dispatch and only on ACTION_UP, so a focused field
        // still receives the touch first.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (viewTouched != null) {
                // Get Touched x,y coordinates
                float x = event.getRawX();
                float y = event.getRawY();

                // Get View Touched UI Screen coordinates
                int[] location = new int[2];
                viewTouched.getLocationOnScreen(location);
                float xViewTouched = location[0];
                float yViewTouched = location[1];

                // The comparisons are strict. For a field at screen position (100, 200) sized 300
                // by 50, a release at (250, 220) is inside. A release at x = 100 or x = 400 counts
                // as outside and closes the keyboard.
                boolean coordInView = (x > xViewTouched)
                        && (x < xViewTouched + viewTouched.getWidth())
                        && (y > yViewTouched)
                        && (y < yViewTouched + viewTouched.getHeight());
                // Check if What user touched is inside our outside our EditText
                if (!coordInView) {
                    // If Touched outside the EditText then hide the keyboard.
                    if (viewTouched instanceof EditText) {
                        // Only a focused EditText closes the keyboard here; with any other focused
                        // view the keyboard is left as it is.
                        hideKeyboard();
                    }
                }
            } else {
                // Empty Space has been touched, so close the keyboard here
                hideKeyboard();
            }
        }

        return dispatched;
    }

    /**
     * Sets scroll flags so the toolbar scrolls away with the content and returns on any downward
     * scroll. The cast requires the toolbar to sit in an AppBarLayout.
     */
    public void disableToolbarScroll() {
        final AppBarLayout.LayoutParams layoutParams;
        layoutParams = (AppBarLayout.LayoutParams) this.toolbar.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    /**
     * onCreate calls this once at the end. Call it again once the subclass's navigation item can
     * be resolved.
     */
    public void updateToolbarTitle() {
        final String title;
        title = getToolbarTitle();
        this.showMessage(title);
    }

    /**
     * Removes only the map entry; the fragment stays in the FragmentManager.
     */
    public synchronized void removeFragment(final int aKey) {
        if (null != this.fragments) {
            this.fragments.remove(aKey);
        }
    }

    public void applyTheme() {
        // The theme applies only to views inflated afterwards, so onCreate calls this before
        // super.onCreate and before setContentView.
        if (ColorContainer.getInstance().assetIsLight()) {
            setTheme(R.style.applicationTheme);
        } else {
            setTheme(R.style.applicationThemeDark);
        }
    }

    /**
     * With aUseSetContentView false, aResId is nested inside dynamicContent, so this must run
     * after onCreate; with true it replaces the whole content view. Afterwards the bottom bar is
     * built for logged-in users, the tablet grid is attached, the header shadow is hidden when
     * ColorContainer has none, and the fragment map is seeded from aFragmentIds.
     */
    public final void setUpContentView(final int aResId, final int[] aFragmentIds, final boolean aUseSetContentView) {
        if (!aUseSetContentView) {
            View contentLayout = getLayoutInflater().inflate(aResId, dynamicContent, false);
            dynamicContent.addView(contentLayout);
        } else {
            setContentView(aResId);
        }

        if (AppUtils.isUiRefreshEnabled()) {
            if (AppSession.getInstance().loggedIn) {
                bottomNavigationView = findViewById(R.id.bottom_nav_include);
                if (bottomNavigationView != null) {
                    Menu bottomNavigationViewMenu = bottomNavigationView.getMenu();
                    // The menu is rebuilt from scratch on each call, so the tabs match the current
                    // navigation items.
                    bottomNavigationViewMenu.clear();

                    final List<Item> tabBarItems = FeatureNavigationManager.getInstance().getTabBarItems();

                    BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                    // Each tab's menu id is its position in getTabBarItems, so sSelectedNavItemId
                    // holds a tab position.
                    for (int i = 0; i < tabBarItems.size(); i++) {
                        Item item = tabBarItems.get(i);
                        bottomNavigationViewMenu.add(Menu.NONE, i, Menu.NONE, item.fetchLabel())
                                .setIcon(item.fetchIcon());
                        BottomNavigationItemView navigationItem = (BottomNavigationItemView) menuView.getChildAt(i);
                        navigationItem.setContentDescription(item.fetchLabel());

                        // A badge is created or updated only for a positive count; a tab with 0
                        // notifications gets no badge call here.
                        int notificationCount = NavigationMenuHelper.countNotifications(item);
                        if (notificationCount > 0) {
                            // Create or reuse the badge of this tab and show the notification count
                            // The badge is reused when one is already stored for this tab,
                            // otherwise it is created and stored under the tab index.
                            BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(i);
                            badgeDrawable.setVisible(true);
                            badgeDrawable.setNumber(notificationCount);
                        }
                    }

                    AppUtils.logMessage(TAG,
                            "setUpBottomNavigationView(): Bottom navigation selected item Id -> " + sSelectedNavItemId);

                    // Runs after all items are added, because it walks the item views of the
                    // filled menu.
                    removeLabelPadding();

                    // The stored tab is selected before the listeners are attached, so
                    // highlighting it does not open that screen again.
                    bottomNavigationView.setSelectedItemId(sSelectedNavItemId);
                    bottomNavigationView.setOnNavigationItemSelectedListener(navSelectedListener);
                    bottomNavigationView.setOnNavigationItemReselectedListener(navReselectedListener);
                }
            }
        } else {
            if (AppSession.getInstance().loggedIn) {
                bottomNavigationView = findViewById(R.id.bottom_nav_include);
                if (bottomNavigationView != null) {
                    Menu bottomNavigationViewMenu = bottomNavigationView.getMenu();
                    bottomNavigationViewMenu.clear();

                    final ArrayList<BaseNavigationItem> items = NavigationManager.getInstance().getItems();

                    BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                    for (int i = 0; i < items.size(); i++) {
                        // The legacy bar takes the first four items as ids 0 to 3; slot 4 is
                        // decided below.
                        if (i < 4) {
                            BaseNavigationItem item = items.get(i);
                            bottomNavigationViewMenu.add(Menu.NONE, i, Menu.NONE, item.getDefaultLabel())
                                    .setIcon(item.getIcon());
                            BottomNavigationItemView navigationItem = (BottomNavigationItemView) menuView.getChildAt(i);
                            navigationItem.setContentDescription(item.getDefaultLabel());
                        }
                    }

                    // With 7 items the bar shows four tabs plus a More tab with id 4. With exactly
                    // 5 items the fifth item becomes id 4, and with 4 or fewer there is no fifth
                    // tab.
                    if (items.size() > 5) {
                        // onBottomNavItemSelected recognises the More tab by its navigation_more
                        // title, not by its id.
                        bottomNavigationViewMenu.add(Menu.NONE, 4, Menu.NONE, AppUtils.getStringResource(R.string.navigation_more))
                                .setIcon(AppUtils.getDrawable(R.drawable.nav_more_icon));
                        BottomNavigationItemView navigationItem = (BottomNavigationItemView) menuView.getChildAt(4);
                        navigationItem.setContentDescription(AppUtils.getStringResource(R.string.navigation_more));
                    } else if (items.size() == 5) {
                        BaseNavigationItem item = items.get(4);
                        bottomNavigationViewMenu.add(Menu.NONE, 4, Menu.NONE, item.getDefaultLabel())
                                .setIcon(item.getIcon());
                        BottomNavigationItemView navigationItem = (BottomNavigationItemView) menuView.getChildAt(4);
                        navigationItem.setContentDescription(item.getDefaultLabel());
                    }

                    AppUtils.logMessage(TAG,
                            "setUpBottomNavigationView(): Bottom navigation selected item Id -> " + sSelectedNavItemId);

                    removeLabelPadding();

                    bottomNavigationView.setSelectedItemId(sSelectedNavItemId);
                    bottomNavigationView.setOnNavigationItemSelectedListener(navSelectedListener);
                    bottomNavigationView.setOnNavigationItemReselectedListener(navReselectedListener);
                }
            }
        }

        final View gridContainer;
        gridContainer = findViewById(R.id.gridviewcontainer);
        // The grid is used only on tablets, and only when the container really is a GridTabView.
        // It gets this activity as click listener and the layout id to show.
        if (PlatformUtils.isTabletDevice() && null != gridContainer) {
            if (gridContainer instanceof GridTabView) {
                gridView = (GridTabView) gridContainer;
                gridView.setGridClickListener(this);
                gridView.showInActivity(aResId, this);
            }
        }
        View headerDropShadowView = findViewById(R.id.header_drop_shadow);
        if (headerDropShadowView != null) {
            // The shadow view is hidden only when ColorContainer reports no shadow; otherwise its
            // layout visibility is kept.
            if (!ColorContainer.getInstance().getHasShadow()) {
                headerDropShadowView.setVisibility(View.GONE);
            }
        }
        // We handle fragments different on billpay flow
        if (!isBillPayScreen()) {
            // Bill pay screens skip this seeding and save their fragments in onSaveInstanceState.
            // Seeding happens only when no fragment has been registered yet. Each entry is keyed
            // by view id and holds whatever findFragmentById returns for that id.
            if (null == this.fragments && null != aFragmentIds && aFragmentIds.length > 0) {
                this.fragments = new LinkedHashMap<Integer, BaseHostFragment>();
                final FragmentManager manager = getSupportFragmentManager();
                for (int i = 0; i < aFragmentIds.length; ++i) {
                    this.fragments.put(aFragmentIds[i],
                            (BaseHostFragment) manager.findFragmentById(aFragmentIds[i]));
                }
            }
        }
    }

    public boolean isBillPayScreen() {
        return this instanceof BillPayActivity;
    }

    /**
     * It handles the various requests of permissions from respective activities.
     * Its called when you press ok in permission dialog and it has results of
     * each permission requested
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String aPermissions[],
                                           int[] grantResults) {
        // Only request code 5, the call permission from callPhone, is handled here; other codes go
        // to super.
        switch (requestCode) {
            case 5:
                PermissionHelper.permissionRequested = false;
                // On denial, the dialog's last argument is true only when no user is logged in.
                if (PermissionHelper.allGranted(grantResults)) {
                    app.util.EditTextUtils.callSupport(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
                    SessionTracker.trackEvents(AnalyticsEvent.CALL);
                } else {
                    if (AppSession.getInstance().loggedIn) {
                        PermissionHelper.showPermissionDeniedDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, false);
                    } else {
                        PermissionHelper.showPermissionDeniedDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, aPermissions, grantResults);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(final int aId) {
        Dialog dialog;
        // Legacy showDialog ids are built by dialogFragment, which startActivityWithCaller or a
        // restored state sets. Returns null when there is no dialogFragment.
        dialog = (null != this.dialogFragment ? this.dialogFragment.createDialog(aId) : null);
        return dialog;
    }

    @Override
    public void onPrepareDialog(final int aId, final Dialog aDialog,
                                final Bundle aArgs) {
        // Activity's default for this overload calls the two-argument version below.
        super.onPrepareDialog(aId, aDialog, aArgs);
    }

    @Override
    public void onPrepareDialog(final int aId, final Dialog aDialog) {
        // Hides the keyboard before each legacy dialog appears, then lets dialogFragment fill in
        // the dialog.
        this.hideKeyboard();
        if (null != this.dialogFragment) {
            this.dialogFragment.onDialogPrepared(aId, aDialog);
        }
    }

    @Override
    public void onVisibilityChanged(final int aVisibility) {
        BaseHostFragment fragment;
        Set<Integer> keys;

        // Fragments are asked in insertion order, stopping at the first one that returns true.
        if (null != this.fragments) {
            keys = this.fragments.keySet();
            for (final int key : keys) {
                fragment = this.fragments.get(key);
                if (fragment.isDialogShown(aVisibility)) {
                    break;
                }
            }
        }
    }

    /**
     * Clicking on the logout button in actionbar for tablets
     */
    @Override
    public void onClick(View v) {
        // The tablet logout button, whose click listener showDialogById sets.
        if (v.getId() == R.id.Btn_Logout) {
            logout();
        }
    }

    @Override
    public void onCreate(final Bundle aSavedInstanceState) {
        this.activity = this;
        int color;
        boolean securityCurtainEnabled = false;
        navigatingFromMenu = false;
        applyTheme();
        super.onCreate(aSavedInstanceState);
        // Setup App Center Crash Analytics
        if (!AppCenter.isConfigured()) {
            Class[] services = {
                    Crashes.class,
                    Analytics.class
            };

            AppCenter.start(getApplication(), "<APP_CENTER_SECRET>", services);
            // The served App Center SDK (4.x) has no custom properties API, so the FIID property
            // is no longer attached here.
        }
        // Status bar color
        color = BankingUtils.getActionBarColor();
        // -1 and black are used unshaded. Any other action bar color goes through shadeColor with
        // 12 before it becomes the status bar color.
        if ((color != -1) && (color != Color.BLACK)) {
            color = CommonUtils.shadeColor(color, 12);
        }
        AppUtils.setStatusBarColor(getWindow(), color);
        // A missing or unreadable resource is logged and leaves the secure flag off.
        try {
            securityCurtainEnabled = AppUtils.getBooleanResource(R.bool.security_curtain_enabled);
        } catch (Exception e) {
            AppUtils.logMessage("Utils", e.getMessage());
        }
        // FLAG_SECURE blocks screenshots and hides the window content in the recent apps list.
        if (securityCurtainEnabled)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        // Base layout holding the toolbar and dynamicContent, which setUpContentView fills later.
        setContentView(R.layout.ifs_activity_layout);
        this.toolbar = findViewById(R.id.common_toolbar);
        this.toolbar.setBackgroundColor(BankingUtils.getActionBarColor());
        this.toolbar.setTitleTextColor(BankingUtils.getActionBarTextColor());
        this.toolbar.getOverflowIcon().setTint(BankingUtils.getActionBarTextColor());
        this.dynamicContent = findViewById(R.id.dynamic_content);
        this.actionBarWrapper = new ActionBarWrapper(this);

        final AppCompatActivity activity;
        activity = this;
        activity.setSupportActionBar(this.toolbar);

        // Registers this activity so that onOptionsItemSelected reaches isHandled; the contains
        // check prevents a second entry.
        if (!actionBarWrapper.listeners.contains(this)) {
            actionBarWrapper.listeners.add(this);
        }
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        // Chooses the menu resource to match the theme; onCreateOptionsMenu inflates it.
        if (ColorContainer.getInstance().assetIsLight()) {
            this.actionBarWrapper.homeResId = R.menu.ab_basic_menu;
        } else {
            this.actionBarWrapper.homeResId = R.menu.ab_basic_menu_dark;
        }
        this.actionBarWrapper.menuItemId = R.id.app_header_logout;
        // Only on re-creation. Fragments the FragmentManager has already restored are matched to
        // keys by exact class, so a subclass of a listed class is not registered.
        if (null != aSavedInstanceState) {
            sActivityVisible = true;
            this.paused = aSavedInstanceState.getBoolean("CurrentActivityState", this.paused);
            final Map<Class<? extends BaseHostFragment>, Integer> map;
            map = getRestorableFragmentIds();
            if (!map.isEmpty()) {
                BaseHostFragment frag;
                Integer key;
                Class<? extends BaseHostFragment> cls;
                final List<Fragment> frags = activity
                        .getSupportFragmentManager().getFragments();
                for (final Fragment fragment : frags) {
                    cls = (Class<? extends BaseHostFragment>) fragment.getClass();
                    if (map.containsKey(cls)) {
                        key = map.get(cls);
                        frag = (BaseHostFragment) fragment;
                        this.putFragment(frag, key);
                    }
                }
            }
        }
        updateToolbarTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu aMenu) {
        final ActionBarWrapper actionBarWrapper = this.actionBarWrapper;

        // The support action bar is fetched only if the wrapper does not hold one yet.
        if (actionBarWrapper.actionBar == null) {
            actionBarWrapper.actionBar = actionBarWrapper.activity.getSupportActionBar();
        }

        actionBarWrapper.menu = aMenu;
        MenuInflater inflater;
        inflater = actionBarWrapper.activity.getMenuInflater();
        if (-1 != actionBarWrapper.homeResId) {
            inflater.inflate(actionBarWrapper.homeResId, aMenu);
        }
        int size = aMenu.size();
        for (int index = 0; index < size; index++) {
            MenuItem item = aMenu.getItem(index);
            final int itemId;
            itemId = item.getItemId();
            // itemStates caches visibility and enabled state per item id. The first inflation
            // records the menu's own values, and later inflations apply the cached ones, so state
            // stored there survives each rebuild of the menu.
            ActionBarWrapper.ItemState itemState = actionBarWrapper.itemStates.get(itemId);

            if (itemState == null) {
                itemState = actionBarWrapper.new ItemState();
                itemState.visible = item.isVisible();
                itemState.enabled = item.isEnabled();
                actionBarWrapper.itemStates.put(itemId, itemState);
            }
            item.setVisible(itemState.visible);
            item.setEnabled(itemState.enabled);

            // The icon is replaced only when the title is the logout string. The new icon is
            // ic_logout tinted with the action bar text color, and the item is forced into the
            // bar.
            if (item.getItemId() == R.id.app_header_logout) {
                if (item.getTitle().equals(AppUtils.getStringResource(R.string.logout_keyword))) {
                    Drawable icon = AppUtils.getDrawable(R.drawable.ic_logout);
                    icon.setColorFilter(BankingUtils.getActionBarTextColor(), PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    MenuItemCompat.setContentDescription(item, AppUtils.getStringResource(R.string.logout_keyword));
                }
            }

            View itemView;
            itemView = item.getActionView();
            // Action views take the wrapper as their listener and mirror the cached visible and
            // enabled state. The instanceof test also rules out null.
            if (null != itemView && itemView instanceof ActionView) {
                final ActionView actionView;
                actionView = (ActionView) itemView;
                actionView.setActionListener(actionBarWrapper);
                itemState.view = actionView;
                itemState.view.setVisibility(itemState.visible ? View.VISIBLE
                        : View.GONE);
                itemState.view.setEnabled(itemState.enabled);
            }
        }
        actionBarWrapper.applyTitle();
        actionBarWrapper.applyIcon();

        // The wrapper's shown flag, which setLoading sets, decides whether the bar is visible
        // after each menu rebuild.
        final ActionBar actionBar = actionBarWrapper.actionBar;
        if (null != actionBar) {
            if (actionBarWrapper.shown) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        actionBarWrapper.applyHomeOptions();
        return super.onCreateOptionsMenu(aMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != this.actionBarWrapper) {
            // Clearing the listeners removes this activity from the wrapper.
            this.actionBarWrapper.listeners.clear();
        }
        if (this.destroyListeners != null) {
            // Each listener receives this activity once more, and then the list is emptied.
            for (final ContextAware listener : this.destroyListeners) {
                listener.attachContext(this);
            }
            this.destroyListeners.clear();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        BaseHostFragment fragment;
        Set<Integer> keys;
        boolean handled = false;

        if (null != this.fragments) {
            // Only the first back press of a hold reaches the fragments; other keys and repeats go
            // straight to super.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                keys = this.fragments.keySet();
                for (final int key : keys) {
                    fragment = this.fragments.get(key);
                    handled = fragment.handleKeyEvent(keyCode, event);
                    if (handled) {
                        break;
                    }
                }
            }
        }
        return (!handled ? super.onKeyDown(keyCode, event) : handled);
    }

    @Override
    public void onNewIntent(final Intent aIntent) {
        final Map<Integer, BaseHostFragment> fragmentMap;
        final Set<Integer> keys;
        super.onNewIntent(aIntent);
        // While a transition is pending, the window animation is cancelled and the session timer
        // is stopped with its listener removed, the same steps onPause takes.
        if (this.isTransitionPending) {
            this.overridePendingTransition(0, 0);
            this.sessionTimer.lastTouchTime = System.currentTimeMillis();
            this.sessionTimer.cancelTimer();
            this.sessionTimer.timeoutListener = null;
        }
        fragmentMap = this.fragments;
        if (null != fragmentMap) {
            keys = fragmentMap.keySet();
            BaseHostFragment fragment;
            // Every fragment receives the new intent; no fragment can stop the others from getting
            // it.
            for (final int key : keys) {
                fragment = this.fragments.get(key);
                fragment.handleNewIntent(aIntent);
            }
        }

        if (AppSession.getInstance().loggedIn) {
            if (bottomNavigationView != null) {
                // The listeners are removed while the stored tab is selected, so updating the
                // highlight does not trigger navSelectedListener; then they are restored.
                bottomNavigationView.setOnNavigationItemSelectedListener(null);
                bottomNavigationView.setOnNavigationItemReselectedListener(null);
                bottomNavigationView.setSelectedItemId(sSelectedNavItemId);
                bottomNavigationView.setOnNavigationItemSelectedListener(navSelectedListener);
                bottomNavigationView.setOnNavigationItemReselectedListener(navReselectedListener);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem aItem) {
        final ActionBarWrapper wrapper;
        ScreenListener listener;
        Iterator<ScreenListener> itr;
        boolean handled = false;

        if (null != (wrapper = this.actionBarWrapper)) {
            // Listeners are asked in list order until one handles the id. This activity is in the
            // list from onCreate.
            for (itr = wrapper.listeners.iterator(); !handled && itr.hasNext(); ) {
                listener = itr.next();
                handled = listener.isHandled(aItem.getItemId());
            }
        }
        return (!handled ? super.onOptionsItemSelected(aItem) : handled);
    }

    @Override
    public void onPause() {
        this.paused = true;

        // Cancel timer when app moves into background
        this.sessionTimer.lastTouchTime = System.currentTimeMillis();
        // The timer is stopped and detached so it cannot call back into an activity in the
        // background. onResume later checks whether the session timed out.
        this.sessionTimer.cancelTimer();
        this.sessionTimer.timeoutListener = null;

        if (null != sHandler) {
            // While no controller is resumed, ControllerHandler ignores its messages.
            sHandler.controller = null;
        }
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(final Bundle aSavedInstanceState) {
        // super runs first. By then onCreate has filled the map from getRestorableFragmentIds, so
        // the saved dialog fragment name can be found in it.
        super.onRestoreInstanceState(aSavedInstanceState);
        if (null != aSavedInstanceState) {
            this.dialogFragment = this
                    .findFragmentByClassName(aSavedInstanceState
                            .getString("KEY_DIALOG_FRAGMENT"));
            // The key is removed so it is read only once.
            aSavedInstanceState.remove("KEY_DIALOG_FRAGMENT");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This activity becomes the timeout listener, and sessionTimedOut takes checkTimedOut's
        // answer for the current time.
        this.sessionTimer.timeoutListener = this;
        this.sessionTimedOut = this.sessionTimer.checkTimedOut(System
                .currentTimeMillis());

        // A loginState of -1 with a stored login status of true counts as a session that was lost
        // while away. The user is marked logged out, the timeout flag is set and the next screen is
        // told to force a logout.
        if (AppSession.getInstance().loginState == -1) {
            if (PreferenceUtils.getBoolean("LOGIN_STATUS")) {
                AppSession.getInstance().setLoggedIn(false);
                this.sessionTimedOut = true;
                PreferenceUtils.putBoolean("FORCE_LOGOUT", true);
            }
        }
        this.paused = false;
        // The handler is created lazily on the first resume and points at this controller until
        // onPause.
        if (null == IFSActivityController.sHandler) {
            IFSActivityController.sHandler = new ControllerHandler();
        }
        IFSActivityController.sHandler.controller = this;
        if (!IFSActivityController.sActivityVisible) {
            if (null != this.fragments) {
                for (final int id : this.fragments.keySet()) {
                    this.fragments.get(id).checkStaleConfig();
                }
            }
        }
        final Intent intent = getIntent();
        // An ACTION_SOURCE extra of 1 logs out, and any other value is ignored. Removing the extra
        // stops a later resume with the same intent from repeating it.
        if (intent.hasExtra("com.banking.utils.ACTION_SOURCE")) {
            final int source =
                    intent.getIntExtra("com.banking.utils.ACTION_SOURCE", 0);
            if (1 == source) {
                logout();
            }
            intent.removeExtra("com.banking.utils.ACTION_SOURCE");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        final BaseHostFragment frag;
        // a crude attempt to try to track the final closing dialog:
        frag = this.dialogFragment;
        if (null != frag) {
            // Only the class name is saved; onRestoreInstanceState finds the fragment again by
            // that name.
            outState.putString("KEY_DIALOG_FRAGMENT", frag.getClass().getName());
        }
        // Bill pay screens store each registered fragment in the bundle under its key as a string,
        // so key 7 is saved under "7".
        if (isBillPayScreen() && null != fragments) {
            for (final int key : this.fragments.keySet()) {
                AppUtils.logMessage("frag", "-------->>>>>>>>>>> save fragment for key" + key + "{----}" + fragments.get(key));
                this.getSupportFragmentManager().putFragment(outState, String.valueOf(key), this.fragments.get(key));
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Together with startActivity below, this decides whether onResume runs checkStaleConfig.
        IFSActivityController.sActivityVisible = false;
        super.onStop();
    }

    @Override
    public void startActivity(final Intent aIntent) {
        // Set before launching. The new screen's first onResume runs before this one stops, so it
        // skips checkStaleConfig. A fade replaces the default animation.
        IFSActivityController.sActivityVisible = true;
        super.startActivity(aIntent);
        this.overridePendingTransition(R.anim.activity_fade_in,
                R.anim.activity_fade_out);
    }

    @Override
    public void startActivityWithCaller(final int aIntentId, final Bundle aBundle) {
        // Expects aBundle to be non-null. The "Caller Fragment" name selects dialogFragment, which
        // then builds dialog aIntentId in onCreateDialog.
        this.dialogFragment = this.findFragmentByClassName(aBundle.getString("Caller Fragment"));
        this.showDialog(aIntentId);
    }

    @Override
    public void showDialogById(int visibility) {
        // visibility is passed on as a View visibility value. On tablets it also sets the logout
        // button's visibility and sends its clicks to onClick.
        if (PlatformUtils.isTabletDevice()) {
            final ActionBarWrapper wrapper;
            if (null != (wrapper = this.actionBarWrapper)) {
                wrapper.setMainItemVisible(visibility);
                Button logoutButton;
                if (null != (logoutButton = (Button) findViewById(R.id.Btn_Logout))) {
                    logoutButton.setVisibility(visibility);
                    logoutButton.setOnClickListener(this);
                }
            }
        } else {
            final ActionBarWrapper wrapper;
            if (null != (wrapper = this.actionBarWrapper)) {
                wrapper.setMainItemVisible(visibility);
            }
        }
    }

    /**
     * Expects bottomNavigationView to be set. Each tab's largeLabel view gets zero padding, and
     * item views whose label is not a TextView are skipped.
     */
    public final void removeLabelPadding() {
        // set the padding of the large label as 0
        BottomNavigationMenuView menuView = (BottomNavigationMenuView)
                bottomNavigationView.getChildAt(0);
        int childCount = menuView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            View largeLabelView = itemView.findViewById(R.id.largeLabel);
            if (largeLabelView instanceof TextView) {
                largeLabelView.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * Selects the tab whose title equals strTitle, unless it is already selected; the change fires
     * navSelectedListener and so navigates. The legacy bar checks at most five menu items, and a
     * title matching the current tab changes nothing.
     */
    public void selectBottomNavItem(String strTitle) {
        if (AppUtils.isUiRefreshEnabled()) {
            int noOfItems =  FeatureNavigationManager.getInstance().getTabBarItems().size();
            for (int i = 0; i < noOfItems; i++) {
                MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
                int targetItemId = menuItem.getItemId();

                if (TextUtils.equals(menuItem.getTitle(), strTitle)) {
                    if (targetItemId != bottomNavigationView.getSelectedItemId()) {
                        bottomNavigationView.setSelectedItemId(targetItemId);
                        break;
                    }
                }
            }
        } else {
            int noOfItems = Math.min(NavigationManager.getInstance().getItems().size(),5);
            for (int i = 0; i < noOfItems; i++) {
                MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
                int targetItemId = menuItem.getItemId();

                if (TextUtils.equals(menuItem.getTitle(), strTitle)) {
                    if (targetItemId != bottomNavigationView.getSelectedItemId()) {
                        bottomNavigationView.setSelectedItemId(targetItemId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Built with this during construction; setUpContentView and onNewIntent attach both listeners.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navSelectedListener =
            new NavItemSelectListener(this);
    public BottomNavigationView.OnNavigationItemReselectedListener navReselectedListener =
            new NavItemReselectListener(this);

    public final void onBottomNavItemSelected(MenuItem menuItem) {
        // The id is stored first so every screen highlights the chosen tab. Under the UI refresh,
        // the tab item is whichever one MenuItemTitlePredicate accepts, and nothing opens when
        // none does. A tab titled navigation_more opens MoreOptionsActivity instead.
        sSelectedNavItemId = menuItem.getItemId();
        if (!AppUtils.isUiRefreshEnabled() && !menuItem.getTitle().equals(AppUtils.getStringResource(R.string.navigation_more))) {
            // Legacy tabs were made from the legacy items, numbered by their position there.
            navigatingFromMenu = true;
            NavigationManager.getInstance().openItem(this, NavigationManager.getInstance().getItems().get(menuItem.getItemId()));
        } else if (!menuItem.getTitle().equals(AppUtils.getStringResource(R.string.navigation_more))) {
            FeatureNavigationManager navigationManager = FeatureNavigationManager.getInstance();
            final List<Item> tabBarItems = navigationManager.getTabBarItems();

            Item navItem = tabBarItems.stream()
                    .filter(new MenuItemTitlePredicate(menuItem)).findAny().orElse(null);

            if (navItem != null) {
                navigatingFromMenu = true;
                navigationManager.openItem(this, navItem);
            }
        } else {
            Intent moreOptionsIntent = new Intent(IFSActivityController.this, MoreOptionsActivity.class);
            moreOptionsIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
            // SINGLE_TOP with REORDER_TO_FRONT brings an existing More screen forward instead of
            // stacking another; startActivity adds the fade.
            moreOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(moreOptionsIntent);
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates it,
     * the one running onResume.
     */
    public static class ControllerHandler extends Handler {
        public static final int MSG_NONE = 0;
        public IFSActivityController controller;

        @Override
        public void handleMessage(final Message aMessage) {
            switch (aMessage.what) {
                case MSG_NONE:
                    break;
                // Message 1 reloads the MessagesFragment feature flags and, when the controller is
                // an AccountDetailActivity, rebuilds its options menu. Message 1 without a resumed
                // controller, MSG_NONE and any other code do nothing.
                case 1:
                    if (null != this.controller) {
                        MessagesFragment.loadFeatureFlags();
                        if (this.controller instanceof AccountDetailActivity) {
                            final AppCompatActivity activity;
                            activity = this.controller;
                            activity.invalidateOptionsMenu();
                        }
                    }
                    break;
            }
        }
    }
}
