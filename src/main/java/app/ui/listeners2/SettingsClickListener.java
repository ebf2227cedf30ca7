package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.SettingsActivity;

/**
 * Opens the settings screen from the more-options list.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final MoreOptionsFragment owner;

    public SettingsClickListener(MoreOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        MoreOptionsFragment owner = this.owner;
        owner.startActivity(new Intent(owner.getHostContext(), SettingsActivity.class));
    }
}
