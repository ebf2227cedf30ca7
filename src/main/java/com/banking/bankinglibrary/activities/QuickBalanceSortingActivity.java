/*
 * Shows the quick balance account list with start and done sorting menu actions, and saves a
 * changed order to the server. The sortingEnabled flag is kept across recreation in the bundle
 * under "QB_EDIT_STATE". It drives updateSortingState, which toggles the two menu items, switches
 * the fragment's editing on or off and, when asked to save, submits the new order through a
 * RequestManager. The activity is registered with the AppUtils bus only between onResume and
 * onPause, so onQuickBalanceDisabled receives events only in that window.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.QuickBalanceAccountOrder;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.google.gson.Gson;

import app.ui.adapters.QuickBalanceSortingAdapter;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import model.QuickBalanceSortingDisabledEvent;
import com.squareup.otto.Subscribe;
import app.quickbalance.model.AccountItem;
import service.callbacks.RequestInfo;
import service.callbacks.RequestManager;

import java.util.List;

/**
 * This activity is used to display the sorting of quick balance accounts.
 *
 */
public class QuickBalanceSortingActivity extends IFSActivityController {

    /**
     * True while the user is reordering accounts; updateSortingState reads it to choose which menu
     * item and which fragment mode to show.
     */
    public boolean sortingEnabled;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.quick_balance_sorting_activity, new int[]{R.id.fragment_quick_balance_sort}, false);
        String title = AppUtils.getString(R.string.qb_account_order_label);
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }

		
		// Detect background color and setup accordingly
        if (ColorContainer.getInstance().assetIsLight()) {
            int newTheme = R.menu.ab_qb_sort_menu;
            this.actionBarWrapper.homeResId = newTheme;
        } else {
            int newTheme = R.menu.ab_qb_sort_menu_dark;
            this.actionBarWrapper.homeResId = newTheme;
        }
        // setup action bar
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();

        if (null != savedInstanceState) {
            sortingEnabled = savedInstanceState.getBoolean("QB_EDIT_STATE",false);
        }

        // The state is applied without saving, so a recreated activity restores its menu and
        // editing mode but sends no request.
        updateSortingState(false);
    }

    @Override
    public boolean isHandled(int itemID) {
        // Done sorting turns sorting off and saves, while start sorting turns it on without
        // saving; any other item falls through to the base class.
        if (R.id.qb_done_sorting == itemID) {

            sortingEnabled = false;
            updateSortingState(true);
            return true;
        }
        if (R.id.qb_start_sorting == itemID) {
            sortingEnabled = true;
            updateSortingState(false);

            return true;
        }

        return super.isHandled(itemID);
    }

    /**
     * Shows the done item exactly when sorting is on and the start item exactly when it is off.
     * When the fragment is found, editing is enabled or disabled only if its editMode differs. The
     * order is sent to the server only when save is true and sorting is off.
     */
    public final void updateSortingState(boolean save) {
        this.actionBarWrapper.setItemVisible(R.id.qb_done_sorting, sortingEnabled);
        this.actionBarWrapper.setItemEnabled(R.id.qb_done_sorting, sortingEnabled);
        this.actionBarWrapper.setItemVisible(R.id.qb_start_sorting, !sortingEnabled);
        this.actionBarWrapper.setItemEnabled(R.id.qb_start_sorting, !sortingEnabled);

        // fragment enable/disable
        FragmentManager fragmentManager = getSupportFragmentManager();
        int viewResourceId = R.id.fragment_quick_balance_sort;
        QuickBalanceSortingFragment sortingFragment = (QuickBalanceSortingFragment) fragmentManager.findFragmentById(viewResourceId);

        if (null != sortingFragment) {
            if (sortingEnabled) {
                if (!sortingFragment.editMode) {
                    sortingFragment.enableEditing();
                }
            } else {
                // disables editing
                if (sortingFragment.editMode) {
                    sortingFragment.disableEditing();
                }

                if(save) {
                    if (null != sortingFragment.adapter) {

                        // The adapter's changed flag is folded into the fragment's dataChanged and
                        // then cleared. For example, dataChanged false and adapter.changed true
                        // give dataChanged true and adapter.changed false, so the save below runs;
                        // with both flags false nothing is sent.
                        boolean fListChange = sortingFragment.dataChanged;
                        QuickBalanceSortingAdapter fAdapter = sortingFragment.adapter;
                        boolean fChanged = fAdapter.changed;

                        fAdapter.changed = false;
                        fListChange |= fChanged;
                        sortingFragment.dataChanged = fListChange;

                        if (sortingFragment.dataChanged) {
                            List<AccountItem> allAccount = fAdapter.allAccounts;
                            // resultCode starts as FAILURE, so an exception from
                            // submitRequestTyped, which is caught and logged, still leads to the
                            // error branch below.
                            RequestManager.ResultCode resultCode = RequestManager.ResultCode.FAILURE;

                            //calling save order and update the json in server
                            sortingFragment.onSessionTimeout();
                            sortingFragment.waitingSave = true;

                            QuickBalanceHelper quickBalanceHelper = QuickBalanceHelper.getInstance();
                            FragmentActivity activity = sortingFragment.getActivity();

                            QuickBalanceSortingFragment.SortingCallback sortingCallback = new QuickBalanceSortingFragment.SortingCallback(sortingFragment);
                            // The helper's pending result is cleared and the SortingCallback is
                            // stored as its pending listener before the request is submitted.
                            quickBalanceHelper.pendingResult = null;
                            quickBalanceHelper.pendingListener = sortingCallback;

                            RequestManager requestManager = BankingHelper.getPreferenceStore(quickBalanceHelper.getMode(),
                                    AppUtils.appContext);
                            RequestInfo requestInfo = new RequestInfo(AppUtils.getLocalIpAddress(),
                                    AppUtils.generateUuid(),
                                    AppUtils.generateUuid());
                            // The request carries the stored "qb_oauth_token" and a URL built from
                            // the set_sort_order_url format with the fiid and the stored
                            // "qb_enabled_id". Its body is the account list serialized to JSON
                            // with Gson.
                            String qbOauth = PreferenceUtils.getString("qb_oauth_token");
                            String resource = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(R.string.set_sort_order_url,
                                    AppUtils.getString(R.string.fiid),
                                    PreferenceUtils.getString("qb_enabled_id")));
                            QuickBalanceAccountOrder quickBalanceAccountOrder = new QuickBalanceAccountOrder();
                            quickBalanceAccountOrder.addAccounts(allAccount);

                            String json = new Gson().toJson(quickBalanceAccountOrder);
                            QuickBalanceHelper.AuthCallback authCallback = quickBalanceHelper. new AuthCallback();
                            try {
                                resultCode = requestManager.submitRequestTyped(activity,
                                        requestInfo,
                                        AppNameResolver.getBankingAppNameFallback(),
                                        AppUtils.getString(R.string.intuit_appid),
                                        qbOauth,
                                        resource,
                                        AppUtils.getString(R.string.fiid),
                                        PreferenceUtils.getString("qb_enabled_id"),
                                        AppUtils.getUserAgent(1),
                                        json,
                                        authCallback);
                            } catch (Exception e) {
                                AppUtils.logMessage("QuickBalanceHelper", e.toString());
                            }
                            // On failure the fragment shows a network error, and waitingSave,
                            // which was set before the request, is reset so the fragment is no
                            // longer marked as waiting.
                            if (resultCode == RequestManager.ResultCode.FAILURE ) {
                                sortingFragment.showErrorMessage(AppUtils.getString(R.string.Network_Error), R.string.AlertTitle_Sorry);
                                sortingFragment.waitingSave = false;
                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(actionBarWrapper.homeResId, menu);

        // Dialog id 4 is requested every time the menu is created, whatever the login state.
        super.showDialogById(4);

        return true;
    }

    @Override
    public void onPause() {
		// Unregistering before super.onPause, and registering before super.onResume, limits the
		// bus subscription to the resumed period.
		AppUtils.getInstance().unregister(this);
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
		AppUtils.getInstance().register(this);
		super.onResume();
        SessionTracker.trackAppOpen(this);
		SessionTracker.trackPageView(AnalyticsPage.TRACK_QUICKBALANCE_ACCOUNT_SORTING);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putBoolean("QB_EDIT_STATE", sortingEnabled);
    }
	
	/**
	 * Hides and disables both sorting menu items, so neither start nor done is available;
	 * sortingEnabled itself is left unchanged.
	 */
	@Subscribe
    public void onQuickBalanceDisabled(QuickBalanceSortingDisabledEvent quickBalanceDisabledEvent) {
 		this.actionBarWrapper.setItemVisible(R.id.qb_done_sorting, false);
        this.actionBarWrapper.setItemEnabled(R.id.qb_done_sorting, false);
		this.actionBarWrapper.setItemVisible(R.id.qb_start_sorting, false);
        this.actionBarWrapper.setItemEnabled(R.id.qb_start_sorting, false);
	
	}


}
