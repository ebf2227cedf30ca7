/*
 * Handles the result of an FCM token fetch and decides whether the user's push destination needs
 * work. On success it records the token on the NS coordinator, then compares the OS token
 * timestamp in the app preferences with the user's tracked timestamp. A missing OS timestamp sends
 * control to FcmUtils.fixUpToken. A mismatch triggers a GCM conversion or else an FCM destination
 * update, checked in that order. Equal timestamps need nothing.
 */
package app.push;

import com.banking.bankinglibrary.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceStore;
import app.mais.destinations.NsCoordinator;

/**
 * Receives the FCM token fetch result and checks whether the user's push token tracking is in sync with it.
 */
public final class TokenSyncListener implements OnCompleteListener<String> {

    /* variables */

    public static final TokenSyncListener instance = new TokenSyncListener();

    /* override implementations */

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            AppUtils.logMessage("FCMUtils", "FCM getInstanceId failed: " + (task.getException() == null ? "UNKNOWN ERROR" : task.getException().getMessage()));
        } else {
            final String destinationId = task.getResult();
            // When AppUtils.languageChanged is set, the demo push destination string replaces the
            // fetched token for everything below.
            final String activeToken = AppUtils.languageChanged ? AppUtils.getStringResource(R.string.demo_user_push_destination) : destinationId;
            AppUtils.logMessage("FCMUtils", "FCM device token: " + activeToken);

            // keep the current token on the NS coordinator before the sync check
            AppUtils.logMessage("FCMUtils", "Starting token sync check.");
            NsCoordinator.getInstance();
            // The static field is read after getInstance runs and is still null-checked;
            // fixUpToken below reads the token through NsCoordinator.getRegistrationId, so this
            // assignment must come first.
            NsCoordinator coordinator = NsCoordinator.instance;
            if (null != coordinator) {
                coordinator.registrationId = activeToken;
            }

            long osTokenTimestamp = FcmUtils.getSyncTimestamp(AppUtils.appContext);
            // Zero means no timestamp is stored; fixUpToken then falls back to the current time,
            // which registerToken saves, so a later check finds a nonzero value. The return skips
            // the comparison.
            if (0 == osTokenTimestamp) {
                // no OS tracking timestamp was recorded for the token -- try to fix up the registration
                AppUtils.logMessage("FCMUtils", "FCM token is present with out tracking timestamp. Executing fix up routine.");
                if (FcmUtils.fixUpToken()) {
                    AppUtils.logMessage("FCMUtils", "FCM token fix up did execute.");
                } else {
                    AppUtils.logMessage("FCMUtils", "FCM token fix up did NOT execute.");
                }
                return;
            }
            AppUtils.logMessage("FCMUtils", "Token sync timestamp is set as expected.");

            // Stays 0 without a user store or entry, so a nonzero OS value such as 1700 against 0
            // counts as out of sync.
            long appTokenTimestamp = 0;
            PreferenceStore preferenceStore = FcmUtils.getUserPrefs();
            if (null != preferenceStore && preferenceStore.prefs.contains("KEY_FCM_UPDATED")) {
                appTokenTimestamp = preferenceStore.prefs.getLong("KEY_FCM_UPDATED", 0);
            }
            if (osTokenTimestamp != appTokenTimestamp) {
                AppUtils.logMessage("FCMUtils", "User token sync timestamp is out of sync.");
                if (FcmUtils.hasGcmToken()) {
                    AppUtils.logMessage("FCMUtils", "Executing user GCM token conversion.");
                    FcmUtils.convertGcmToken(FcmUtils.getUserAlertId(), activeToken, osTokenTimestamp);
                } else if (FcmUtils.hasFcmToken()) {
                    AppUtils.logMessage("FCMUtils", "Executing user FCM token update.");
                    FcmUtils.updateFcmToken(FcmUtils.getDestinationId(), activeToken, osTokenTimestamp);
                } else if (FcmUtils.hasUninitializedToken()) {
                    AppUtils.logMessage("FCMUtils", "Executing user uninitialized token update.");
                    FcmUtils.updateFcmToken(FcmUtils.getDestinationId(), activeToken, osTokenTimestamp);
                } else {
                    AppUtils.logMessage("FCMUtils", "User has not enabled push notifications.");
                }
            } else {
                AppUtils.logMessage("FCMUtils", "User token is tracking as \"in sync\" with the current FCM token.");
            }
        }
    }
}
