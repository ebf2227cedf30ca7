/*
 * Click handler that opens a TinChoiceSheet on the activity's support fragment manager under the
 * tag TIN_CHOICE_DIALOG. The sheet lists the TIN accounts active for push notifications and marks
 * the one currently selected.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import app.session.AppSession;
import app.dialog.TinChoiceSheet;

public final class TINAccountPickerClickListener implements View.OnClickListener {
    public final PushNotificationSettingsFragment fragment;

    public TINAccountPickerClickListener(PushNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Read from the shared AppSession on each click, so the sheet reflects the accounts and
        // the selection held at that moment.
        TINAccountsDataContainer container = AppSession.getInstance().tinAccounts;
        // The chosen TIN comes back through PushNotificationTinSelectListener, which saves it and
        // refreshes this fragment.
        TinChoiceSheet.Companion.newInstance(container.getActiveTINAccountsForPushNotification(),
                container.getSelectedTINAccountForPushNotification(), new PushNotificationTinSelectListener(fragment))
                .show(fragment.requireActivity().getSupportFragmentManager(), "TIN_CHOICE_DIALOG");
    }
}
