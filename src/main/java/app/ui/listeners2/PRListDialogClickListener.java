/*
 * Sort-dialog listener that passes the adapter and the tapped index to the fragment's
 * applySortOption, then cancels the dialog, so choosing an option both applies it and closes the
 * list.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.PRListFragment;

import app.ui.adapters.SortOptionAdapter;

public class PRListDialogClickListener implements DialogInterface.OnClickListener {
    public final PRListFragment fragment;
    public final SortOptionAdapter selectedItem;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PRListFragment prListFragment = this.fragment;
        SortOptionAdapter sortOptionAdapter = this.selectedItem;
        // which is the position of the tapped item in the dialog's list.
        prListFragment.applySortOption(sortOptionAdapter, which);
        dialog.cancel();
    }

    public PRListDialogClickListener(PRListFragment prListFragment, SortOptionAdapter sortOptionAdapter) {
        this.fragment = prListFragment;
        this.selectedItem = sortOptionAdapter;
    }
}
