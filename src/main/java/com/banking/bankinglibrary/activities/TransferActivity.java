/*
 * Builds the transfer screen as a ViewPager2 with tabs, where the pages depend on the session's
 * tin flag and on whether scheduled transfers are enabled. The pay-to-transfer extra is passed
 * into the transfer page, and fragments restored after recreation are registered again under their
 * ids so getFragment can find them. onStart syncs the bottom navigation when the screen was opened
 * from it, and onActivityResult passes a newly added recipient into the transfer fragment. The
 * onResume and onPause methods report page views and pauses to analytics.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientsResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.adapters.TabConfigurator;
import app.ui.adapters.TabFragmentAdapter;
import app.ui.adapters.PageInfo;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.p2p.ui.BaseHostFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;
import model.AddedRecipientId;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.session.AppSession;
import app.ui.listeners2.BusinessTransferFragment;
import app.ui.listeners2.MakeTransferFragment;
import app.ui.listeners2.ScheduledTransferListFragment;
import app.sso.BankingUtils;

import java.util.List;

/**
 * Transfer Activity.
 */
public class TransferActivity extends IFSActivityController {

	@Override
	public boolean isBillPayScreen() {
		// Always true for this screen.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpContentView(R.layout.transfer_activity, null, false);

		// check for Req Params
		isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

		// set Action Bar Options
		actionBarWrapper.homeUpEnabled = !isTransitionPending;
		actionBarWrapper.refresh();


		// Modifications in UI for Tabs
		final TabLayout tabs = findViewById(R.id.common_tab_layout);
		final ViewPager2 pager = findViewById(R.id.transfer_view_pager);
		final TabFragmentAdapter adapter = new TabFragmentAdapter(this);

		// Pass the pay-to-transfer extra on to the transfer fragment.
		final String dateFlagIntent = getIntent().getStringExtra("pay button to Transfer");
		// The extra may be absent, in which case the bundle holds a null string under the same
		// key.
		final Bundle transferArgs = new Bundle();
		transferArgs.putString("pay button to Transfer",dateFlagIntent);


		// Three layouts follow. With tin on, there is a single business transfer page and no tabs.
		// With scheduled transfers on, there are Transfers and Scheduled tabs. Otherwise there is
		// a single transfer page and no tabs. Only the transfer pages get transferArgs.
		if (AppSession.getInstance().tinEnabled) {

			/*
			 * Make tab disappear
			 */
			tabs.setVisibility(View.GONE);

			adapter.pages.add(new PageInfo(BusinessTransferFragment.class,
					AppUtils.getStringResource(R.string.transfer_tab_title_transfers),
					R.id.transfer_fragment_id, transferArgs));

		} else {

			if (TransferDisplayHelper.isScheduledTransfersEnabled()) {

				/*
				 * Show the tabs for transfers and scheduled transfers.
				 */
				tabs.setVisibility(View.VISIBLE);

				tabs.setBackgroundColor(BankingUtils.getActionBarColor());
				tabs.setSelectedTabIndicatorColor(BankingUtils.getActionBarTextColor());
				tabs.setTabTextColors(AppUtils.getContrastColor(BankingUtils.getActionBarColor()), BankingUtils.getActionBarTextColor());
				// The tab row sits directly under the action bar, so the bar's elevation is
				// removed.
				onTabsConfigured();

				/*
				 * 'transferArgs' holds the extras passed on to the transfer tab.
				 */
				PageInfo t1 = new PageInfo(MakeTransferFragment.class,AppUtils.getStringResource(R.string.transfer_tab_title_transfers),
						R.id.transfer_fragment_id, transferArgs);
				adapter.pages.add(t1);
				adapter.pages.add(new PageInfo(ScheduledTransferListFragment.class,AppUtils.getStringResource(R.string.transfer_tab_title_scheduled),
						R.id.schedule_transfer_fragment_id, null));

				pager.setCurrentItem(0);

			} else {
				/*
				 * Hide the Tab row entirely
				 */
				tabs.setVisibility(View.GONE);
				adapter.pages.add(new PageInfo(MakeTransferFragment.class,
						AppUtils.getStringResource(R.string.transfer_tab_title_transfers),
						R.id.transfer_fragment_id, transferArgs));
			}

		}

		pager.setAdapter(adapter);

		// Attached after setAdapter, because TabLayoutMediator.attach throws when the pager has no
		// adapter; each tab's text comes from the adapter pages.
		new TabLayoutMediator(tabs, pager, new TabConfigurator(adapter)).attach();

		// After recreation the fragment manager restores fragments on its own, so they are
		// registered again under the ids that getFragment and onActivityResult look up.
		if (savedInstanceState != null) {
			List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
			for(Fragment restoredFragment : restoredFragments) {
				if(restoredFragment instanceof MakeTransferFragment){
					putFragment((BaseHostFragment)restoredFragment, R.id.transfer_fragment_id);
				}else if(restoredFragment instanceof ScheduledTransferListFragment){
					putFragment((BaseHostFragment)restoredFragment, R.id.schedule_transfer_fragment_id);
				}
			}
		}
	}


	/**
	 * The tab row sits right under the action bar, so the bar drops its shadow.
	 */
	public void onTabsConfigured() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setElevation(0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (isTransitionPending) {
			selectBottomNavItem(AppUtils.getStringResource(NavigationManager.NavigationDestination.TRANSFERS.titleRes));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 99 with data is handled here, and only result code 3 does something; request 99
		// with data and any other result code does not reach super.
		if (99 == requestCode && null != data) {

			if (3 == resultCode) {

				final String recipientId = data
						.getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY");
				final AddedRecipientId addedRecipient = new AddedRecipientId(recipientId);

				final MakeTransferFragment fragment = (MakeTransferFragment) getFragment(R.id.transfer_fragment_id);

				// With no transfer fragment registered, the cached recipient containers are
				// removed from the session instead.
				if (fragment != null) {
					fragment.loadRecipient(addedRecipient);
				} else {
					AppSession.getInstance().dataContainers.remove(IntraFIRecipientsDataContainer.class.getName());
					AppSession.getInstance().dataContainers.remove(EpoxyIntraFIRecipientsResponse.class.getName());
				}
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		SessionTracker.trackAppOpen(this);
		SessionTracker.trackPageView(AnalyticsPage.TRANSFER_SCHEDULE);

		// Sets analytics environment 2 each time the screen resumes.
		SessionTracker.setEnvironment(2);
	}

	@Override
	public void onPause() {
		super.onPause();

		SessionTracker.trackAppPause();
	}

	@Override
	public NavigationManager.NavigationDestination getLegacyNavItem() {
		return NavigationManager.NavigationDestination.TRANSFERS;
	}

	@Override
	public FeatureNavigationManager.NavigationFeature getNavItem() {
		return FeatureNavigationManager.NavigationFeature.TRANSFERS;
	}

}
