package app.p2p.ui;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom nav item-reselect listener.
 */
public final class NavItemReselectListener implements BottomNavigationView.c {
    /**
     * Held so the listener can route item reselection to the activity controller; the constructor
     * never checks it for null.
     */
    public final IFSActivityController controller;

    public NavItemReselectListener(IFSActivityController controller) {
        this.controller = controller;
    }

}
