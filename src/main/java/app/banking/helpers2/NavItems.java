/*
 * Defines the fixed catalog of navigation-bar entries and builds the bar shown at runtime. The
 * static block creates nine entries with sort orders 1 to 9, plus a FILLER with order -1 that
 * stays out of allNavItems. populateNavItems reads feature flags from AppUtils, drops the disabled
 * entries from a copy of the catalog, sorts by sortOrder and pads with FILLER to a multiple of
 * three. navBarItems and paddedNavBarItems stay null until populateNavItems runs, and both end up
 * with the same entries.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.R;

import app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        // FILLER only ever appears as trailing padding, never in the sorted list.
        FILLER = new NavItem(R.drawable.icon_no_item, R.drawable.icon_no_item, R.string.noitem, -1);
        NavItems.allNavItems = new ArrayList<NavItem>();
        NavItems.allNavItems.add(NavItems.ACCOUNTS);
        NavItems.allNavItems.add(NavItems.TRANSFERS);
        NavItems.allNavItems.add(NavItems.PAY_BILLS);
        NavItems.allNavItems.add(NavItems.DEPOSIT);
        NavItems.allNavItems.add(NavItems.P2P);
        NavItems.allNavItems.add(NavItems.OFFERS);
        NavItems.allNavItems.add(NavItems.LOCATOR);
        NavItems.allNavItems.add(NavItems.CONTACT_US);
        NavItems.allNavItems.add(NavItems.WEBSITE);
    }

    public static void populateNavItems() {
        final boolean billPayEnabled = AppUtils.getBooleanResource(R.bool.bill_pay_enabled);
        final boolean websiteEnabled = AppUtils.getBooleanResource(R.bool.default_website_enabled);
        final boolean depositEnabled = AppUtils.getBooleanResource(R.bool.deposit_enabled);
        final boolean p2pEnabled = AppUtils.isP2pEnabled();
        final boolean hasActivePurchaseRewards = AppUtils.hasActivePurchaseRewards();
        // Working on a copy leaves allNavItems intact, so populateNavItems can run again with
        // different flags.
        final ArrayList<NavItem> list = new ArrayList<NavItem>(allNavItems);
        final boolean canOpenMaps = AppUtils.canOpenMaps();
        if (!canOpenMaps) {
            // remove(Object) matches by equals, which NavItem does not override, so it relies on
            // these constants being the same instances that were put in allNavItems.
            list.remove(NavItems.LOCATOR);
        }
        if (!billPayEnabled) {
            list.remove(NavItems.PAY_BILLS);
        }
        if (!websiteEnabled) {
            list.remove(NavItems.WEBSITE);
        }
        if (!hasActivePurchaseRewards) {
            list.remove(NavItems.OFFERS);
        }
        if (!depositEnabled) {
            list.remove(NavItems.DEPOSIT);
        }
        if (!p2pEnabled) {
            list.remove(NavItems.P2P);
        }
        // The catalog's sort orders are all distinct, so compareTo never meets a tie here and the
        // resulting order is fixed.
        Collections.sort(list);
        NavItems.navBarItems = new ArrayList<NavItem>();
        final int mod = list.size() % 3;
        int n = 0;
        // Fillers pad the bar to a multiple of three items.
        final int fillerCount;
        // Example: with bill pay and website off, seven items remain; 7 % 3 = 1, so two fillers
        // follow and the bar has nine slots. With all nine enabled the remainder is 0 and no
        // filler is added.
        if (mod != 0) {
            fillerCount = 3 - list.size() % 3;
        }
        else {
            fillerCount = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            NavItems.navBarItems.add(list.get(i));
        }
        // Writes the filler count and the remaining item count to standard error on every call.
        System.err.println(EditTextUtils.newBuilderWithInt("!@# filler count = ", fillerCount, " -- -").append(list.size()).toString());
        for (int i = 0; i < fillerCount; i++) {
            NavItems.navBarItems.add(NavItems.FILLER);
        }
        final Object[] toArray = list.toArray();
        NavItems.paddedNavBarItems = new ArrayList<NavItem>();
        for (int i = 0; i < toArray.length; i++) {
            NavItems.paddedNavBarItems.add((NavItem) toArray[i]);
        }
        // Applies the same padding rule to the array copy, so paddedNavBarItems matches
        // navBarItems entry for entry.
        final int paddedFillerCount = toArray.length % 3 != 0 ? 3 - toArray.length % 3 : 0;
        for (; n < paddedFillerCount; n++) {
            NavItems.paddedNavBarItems.add(NavItems.FILLER);
        }
    }
}
