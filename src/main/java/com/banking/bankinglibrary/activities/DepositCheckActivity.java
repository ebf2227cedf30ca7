/*
 * Hosts remote check deposit as two tabs, Deposit and History, in a ViewPager. The pager is linked
 * to a TabLayout coloured from the action bar colours. Each tab fragment is registered with
 * putFragment under its tab id when fragments are restored from saved state. After a deposit, the
 * history fragment is registered again and asked to reload its transactions. A TIN title bar is
 * built in onCreate and rebound on every resume, so selectTinAccount depends on onCreate having
 * run.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.ui.adapters.PageInfo;
import app.ui.adapters.TabPagerAdapter;
import app.analytics.SessionTracker;
import app.p2p.ui.BaseHostFragment;
import app.banking.helpers2.AppUtils;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.ui.listeners.DepositCheckTinClickListener;
import app.ui.listeners2.CheckDepositFragment;
import app.ui.listeners2.RdcHistoryFragment;
import app.session.AppSession;
import app.ui.widget.TinTitleBarHolder;
import app.sso.BankingUtils;

public class DepositCheckActivity extends IFSActivityController implements CheckDepositFragment.DepositCallback  {

    public static final int DEFAULT_INDEX = 0;

    /**
     * This is created in onCreate and stays null before that, so selectTinAccount must not run
     * earlier.
     */
    public TinTitleBarHolder tinTitleBar;

    // DepositCallback implementation
    @Override
    public void onDepositComplete() {
        // Scans every fragment the support manager holds. Only RdcHistoryFragment instances are
        // re-registered under the history id and told to request transactions. If no history
        // fragment exists yet, nothing happens.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof RdcHistoryFragment) {
                putFragment((BaseHostFragment) fragment, R.id.checkhistory_fragment_id);
                final RdcHistoryFragment rdcHistoryFragment = (RdcHistoryFragment) fragment;
                rdcHistoryFragment.requestTransactions();
            }
        }
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.RDC;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.RDC;
    }

    @Override
    public boolean isBillPayScreen() {
        return true;
    }

	public final void selectTinAccount() {

		AppSession appSession = AppSession.getInstance();

		// The bar is bound only when TIN is enabled and the session has TIN accounts. Otherwise
		// its existing binding is left as is.
		if (appSession.tinEnabled && appSession.tinAccounts != null) {
			tinTitleBar.bindTin(appSession.tinAccounts.getSelectedTINAccountForRDCIndexed());
		}
		
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // No fragment container ids are given here because both tab fragments come from the pager
        // adapter built below.
        setUpContentView(R.layout.rdc_depositcheck_activity, null, false);
        // A bottom-nav launch marks a transition as pending and hides the up button. When the
        // extra is missing it defaults to false, which shows the button.
        boolean isBottomNav = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        isTransitionPending = isBottomNav;
        actionBarWrapper.homeUpEnabled = !isBottomNav;
        actionBarWrapper.applyHomeOptions();

        ViewPager vpCheckDeposit = (ViewPager) findViewById(R.id.check_deposit_view_pager);

        TabLayout vCommonTabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        vCommonTabLayout.setVisibility(View.VISIBLE);
        // The strip uses the action bar colour as its background and the bar's text colour for the
        // indicator and the selected tab. Unselected tabs use the contrast colour of the
        // background.
        vCommonTabLayout.setBackgroundColor(BankingUtils.getActionBarColor());
        vCommonTabLayout.setSelectedTabIndicatorColor(BankingUtils.getActionBarTextColor());
        vCommonTabLayout.setTabTextColors(AppUtils.getContrastColor(BankingUtils.getActionBarColor()), BankingUtils.getActionBarTextColor());

        disableToolbarScroll();

        TabPagerAdapter tabAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        // The order of tabs sets pager positions: Deposit is 0 and History is 1. Each page carries
        // the id that putFragment uses for that tab.
        tabAdapter.tabs.add(new PageInfo(CheckDepositFragment.class, AppUtils.getStringResource(R.string.RDC_tab_title_deposit), R.id.deposit_fragment_id, null));
        tabAdapter.tabs.add(new PageInfo(RdcHistoryFragment.class, AppUtils.getStringResource(R.string.RDC_tab_title_history), R.id.checkhistory_fragment_id, null));
        vpCheckDeposit.setAdapter(tabAdapter);
        // The tabs are built from the adapter's page titles and follow pager swipes.
        vCommonTabLayout.setupWithViewPager(vpCheckDeposit);

        tinTitleBar = new TinTitleBarHolder(findViewById(R.id.check_deposit_tin_title_bar_layout));
        tinTitleBar.setVisibilityAndClick(false, new DepositCheckTinClickListener(DepositCheckActivity.this));
        // When the activity is recreated, the manager already holds the restored tab fragments.
        // Each one is re-registered under the same id its adapter page uses, and fragments of
        // other types are ignored.
        if (savedInstanceState != null) {
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof CheckDepositFragment) {
                    putFragment((BaseHostFragment) fragment, R.id.deposit_fragment_id);
                } else if (fragment instanceof RdcHistoryFragment) {
                    putFragment((BaseHostFragment) fragment, R.id.checkhistory_fragment_id);
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SessionTracker.trackAppPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        SessionTracker.trackAppOpen(this);
		// Rebinding on each resume picks up the session's current RDC TIN selection.
		selectTinAccount();
    }
}
