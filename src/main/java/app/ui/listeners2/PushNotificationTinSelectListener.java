/*
 * Listener for the TIN choice sheet on push notification settings: the chosen TINAccount is
 * written to the tinAccounts of the AppSession singleton, and then the held fragment updates its
 * TIN display.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import app.session.AppSession;
import app.dialog.TinChoiceSheet;

/**
 * Saves the TIN chosen in the sheet for push notifications and refreshes the settings screen.
 */
public final class PushNotificationTinSelectListener implements TinChoiceSheet.TinSelectionListener {
    public final PushNotificationSettingsFragment fragment;

    public PushNotificationTinSelectListener(PushNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTinSelected(TINAccount tinAccount) {
        // The choice is stored in the shared session before the screen is refreshed, so the
        // refresh reads the new value.
        AppSession.getInstance().tinAccounts.setSelectedTINAccountForPushNotification(tinAccount);
        fragment.updateTinSelection();
    }
}
