package app.banking.helpers2;

import com.banking.bankinglibrary.R;

import app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static catalog of nav bar entries and the lists that populateNavItems builds from it.
 */
public class NavItems
{
    public static List<NavItem> navBarItems;
    public static List<NavItem> paddedNavBarItems;
    public static final NavItem ACCOUNTS;
    public static final NavItem TRANSFERS;
    public static final NavItem PAY_BILLS;
    public static final NavItem DEPOSIT;
    public static final NavItem P2P;
    public static final NavItem OFFERS;
    public static final NavItem LOCATOR;
    public static final NavItem CONTACT_US;
    public static final NavItem WEBSITE;
    public static final NavItem FILLER;
    public static List<NavItem> allNavItems;
    
    static {
        
        ACCOUNTS = new NavItem(R.drawable.icon_accounts, R.drawable.icon_accounts, R.string.NavBarTitle_Accounts, 1);
        TRANSFERS = new NavItem(R.drawable.icon_transfers, R.drawable.icon_transfers, R.string.NavBarTitle_Transfers, 2);
        PAY_BILLS = new NavItem(R.drawable.icon_billpay, R.drawable.icon_bills, R.string.NavBarTitle_PayBills, 3);
        DEPOSIT = new NavItem(R.drawable.icon_check_dp, R.drawable.icon_check_dp, R.string.NavBarTitle_deposit, 4);
        P2P = new NavItem(R.drawable.icon_p2p, R.drawable.icon_p2p, R.string.NavBarTitle_P2P, 5);
        OFFERS = new NavItem(R.drawable.icon_pr, R.drawable.icon_pr, R.string.NavBarTitle_Offers, 6);
        LOCATOR = new NavItem(R.drawable.icon_location, R.drawable.icon_location, R.string.NavBarTitle_Locator, 7);
        CONTACT_US = new NavItem(R.drawable.icon_more, R.drawable.icon_more, R.string.NavBarTitle_ContactUs, 8);
        WEBSITE = new NavItem(R.drawable.icon_web, R.drawable.icon_web, R.string.NavBarTitle_Website, 9);
        // FILLER pads empty slots in the bar. Its sort order is -1, and it is never put in
        // allNavItems.
        FILLER = new NavItem(R.drawable.icon_no_item, R.drawable.icon_no_item, R.string.noitem, -1);
        // allNavItems holds every entry except FILLER, in sort orders 1 to 9.
        final List<NavItem> list = NavItems.allNavItems = new ArrayList<NavItem>();
        final List<NavItem> list2 = list;
        final NavItem action_accounts = NavItems.ACCOUNTS;

        list2.add(action_accounts);

        final List<NavItem> list3 = NavItems.allNavItems;
        final NavItem action_transfers = NavItems.TRANSFERS;

        list3.add(action_transfers);

        final List<NavItem> list4 = NavItems.allNavItems;
        final NavItem action_paybills = NavItems.PAY_BILLS;

        list4.add(action_paybills);

        final List<NavItem> list5 = NavItems.allNavItems;
        final NavItem action_deposit2 = NavItems.DEPOSIT;

        list5.add(action_deposit2);

        final List<NavItem> list6 = NavItems.allNavItems;
        final NavItem action_p2p = NavItems.P2P;

        list6.add(action_p2p);

        final List<NavItem> list7 = NavItems.allNavItems;
        final NavItem action_offers = NavItems.OFFERS;

        list7.add(action_offers);

        final List<NavItem> list8 = NavItems.allNavItems;
        final NavItem action_locator = NavItems.LOCATOR;

        list8.add(action_locator);

        final List<NavItem> list9 = NavItems.allNavItems;
        final NavItem item = NavItems.CONTACT_US;

        list9.add(item);

        final List<NavItem> list10 = NavItems.allNavItems;
        list10.add(NavItems.WEBSITE);
    }

    /**
     * Rebuilds navBarItems and paddedNavBarItems from the feature flags. Both lists stay null
     * until this runs.
     */
    public static void populateNavItems() {
        final boolean enabled = AppUtils.getBooleanResource(R.bool.bill_pay_enabled);
        final boolean enabled2 = AppUtils.getBooleanResource(R.bool.default_website_enabled);
        final boolean enabled3 = AppUtils.getBooleanResource(R.bool.deposit_enabled);
        final boolean p2pEnabled = AppUtils.isP2pEnabled();
        final boolean hasActivePurchaseRewards = AppUtils.hasActivePurchaseRewards();
        // Works on a copy, so the removals below leave allNavItems whole.
        final ArrayList<NavItem> list = new ArrayList<NavItem>(allNavItems);
        final boolean canOpenMaps = AppUtils.canOpenMaps();
        // Each disabled feature drops its entry. Removing an item that is not in the list does
        // nothing.
        if (!canOpenMaps) {
            final NavItem element = NavItems.LOCATOR;
            final List<NavItem> list2 = list;
            list2.remove(element);
        }
        if (!enabled) {
            final NavItem pay_BILLS = NavItems.PAY_BILLS;
            list.remove(pay_BILLS);
        }
        if (!enabled2) {
            final NavItem website = NavItems.WEBSITE;
            list.remove(website);
        }
        if (!hasActivePurchaseRewards) {
            final NavItem offers = NavItems.OFFERS;
            list.remove(offers);
        }
        if (!enabled3) {
            final NavItem deposit = NavItems.DEPOSIT;
            list.remove(deposit);
        }
        if (!p2pEnabled) {
            final NavItem p2p = NavItems.P2P;
            list.remove(p2p);
        }
        // Sorts by sortOrder ascending.
        Collections.sort(list);
        list.size();
        NavItems.navBarItems = new ArrayList<NavItem>();
        final int mod = list.size() % 3;
        int n = 0;
        // Fillers pad the bar to a multiple of three items.
        final int fillerCount;
        // For example, 7 items leave 7 % 3 = 1, so 2 fillers bring the bar to 9.
        if (mod != 0) {
            fillerCount = 3 - list.size() % 3;
        }
        else {
            fillerCount = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            NavItems.navBarItems.add(list.get(i));
        }
        // Writes the filler and item counts to standard error.
        System.err.println(EditTextUtils.newBuilderWithInt("!@# filler count = ", fillerCount, " -- -").append(list.size()).toString());
        for (int i = 0; i < fillerCount; i++) {
            NavItems.navBarItems.add(NavItems.FILLER);
        }
        // paddedNavBarItems follows the same rule from the same list, so both lists end up with
        // equal contents.
        final Object[] toArray = list.toArray();
        NavItems.paddedNavBarItems = new ArrayList<NavItem>();
        for (int i = 0; i < toArray.length; i++) {
            final NavItem element = (NavItem) toArray[i];
            NavItems.paddedNavBarItems.add(element);
        }
        // For example, 9 items need 0 fillers and 4 items need 2.
        final int paddedFillerCount = toArray.length % 3 != 0 ? 3 - toArray.length % 3 : 0;
        for (; n < paddedFillerCount; n++) {
            NavItems.paddedNavBarItems.add(NavItems.FILLER);
        }
    }
}
