/*
 * Shows the account list and, for the chosen account, its transaction history, its additional
 * details or an SSO browser, in one or two panes depending on the inflated layout. Fragments are
 * added and removed through a FragmentStack. getFragmentTag supplies the keys under which
 * onSaveInstanceState stores each fragment's saved state, and onCreate uses the same keys to
 * rebuild those fragments. currentAccount survives recreation. onAccountsLoaded fills it with the
 * first loaded account, and onResume shows it again in dual pane mode. Bus events are received
 * between onStart and onStop, so a reselect event returns the screen to the account list.
 */
package com.banking.bankinglibrary.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.FragmentStack;
import app.ui.listeners2.AccountDetailFragment;
import app.ui.listeners2.AccountDetailsFragment;
import app.ui.listeners2.BaseTransactionHistoryFragment;
import app.ui.listeners2.TransactionHistoryFragment;
import com.squareup.otto.Subscribe;
import model.AccountItemReselectedEvent;

import java.util.List;

/**
 * <p>
 * Accounts activity allows the user to select a particular account and take action on it.
 *
 */
public class AccountDetailActivity extends IFSActivityController implements
        FragmentStack.StackAdapterHost, AccountDetailFragment.AccountDetailHost,
        BaseTransactionHistoryFragment.TransactionHistoryListener {

    private static final String TAG = "AccountDetailActivity";
    /**
     * These tags serve both as fragment lookup tags and as keys in the saved pane-state bundle.
     * Changing one makes state saved under the old value unreadable.
     */
    private static final String FRAG_TAG_ACCOUNT_DETAIL = "AccountDetailFragment";
    private static final String FRAG_TAG_TRANSACTION_HISTORY = "AccountsHistoryFragment";
    private static final String FRAG_TAG_ADDITIONAL_DETAILS = "AdditionalAccountDetailsFragment";
    private static final String FRAG_TAG_SSO_BROWSER = "SSOBrowserFragment";

    /**
     * Saved and restored under "CurrentAccountKey". onAccountsLoaded sets it only while it is
     * null.
     */
    public Account currentAccount;
    public View primaryPane;
    /**
     * In single pane mode this is the same view as primaryPane.
     */
    public View secondaryPane;
    /**
     * True when the inflated layout contains a single_pane view.
     */
    public boolean singlePane;

    public FragmentStack fragmentSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.refreshFeatureList();
        // The stack has to exist before the restore below fills its entries and saved states.
        fragmentSwitcher = new FragmentStack(this, getSupportFragmentManager());
        if (savedInstanceState != null) {
            currentAccount = savedInstanceState.getParcelable("CurrentAccountKey");
            FragmentStack stack = fragmentSwitcher;
            // A missing pane-state bundle is treated the same as having no saved state for any
            // fragment.
            Bundle paneState = savedInstanceState.getBundle("DualPaneStateKey");
            // For each fragment the manager restored, the state saved under its tag is looked up.
            // A fragment that has saved state is recorded as a class and tag entry, its state is
            // kept, and it is removed so it can be rebuilt below. Fragments without saved state
            // stay as they are.
            for (Fragment fragment : stack.fragmentManager.getFragments()) {
                String restoreTag = ((AccountDetailActivity) stack.adapter).getFragmentTag(fragment);
                Object savedValue = paneState == null ? null : paneState.get(restoreTag);
                // The instanceof test also turns a missing key into null.
                Fragment.SavedState state = savedValue instanceof Fragment.SavedState
                        ? (Fragment.SavedState) savedValue : null;
                if (state != null) {
                    FragmentStack.FragmentEntry entry = new FragmentStack.FragmentEntry((Class<Fragment>) fragment.getClass(), restoreTag);
                    stack.entries.add(entry);
                    stack.savedStates.put(restoreTag, state);
                    stack.removeFragment(fragment);
                }
            }
        }
        // The layout must be inflated before the pane views are looked up below.
        setUpContentView(R.layout.account_details_activity, new int[0], true);

        //set up pane information
        singlePane = findViewById(R.id.single_pane) != null;
        View primaryPaneContainer = findViewById(R.id.prime_frame);
        View secondaryPaneContainer = findViewById(R.id.second_frame);
        primaryPane = primaryPaneContainer;
        secondaryPane = singlePane ? primaryPaneContainer : secondaryPaneContainer;


        // Entries are filled only when onCreate restored fragments with saved state. On a fresh
        // start the list is empty and the account list is shown.
        if (!fragmentSwitcher.entries.isEmpty()) {
            //Recreate the fragments
            for (FragmentStack.FragmentEntry entry : fragmentSwitcher.entries) {
                String restoreTag = entry.restorationKey;
                Fragment fragment;
                try {
                    // newInstance needs a public no-argument constructor. Its checked exceptions
                    // are rethrown unwrapped through rethrow.
                    fragment = entry.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw rethrow(e);
                }
                Fragment.SavedState state = fragmentSwitcher.savedStates.get(restoreTag);
                // The saved state is attached before the fragment is added, so the fragment starts
                // from its previous state.
                fragment.setInitialSavedState(state);
                fragmentSwitcher.addFragment(fragment);
            }
        } else {
            showAccountList();
        }
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // At creation the search query is only logged. onNewIntent is where a query is passed
            // on to the history fragment.
            android.util.Log.d(TAG, "OnCreate transaction filter string: " + query);
        }
        // With a transition pending, the up button is disabled.
        isTransitionPending = true;
        actionBarWrapper.setHomeUpEnabled(!isTransitionPending);

        // Compute the half screen sizes once
        if (AppUtils.halfPortraitWidth == 0) {
            int deviceHeight = AppUtils.getScreenHeight();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            try {
                ((WindowManager) AppUtils.appContext.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(displaymetrics);
            } catch (Exception ex) {
                // If reading the metrics fails, widthPixels keeps its default of 0. A zero
                // halfPortraitWidth then makes a later onCreate compute the sizes again.
                AppUtils.logMessage("Utils", ex.getMessage());
            }
            int deviceWidth = displaymetrics.widthPixels;
            Configuration configuration = getResources().getConfiguration();
            int orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppUtils.halfPortraitHeight = deviceHeight / 2;
                AppUtils.halfPortraitWidth = deviceWidth / 2;
            } else {
                AppUtils.halfPortraitHeight = deviceWidth / 2;
                AppUtils.halfPortraitWidth = deviceHeight / 2;
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Host and listener callbacks are wired each time a fragment attaches, including fragments
        // recreated after a restore.
        if (fragment instanceof AccountDetailFragment) {
            ((AccountDetailFragment) fragment).host = this;
            putFragment((AccountDetailFragment) fragment, R.id.prime_frame);
        } else if (fragment instanceof BaseTransactionHistoryFragment) {
            ((BaseTransactionHistoryFragment) fragment).listener = this;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The base layout holds one fragment in single pane mode and two in dual pane mode.
            // Back pops the back stack only when more fragments than that are present; for
            // example, list plus history in single pane is 2 > 1, so it pops.
            int minimumCount = singlePane ? 1 : 2;
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getFragments().size() > minimumCount) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        // Otherwise back falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.ACCOUNTS;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.ACCOUNTS;
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.ACCOUNT_TNX);
        SessionTracker.setEnvironment(1);

        // Reselect the shown account if there is one.
        if (currentAccount != null && !singlePane) {
            showAccount(currentAccount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    public final AccountDetailsFragment getAdditionalDetailsFragment() {
        return (AccountDetailsFragment) fragmentSwitcher.findFragmentByTag(FRAG_TAG_ADDITIONAL_DETAILS);
    }

    public final BaseTransactionHistoryFragment getAccountsHistoryFragment() {
        return (TransactionHistoryFragment) fragmentSwitcher.findFragmentByTag(FRAG_TAG_TRANSACTION_HISTORY);
    }

    public final SSOBrowserFragment getSsoBrowserFragment() {
        return (SSOBrowserFragment) fragmentSwitcher.findFragmentByTag(FRAG_TAG_SSO_BROWSER);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("CurrentAccountKey", currentAccount);
        FragmentStack stack = fragmentSwitcher;
        Bundle paneState = new Bundle();
        for (Fragment fragment : stack.fragmentManager.getFragments()) {
            Fragment.SavedState state = stack.fragmentManager.saveFragmentInstanceState(fragment);
            if (state != null) {
                paneState.putParcelable(((AccountDetailActivity) stack.adapter).getFragmentTag(fragment), state);
            }
        }
        bundle.putBundle("DualPaneStateKey", paneState);

    }

    /**
     * Subscribes events.
     */
    @Override
    public void onStart() {
        // Registration happens before super.onStart and unregistration after super.onStop, so bus
        // events arrive only while the activity is started.
        AppUtils.logMessage(TAG, "Register for events");
        AppUtils.getInstance().register(this);
        super.onStart();
    }

    /**
     * Unsubscribes events.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logMessage(TAG, "Deregister for events.");
        AppUtils.getInstance().unregister(this);
    }

    /**
     * Reshows the account selection menu.
     *
     * @param event reselect event
     */
    @Subscribe
    public void onAccountItemReselected(AccountItemReselectedEvent event) {
        showAccountList();
    }

    /**
     * Shows the account selection menu. In single pane mode the other fragments are removed first.
     */
    public final void showAccountList() {
        //If it is running on handset make sure to remove other extra fragment
        if (singlePane) {
            AccountDetailsFragment additionalDetailsFragment = getAdditionalDetailsFragment();
            SSOBrowserFragment ssoBrowserFragment = getSsoBrowserFragment();
            BaseTransactionHistoryFragment accountsHistoryFragment = getAccountsHistoryFragment();
            if (additionalDetailsFragment != null) {
                fragmentSwitcher.removeFragment(additionalDetailsFragment);
            }
            if (ssoBrowserFragment != null) {
                fragmentSwitcher.removeFragment(ssoBrowserFragment);
            }
            if (accountsHistoryFragment != null) {
                fragmentSwitcher.removeFragment(accountsHistoryFragment);
            }
        }
        AccountDetailFragment accountDetailFragment = (AccountDetailFragment) fragmentSwitcher.findFragmentByTag(FRAG_TAG_ACCOUNT_DETAIL);
        // A new list fragment, which asks to show a loading dialog, is added only when none is
        // present.
        if (accountDetailFragment == null) {
            Fragment fragment = new AccountDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("SHOW_LOADING_DIALOG", true);
            fragment.setArguments(bundle);
            fragmentSwitcher.addFragment(fragment);
        }
    }

    /**
     * Shows the transaction history of the selected account, reusing the history fragment if it
     * is already present, and removes the SSO browser fragment if it is present.
     *
     * @param account the selected account
     */
    public final void showAccountDetails(Account account) {
        BaseTransactionHistoryFragment accountsHistoryFragment = getAccountsHistoryFragment();
        SSOBrowserFragment ssoBrowserFragment = getSsoBrowserFragment();
        // The SSO browser is removed first, so this path never leaves the browser and the history
        // showing together.
        if (ssoBrowserFragment != null) {
            fragmentSwitcher.removeFragment(ssoBrowserFragment);
        }
        if (accountsHistoryFragment == null) {
            Fragment fragment = new TransactionHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ACCOUNT_KEY", account);
            fragment.setArguments(bundle);
            fragmentSwitcher.addFragment(fragment);
        } else {
            // An existing history fragment is reused by giving it the new account instead of being
            // replaced.
            accountsHistoryFragment.setAccount(account);
        }
    }

    /**
     * Loads the SSO browser for the selected account. This also removes both the account details
     * and account transaction history fragments, if they are present.
     *
     * @param account the selected account
     */
    public final void showSsoBrowser(Account account) {
        SSOBrowserFragment ssoBrowserFragment = getSsoBrowserFragment();
        AccountDetailsFragment additionalDetailsFragment = getAdditionalDetailsFragment();
        BaseTransactionHistoryFragment accountsHistoryFragment = getAccountsHistoryFragment();
        if (additionalDetailsFragment != null) {
            fragmentSwitcher.removeFragment(additionalDetailsFragment);
        }
        if (accountsHistoryFragment != null) {
            fragmentSwitcher.removeFragment(accountsHistoryFragment);
        }
        if (ssoBrowserFragment == null) {
            Fragment fragment = new SSOBrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_EXTERNAL_BROKER_URL", true);
            bundle.putBoolean("KEY_SSO_SHOW_CHROME_ALERT", false);
            bundle.putString("key_launch_screen", "navigation_screen");
            bundle.putString("KEY_SSO_WEBVIEW_TITLE", AppUtils.getString(R.string.Account_DetailScreen_Title));
            // The browser loads the external broker URL that BankingHelper derives from the
            // account.
            bundle.putString("KEY_SSO_REQUEST_URL", BankingHelper.getExternalBrokerUrl(account));
            fragment.setArguments(bundle);
            fragmentSwitcher.addFragment(fragment);
        } else {
            // An existing browser is removed and the method calls itself, so a new browser is
            // built with this account's URL and title.
            fragmentSwitcher.removeFragment(ssoBrowserFragment);
            showSsoBrowser(account);
        }
    }

    /**
     * Shows the selected account either in the SSO browser or in the transaction history.
     *
     * @param account the account to show
     */
    public final void showAccount(Account account) {
        // A null account is ignored. An account with a TPV reference and a broker URL that is a
        // web URL opens the SSO browser; any other account opens the transaction history. For
        // example, a TPV reference with a non-web broker URL shows the history.
        if (account != null) {
            if (!TextUtils.isEmpty(account.getTPVReference())) {
                if (AppUtils.isWebUrlString(BankingHelper.getExternalBrokerUrl(account))) {
                    showSsoBrowser(account);
                } else {
                    showAccountDetails(account);
                }
            } else {
                showAccountDetails(account);
            }
        }
    }

    /**
     * Receives the list of accounts that were retrieved. If no account is shown yet, the first
     * one is remembered and, in dual pane mode, shown. If no accounts were retrieved, the
     * secondary pane is hidden in dual pane mode.
     *
     * @param accounts the list of accounts we retrieved.
     */
    public void onAccountsLoaded(List<Account> accounts) {
        if (accounts != null && !accounts.isEmpty()) {
            // Only the first load fills currentAccount. Later loads keep the account already
            // selected.
            if (currentAccount == null) {
                Account firstAccount = accounts.get(0);
                currentAccount = firstAccount;
                if (!singlePane) {
                    showAccount(firstAccount);
                    // In dual pane mode any additional-details fragment is removed after the first
                    // account is shown.
                    AccountDetailsFragment additionalDetailsFragment = getAdditionalDetailsFragment();
                    if (!singlePane && additionalDetailsFragment != null) {
                        fragmentSwitcher.removeFragment(additionalDetailsFragment);
                    }
                }
            }
        } else if (!singlePane && secondaryPane != null) {
            secondaryPane.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying the ACCOUNTS_CLICKED extra returns to the account list.
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().getBoolean("ACCOUNTS_CLICKED")) {
            showAccountList();

        }
        BaseTransactionHistoryFragment fragment = (BaseTransactionHistoryFragment) getAccountsHistoryFragment();
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // The query is passed on only when it is non-empty and a history fragment exists.
            if (!TextUtils.isEmpty(query) && fragment != null) {
                fragment.sendSearchQuery(query);
            }
        }
        // The accounts item in the bottom navigation is selected by its title string.
        selectBottomNavItem(AppUtils.getString(NavigationManager.NavigationDestination.ACCOUNTS.titleRes));
    }

    @Override
    public void onBackStackChanged() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The top fragment is the last one in the manager's list. The list must not be empty and
        // that fragment must be a BaseHostFragment, or the get or the cast throws.
        BaseHostFragment topFragment = (BaseHostFragment)getSupportFragmentManager().getFragments().get(fragmentList.size() - 1);
        // In single pane mode only the top fragment stays visible to accessibility services; the
        // content of every other fragment is hidden from them.
        if (singlePane) {
            //Hide all but the top fragment in single pane setup
            for (Fragment frag : fragmentList) {
                View fragView = frag.getView();
                if (fragView != null) {
                    if (frag.equals(topFragment)) {
                        fragView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        fragView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                }
            }
        } else {
            // In dual pane mode, when additional details are on top, the transaction history is
            // hidden from accessibility. Any other top fragment is marked important.
            if (topFragment instanceof AccountDetailsFragment) {
                //Make sure the transaction list is hidden
                for (Fragment frag : fragmentList) {
                    View fragView = frag.getView();
                    if (fragView != null) {
                        if (frag instanceof TransactionHistoryFragment) {
                            fragView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        }
                    }
                }
            } else {
                if (topFragment.getView() != null) {
                    topFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }

        }
    }

    /**
     * The first matching type wins. Fragments of any other type get an empty tag.
     */
    public String getFragmentTag(Fragment fragment) {
        if (fragment instanceof AccountDetailFragment) {
            return FRAG_TAG_ACCOUNT_DETAIL;
        }
        if (fragment instanceof BaseTransactionHistoryFragment) {
            return FRAG_TAG_TRANSACTION_HISTORY;
        }

        if (fragment instanceof AccountDetailsFragment) {
            return FRAG_TAG_ADDITIONAL_DETAILS;
        }
        if (fragment instanceof SSOBrowserFragment) {
            return FRAG_TAG_SSO_BROWSER;
        }
        return "";
    }

    // Rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
