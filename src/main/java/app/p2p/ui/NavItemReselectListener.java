package app.p2p.ui;

import android.view.MenuItem;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.banking.helpers2.AppUtils;
import model.AccountItemReselectedEvent;

/**
 * Bottom nav item-reselect listener.
 */
public final class NavItemReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * Held so the listener can route item reselection to the activity controller; the constructor
     * never checks it for null.
     */
    public final IFSActivityController controller;

    public NavItemReselectListener(IFSActivityController controller) {
        this.controller = controller;
    }

    /**
     * Tapping the current tab again is announced on the app bus; the account detail screen, while
     * shown, answers by showing its account list again.
     */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
        AppUtils.getInstance().post(new AccountItemReselectedEvent());
    }
}
