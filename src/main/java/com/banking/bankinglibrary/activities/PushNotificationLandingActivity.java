/*
 * Routes a tapped push notification and then closes itself. On resume it reads the intent: with an
 * "actions" extra it cancels the posted notification when an id came with it, then either opens
 * the matching navigation item for a logged-in session or, with no session, posts the action as a
 * sticky event and starts login. Without the extra it starts login only when no session exists.
 * finish is always called at the end of onResume, so this activity never stays on the back stack.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import app.banking.helpers2.AppUtils;
import model.TextValue;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.navigation.NavigationMenuHelper;
import app.session.AppSession;

import androidx.core.app.NotificationManagerCompat;

/**
 * This activity is used to launch specific Activities based on Push Notification message.
 * This activity will decide whether to launch login activity or destination screen.
 *
 */
public class PushNotificationLandingActivity extends IFSActivityController {

    private static final String TAG = "PushNotificationLandingActivity";

    /*
     * (non-Javadoc)
     *
     * @see com.banking.bankinglibrary.controller.IFSActivityController#onCreate (android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notification_landing_activity);

        AppUtils.logMessage(TAG, "Launching PushNotificationLandingActivity");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.banking.bankinglibrary.controller.IFSActivityController#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();


        if (intent.hasExtra("actions")) {

            // The notification is cancelled with a null tag, so only a notification posted with no
            // tag and this id is removed.
            if (intent.hasExtra("NOTIFICATION_ID_KEY")) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                int notificationId = intent.getIntExtra("NOTIFICATION_ID_KEY", 9999);
                notificationManager.cancel(null, notificationId);
            }

            final String action = intent.getStringExtra("actions");

            if (!TextUtils.isEmpty(action)) {
                if (AppSession.getInstance().loggedIn) {

                    // There are two navigation schemes. With the UI refresh on, the action is
                    // upper-cased, looked up in NavigationMenuHelper.transferLabels, and a feature
                    // item is found by the entry's label. Otherwise the action is resolved as a
                    // shortcut for NavigationManager.
                    if (AppUtils.isUiRefreshEnabled()) {
                        Item navItem = null;
                        // An action with no entry in transferLabels leaves navItem null, and that
                        // null is still passed to openItem.
                        if (TextUtils.isEmpty(action) || !NavigationMenuHelper.transferLabels.containsKey(action.toUpperCase())) {
                            navItem = null;
                        } else {
                            NavigationMenuHelper.Entry2 entry = NavigationMenuHelper.transferLabels.get(action.toUpperCase());
                            navItem = FeatureNavigationManager.getInstance().findItemByFeatureId(entry.label);
                        }
                        FeatureNavigationManager.getInstance().openItem(this, navItem);
                    } else {
                        BaseNavigationItem item = NavigationMenuHelper.findShortcut(action);
                        NavigationManager.getInstance().openItem(this, item);
                    }
                } else {
                    // A sticky event stays on the bus after this activity finishes, so a
                    // subscriber that registers later can still receive the action.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TextValue(action));
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        } else {
            if (AppSession.getInstance().loggedIn) {
                // Already logged in.
                AppUtils.logMessage(TAG, "Already logged in.");
            } else {
                // Log in as no login session.
                AppUtils.logMessage(TAG, "Not logged in.");
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }

        finish();
    }
}
