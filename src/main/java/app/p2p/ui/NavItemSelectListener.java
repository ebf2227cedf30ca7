package app.p2p.ui;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom nav item-select listener.
 */
public final class NavItemSelectListener implements BottomNavigationView.b {
    /**
     * Held so the listener can route item selection to the activity controller; the constructor
     * never checks it for null.
     */
    public final IFSActivityController controller;

    public NavItemSelectListener(IFSActivityController controller) {
        this.controller = controller;
    }

}
