/*
 * Handles long presses on scheduled transfer rows. A row that is already selected is marked active
 * and handed to onActionTap; any other row is marked selected through the callback. It returns
 * true every time, consuming the press.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

public class ScheduledTransferItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ScheduledTransferListFragment fragment;

    public ScheduledTransferItemLongClickListener(ScheduledTransferListFragment scheduledTransferListFragment) {
        this.fragment = scheduledTransferListFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag must be set here, since isSelected is read without a null check.
        ScheduledTransferViewModel selection = (ScheduledTransferViewModel) view.getTag();
        ScheduledTransferListFragment.RowSelectionCallback callback = this.fragment.selectionCallback;
        // With no callback, the long press changes nothing.
        if (callback != null) {
            if (selection.isSelected) {
                selection.isActive = true;
                callback.onActionTap(selection);
                return true;
            }
            callback.markSelected(selection);
        }
        return true;
    }
}
