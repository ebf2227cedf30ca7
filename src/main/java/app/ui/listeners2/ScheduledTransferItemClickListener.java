/*
 * Handles taps on scheduled transfer rows using the view model stored in the row's tag. A selected
 * and active row goes to the callback's onActionTap and stops there. An unselected row opens the
 * detail screen for result with request code 102. Every path that does not return early ends with
 * selectModel(null), clearing the selection.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.activities.SRTViewActivity;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.surface.EnumLookup;

public class ScheduledTransferItemClickListener implements AdapterView.OnItemClickListener {
    public final ScheduledTransferListFragment fragment;

    public ScheduledTransferItemClickListener(ScheduledTransferListFragment scheduledTransferListFragment) {
        this.fragment = scheduledTransferListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a tag are ignored.
        ScheduledTransferViewModel selection = (ScheduledTransferViewModel) view.getTag();
        if (selection != null) {
            boolean selected = selection.isSelected;
            if (selected && selection.isActive) {
                ScheduledTransferListFragment.RowSelectionCallback callback = this.fragment.selectionCallback;
                if (callback != null) {
                    callback.onActionTap(selection);
                    return;
                }
            }
            if (!selected) {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_DETAILS_PAGE);
                Context context = this.fragment.getHostContext();
                Intent intent = new Intent(context, SRTViewActivity.class);
                // The screen mode name depends on nextDateMissing: 0 picks enum index 3, and any
                // other value picks index 4.
                intent.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", EnumLookup.SRTScreenMode_name(selection.nextDateMissing == 0 ? 3 : 4));
                intent.putExtra("EDIT_SUBSCRIPTION_KEY", selection);
                this.fragment.startActivityForResult(intent, 102);
            }
            this.fragment.selectModel(null);
        }
    }
}
