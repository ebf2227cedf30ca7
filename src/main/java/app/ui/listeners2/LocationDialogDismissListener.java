/*
 * Closes a dialog on the location fragment, restores the list's item-click handling and refreshes
 * its adapter.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.widget.ListView;

import com.banking.bankinglibrary.activities.fragment.LocationFragment;

public class LocationDialogDismissListener implements DialogInterface.OnClickListener {

    public final LocationFragment fragment;

    public LocationDialogDismissListener(LocationFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // dismiss the dialog
        dialogInterface.dismiss();
        // reset the click listener
        ListView locationsList = this.fragment.locationsList;
        // Item clicks go back to the fragment only when locations are loaded. When the locations
        // are null, the listener is cleared so that taps do nothing. A null ListView is skipped,
        // but the adapter is still updated.
        if (locationsList != null) {
            if (this.fragment.locations != null) {
                locationsList.setOnItemClickListener(this.fragment);
            } else {
                locationsList.setOnItemClickListener(null);
            }
        }

        // update the list adapter
        this.fragment.updateListAdapter();

    }
}
