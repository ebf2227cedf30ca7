/*
 * Builds the menu adapter for a screen type code. createTab refreshes the NavItems lists, picks an
 * adapter class and its menu items by the code, stores the result in currentTab and sets the
 * static instance as its screenNavigator. Main and master screens share TabBarItems.tabItems,
 * login screens use LoginButtons, and the search type picks padded or plain nav bar items by
 * orientation.
 */
package app.tabs;

import android.content.Context;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.LoginButtons;
import app.banking.helpers2.NavItem;
import app.banking.helpers2.NavItems;
import app.callbacks.Expandable;
import app.callbacks.Filterable;
import app.ui.adapter.LandscapeMenuAdapter;
import app.ui.adapter.LoginSliderAdapter;
import app.ui.adapter.PortraitMenuAdapter;
import app.ui.adapters.NavMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFactory implements Expandable {

    /**
     * Never assigned in this file; createTab passes whatever it holds to each adapter.
     */
    public static TabFactory instance;

    public Filterable listener;

    public NavMenuAdapter currentTab = null;

    public final Context context;

    public TabFactory(Context context) {
        this.context = context;
    }

    public NavMenuAdapter createTab(int tabType) {
        // Called on every call before the switch; the search case calls it again only if its list
        // is still null.
        NavItems.populateNavItems();
        switch (tabType) {
            case TYPE_FROM_MAIN_SCREEN:
                currentTab = new LandscapeMenuAdapter(context);
                // Removes bill pay from the shared static list itself, so it stays removed for
                // every later adapter; removing an item that is already gone does nothing.
                if (!AppUtils.getBooleanResource(R.bool.bill_pay_enabled)){
                    TabBarItems.tabItems.remove(TabBarItems.billPayTab);
                }
                currentTab.menuItems = TabBarItems.tabItems;
                break;
            case TYPE_FROM_MASTER_SCREEN:
                currentTab = new PortraitMenuAdapter(context);
                if (!AppUtils.getBooleanResource(R.bool.bill_pay_enabled)){
                    TabBarItems.tabItems.remove(TabBarItems.billPayTab);
                }
                currentTab.menuItems = TabBarItems.tabItems;
                break;
            case TYPE_FROM_LOGIN_SCREEN:
                currentTab = new LoginSliderAdapter(context);
                currentTab.menuItems = LoginButtons.loginButtons;
                break;
            case TYPE_FROM_MORE_LOGIN_SCREEN:
                currentTab = new LoginSliderAdapter(context);
                // The more-login case gets a fresh one-item list holding only the more button.
                List<NavItem> dummyItems = new ArrayList<NavItem>();
                dummyItems.add(LoginButtons.moreButton);
                currentTab.menuItems = dummyItems;
                break;
            case TYPE_MORE_SCREEN_MENU:
                // Uses the application-wide context and assigns no menu items here.
                currentTab = new NavMenuAdapter(AppUtils.appContext);
                break;
            case TYPE_SEARCH_ACCOUNT:
                currentTab = new NavMenuAdapter(context.getApplicationContext());
                // Landscape gets the padded nav bar list, portrait the plain one.
                if(AppUtils.isLandscape()) {
                    if(NavItems.paddedNavBarItems == null) {
                        NavItems.populateNavItems();
                    }
                    currentTab.menuItems = NavItems.paddedNavBarItems;
                }else {
                    if(NavItems.navBarItems == null) {
                        NavItems.populateNavItems();
                    }
                    currentTab.menuItems = NavItems.navBarItems;
                }
        }

        // A type code not matched above leaves currentTab as the previous call's adapter.
        currentTab.screenNavigator = instance;
        return currentTab;
    }

    private static final int TYPE_FROM_MAIN_SCREEN = 1001;
    private static final int TYPE_FROM_MASTER_SCREEN = 1002;
    private static final int TYPE_FROM_LOGIN_SCREEN = 1003;
    private static final int TYPE_FROM_MORE_LOGIN_SCREEN = 1004;
    private static final int TYPE_MORE_SCREEN_MENU =1005;
    private static final int TYPE_SEARCH_ACCOUNT =1006;
}
