/*
 * Hosts the locations screen: a fragment container that a LocationFragment fills, plus an action
 * bar with current-location, list and map items and, when the bar has a custom view, a search
 * field. onCreate first checks the attribution flag; if it is unset, it sends the user to
 * DispAttributionActivity and finishes before any layout is inflated. Otherwise it picks a layout
 * by login state and configures the action bar. onStep wires the search field to
 * SearchEditorActionListener and SearchAreaClickListener, which pass queries to the fragment and
 * hide the search-this-area button. Header clicks and the result of request 11111 reach the
 * fragment through locationFragment, cast to LocationFragment.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.RefreshCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;
import app.navigation.FeatureNavigationManager;
import app.navigation.NavigationManager;
import app.session.AppSession;
import app.p2p.ui.BaseHostFragment;
import app.location.services.attribution.AttributionState;

public class LocationActivity extends IFSActivityController implements LocationFragment.ParentHost {

    /**
     * Typed as RefreshCallback but cast to LocationFragment wherever fragment methods are called,
     * so it must hold a LocationFragment on those paths; the current-location paths skip the
     * fragment call when it is null.
     */
    public RefreshCallback locationFragment;
    /**
     * Looked up from the action bar's custom view in onStep and null until then, which is why
     * clearSearchText checks it.
     */
    public EditText searchField;
    /**
     * Found by id at the end of onCreate and hidden by SearchAreaClickListener when the search
     * field is tapped.
     */
    public Button searchThisAreaButton;

    /**
     * When true, finish closes the screen without the fade transition.
     */
    public boolean fadeAnimationDisabled;

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.LOCATIONS;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.LOCATIONS;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called after super.finish so the fade applies to the
        // closing transition.
        if (!fadeAnimationDisabled) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Empties the existing Editable in place; does nothing before onStep has found the field.
     */
    public void clearSearchText() {
        if (null != searchField) {
            searchField.getEditableText().clear();
        }
    }

    /**
     * Returns true for the three location header items it handles and defers every other id to the
     * superclass. Current location asks the fragment to locate the user and then clears the typed
     * search. The list and map toggles call onRefreshed and then rebuild the action bar items, so
     * the opposite toggle appears.
     */
    @Override
    public boolean isHandled(int id) {
        if (id == R.id.app_header_currentlocation) {
            if (null != locationFragment) {
                ((LocationFragment) locationFragment).onCurrentLocationClick();
                clearSearchText();
            }
        } else if ((id == R.id.app_header_listlocation) || (id == R.id.app_header_maplocation)) {
            locationFragment.onRefreshed();
            updateActionBarItems(true);
        } else {
            return super.isHandled(id);
        }
        return true;
    }

    /**
     * Tapping the search field hides the search-this-area button if it is showing; otherwise the
     * tap changes nothing.
     */
    public final class SearchAreaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (searchThisAreaButton.getVisibility() == View.VISIBLE) {
                searchThisAreaButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Current location is always made visible, and its enabled state follows isEnabled. On phones
     * with a fragment, exactly one toggle shows. While listShown is true, the map item is visible
     * and follows isEnabled, and the list item is hidden and disabled; otherwise the reverse. On
     * tablets, or with no fragment, only the list item is touched, and its visibility and enabled
     * state both follow isEnabled, so passing false hides it. Nothing happens while
     * actionBarWrapper is null.
     */
    public final void updateActionBarItems(final boolean isEnabled) {
        if (null != actionBarWrapper) {
            actionBarWrapper.setItemEnabled(R.id.app_header_currentlocation, isEnabled);
            actionBarWrapper.setItemVisible(R.id.app_header_currentlocation, true);

            if ((null != locationFragment) && !PlatformUtils.isTabletDevice()) {
                if (((LocationFragment) locationFragment).listShown) {
                    actionBarWrapper.setItemVisible(R.id.app_header_listlocation, false);
                    actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, false);
                    actionBarWrapper.setItemVisible(R.id.app_header_maplocation, true);
                    actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, isEnabled);
                } else {
                    actionBarWrapper.setItemVisible(R.id.app_header_listlocation, true);
                    actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, isEnabled);
                    actionBarWrapper.setItemVisible(R.id.app_header_maplocation, false);
                    actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, false);
                }
            } else {
                // list item
                actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, isEnabled);
                actionBarWrapper.setItemVisible(R.id.app_header_listlocation, isEnabled);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11111 is handled; other results are ignored and super is not called.
        if (11111 == requestCode) {
            // Any result other than RESULT_OK closes the screen. RESULT_OK re-runs the
            // current-location action and clears the search text; the text is cleared even when
            // the fragment is null.
            if (Activity.RESULT_OK != resultCode) {
                finish();
            } else {
                if (null != locationFragment) {
                    ((LocationFragment) locationFragment).onCurrentLocationClick();
                }
                clearSearchText();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean showMoreOptions = false;

        // The MoreOptionsActivity flag defaults to false and is passed on unchanged to the
        // attribution screen.
        if (getIntent().hasExtra("MoreOptionsActivity")) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                showMoreOptions = bundle.getBoolean("MoreOptionsActivity");
            }
        }

        // location services attribution screen
        if (!AttributionState.isAttributionSeen(getApplicationContext())) {
            Intent intent = new Intent(AppUtils.appContext, DispAttributionActivity.class);
            intent.putExtra("MoreOptionsActivity", showMoreOptions);
            startActivity(intent);
            finish();
            // Returning right after finish skips setUpContentView and all action bar setup for
            // this instance.
            return;
        }

        // Logged-in users get the login variant of the map layout. The single container id is
        // where the location fragment is placed.
        int layoutId = AppSession.getInstance().loggedIn ? R.layout.map_layout_login_activity : R.layout.map_layout_activity;
        int[] fragmentResIds = new int[]{R.id.fragment_location}; // set the id of the container fragment.
        setUpContentView(layoutId, fragmentResIds, false);

        // A bottom-navigation launch sets isTransitionPending and turns the up arrow off at this
        // point.
        if (getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)) {
            isTransitionPending = true;
            actionBarWrapper.setHomeUpEnabled(false);
        } else {
            isTransitionPending = false;
            actionBarWrapper.setHomeUpEnabled(true);
        }

        // On tablets the home menu is chosen by ColorContainer's light or dark asset setting, and
        // the tablet search-text layout is set as the icon resource.
        if (PlatformUtils.isTabletDevice()) {
            if (ColorContainer.getInstance().assetIsLight()) {
                actionBarWrapper.setHomeResId(R.menu.ab_locations_tab_menu);
            } else {
                actionBarWrapper.setHomeResId(R.menu.ab_locations_tab_menu_dark);
            }
            actionBarWrapper.setIconResId(R.layout.ab_location_search_text_tab);
        }

        // This runs after the bottom-navigation branch, so the up arrow ends enabled in both
        // cases.
        actionBarWrapper.setHomeUpEnabled(true);

        // For transparent screen
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.mapHost);
        // A transparent region is requested only when the inflated layout contains mapHost.
        if (viewGroup != null) {
            viewGroup.requestTransparentRegion(viewGroup);
        }

        searchThisAreaButton = (Button) findViewById(R.id.search_this_area);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the trackAppOpen and LOCATIONS page view sent on every onResume.
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.LOCATIONS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus to the fragment as its loading state; the instanceof test also
        // rejects a null lookup.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_location);
        if (fragment != null && fragment instanceof LocationFragment) {
            ((LocationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_location)).onLoadingChanged(hasFocus);
        }
    }

    @Override
    public void onStep(final int orientation) {
        // Re-reads the field and attaches fresh listeners on each call. With no custom view,
        // searchField keeps its old value; with a custom view that lacks the field, it becomes
        // null.
        View customView = actionBarWrapper.actionBar.getCustomView();
        if (null != customView) {
            searchField = (EditText) customView.findViewById(R.id.action_location_search_field);
            if (searchField != null) {
                searchField.setOnEditorActionListener(new SearchEditorActionListener());
                searchField.setOnClickListener(new SearchAreaClickListener());
                if (null != searchField) {
                    searchField.setFocusable(true);
                    searchField.setEnabled(true);
                    searchField.setFocusableInTouchMode(true);
                }
            }
        }
    }

    /**
     * Searches with the field's text only for an Enter key, then hides the soft keyboard through
     * the fragment host's InputMethodManager and the host window's token. The catch repeats both
     * steps. An exception thrown after performSearch has already run therefore runs the search a
     * second time.
     */
    public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (null != locationFragment) {
                LocationFragment fragment = (LocationFragment) locationFragment;
                try {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        fragment.performSearch(view.getText().toString());
                        BaseHostFragment.FragmentHost host = fragment.host;
                        ((InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : null)).hideSoftInputFromWindow(fragment.getHostWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    // a missing key event ends up here as well
                    fragment.performSearch(view.getText().toString());
                    BaseHostFragment.FragmentHost host = fragment.host;
                    ((InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : null)).hideSoftInputFromWindow(fragment.getHostWindow().getDecorView().getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor action unconsumed, so the platform's default
            // handling still runs.
            return false;
        }
    }
}
