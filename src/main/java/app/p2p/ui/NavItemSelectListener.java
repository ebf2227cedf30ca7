package app.p2p.ui;

import android.view.MenuItem;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom nav item-select listener.
 */
public final class NavItemSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Held so the listener can route item selection to the activity controller; the constructor
     * never checks it for null.
     */
    public final IFSActivityController controller;

    public NavItemSelectListener(IFSActivityController controller) {
        this.controller = controller;
    }

    /**
     * Opens the selected tab's screen; the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        controller.onBottomNavItemSelected(item);
        return true;
    }
}
