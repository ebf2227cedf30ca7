/*
 * Click listener that opens settings for a fragment. When an Item was supplied, it is handed to
 * the FeatureNavigationManager singleton; otherwise SettingsActivity is started from the
 * fragment's host context.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import app.navigation.FeatureNavigationManager;
import app.p2p.ui.SessionFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final SessionFragment owner;
    /**
     * The configured settings item, opened through the navigation manager when present.
     */
    public final Item item;

    /**
     * This constructor passes a null item, so clicks from it always start SettingsActivity.
     */
    public SettingsClickListener(MoreOptionsFragment owner) {
        this(owner, null);
    }

    public SettingsClickListener(SessionFragment owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        SessionFragment owner = this.owner;
        if (item != null) {
            // The host activity must implement IFSActivityController for this cast to succeed, and
            // the return keeps SettingsActivity from also opening.
            FeatureNavigationManager.getInstance().openItem((IFSActivityController) owner.getActivity(), item);
            return;
        }
        owner.startActivity(new Intent(owner.getHostContext(), SettingsActivity.class));
    }
}
