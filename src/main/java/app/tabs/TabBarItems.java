/*
 * Builds four navigation entries (accounts, transfers, bill pay, more), each from an icon, a title
 * string and an int, and gathers them in display order in tabItems.
 */
package app.tabs;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.NavItem;
import app.banking.helpers2.NavItems;

import java.util.ArrayList;
import java.util.List;

public class TabBarItems extends NavItems {

	public static final NavItem accountsTab = new NavItem(
            R.drawable.icons_acc_72_tab, R.string.NavBarTitle_Accounts, 1);

	public static final NavItem transfersTab = new NavItem(
            R.drawable.icons_tra_72_tab, R.string.NavBarTitle_Transfers, 2);

	public static final NavItem billPayTab = new NavItem(
            R.drawable.icons_bil_72_tab, R.string.tab_NavBarTitle_PayBills, 3);

	public static final NavItem moreTab = new NavItem(
            R.drawable.icons_con_72_tab, R.string.NavBarTitle_More, 10);

	/**
	 * This list is mutable and shared; TabFactory removes billPayTab from it when bill pay is
	 * disabled.
	 */
	public static List<NavItem> tabItems = new ArrayList<NavItem>();
	static {
		tabItems.add(accountsTab);
		tabItems.add(transfersTab);
		tabItems.add(billPayTab);
		tabItems.add(moreTab);
	}

}
