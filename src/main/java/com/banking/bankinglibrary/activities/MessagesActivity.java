package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.AccountCallback;
import app.banking.helpers2.AppUtils;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.dialog.AlertConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

/**
 * MessagesActivity
 * <p>
 * An activity class for the Messages functionality. This class hosts the
 * {@link MessagesFragment}.
 */
public class MessagesActivity extends IFSActivityController implements AccountCallback {

    // Flag for if the local dialog is showing.
    public boolean dialogShowing;
    
    /**
     * Only the notification-center fragment gets a weak back-reference, so it can call onSelection
     * and onCancel without keeping this activity alive.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (R.id.fragment_notification_center == fragment.getId()) {
            ((MessagesFragment) fragment).listenerRef = new WeakReference<>(this);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened from the bottom navigation, the screen shows no up icon and marks a transition as
        // pending.
        final boolean isBottomNavClick = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        isTransitionPending = isBottomNavClick;

        //don't show up icon for a bottom nav location
        actionBarWrapper.homeUpEnabled = !isBottomNavClick;
        actionBarWrapper.applyHomeOptions();

        showDialogById(0);
        
        // Set up the content view.
        int[] fragmentIds = {R.id.fragment_notification_center};
        // The local dialog flag is reset after the content view is set, then restored from saved
        // state if there is any.
        setUpContentView(R.layout.messages_activity, fragmentIds, false);
        
        // Set the local dialog flag.
        dialogShowing = false;
        
        // If there was a previously saved instance
        if (savedInstanceState != null) {
            // Engage the local dialog flag with its saved state.
            dialogShowing = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }
    }
    
    /**
     * Saves the state of the local dialog flag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a dialog that was open across recreation from being shown twice when onSelection
        // fires again.
        outState.putBoolean("LOCAL_DIALOG_OPEN", dialogShowing);
    }
    
    @Override
    public String getToolbarTitle() {
        // With the refreshed UI the base title is used; otherwise the messages menu label, or the
        // feature's title resource when that item is null.
        if (AppUtils.isUiRefreshEnabled()) {
            return super.getToolbarTitle();
        }
        
        final BaseNavigationItem messagesItem = NavigationManager.getInstance().messagesItem;
        return (messagesItem != null) ? messagesItem.getDefaultLabel() : AppUtils.getLocalizedString(NavigationManager.NavigationDestination.MESSAGES.titleRes);
    }
    
    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.MESSAGES;
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.MESSAGES;
    }

    @Override
    public void onSelection(String title, String message) {
        // Only one confirmation dialog at a time; further selections are dropped until the
        // confirmation event clears the flag.
        if (!dialogShowing) {
            dialogShowing = true;
            AlertConfirmationDialogFragment.newInstanceWithDefaultIcon(title, message,
                            new DialogConfirmationEvent())
                    .show(getSupportFragmentManager(), this.getClass().getName());
        }
    }

    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
        // Delivered through the event bus, so it only arrives while registered between onResume
        // and onPause.
        dialogShowing = false;
    }

    @Override
    public void onCancel() {
        // Forwards the fragment's cancel as visibility state 2.
        onVisibilityChanged(2);
    }

    /**
     * Called when the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister from the event bus.
        AppUtils.getInstance().unregister(this);
        SessionTracker.trackAppPause();
    }

    /**
     * Called when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register with the event bus.
        AppUtils.getInstance().register(this);
        SessionTracker.trackAppOpen(this);

        SessionTracker.trackPageView(AnalyticsPage.TRACK_PUSHNOTIFICATION_MESSAGES_SELECTED);
    }
}
