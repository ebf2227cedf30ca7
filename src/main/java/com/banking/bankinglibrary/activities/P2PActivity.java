/*
 * Hosts the peer-to-peer payment screen and the single P2PFragment that holds its tabs. onCreate
 * creates a P2PDataManager, then builds the layout once the contacts permission request allows it,
 * either at once or later in onRequestPermissionsResult. Requests, navigation, tab changes and
 * error dialogs are all passed to the fragment found by getP2PFragment, and handleUserStatus turns
 * status updates into dialogs, waiting states or a move to the registration screens.
 * startOobActivity launches P2POOBActivity with request code 2, and onActivityResult hands that
 * outcome to the current tab fragment or falls back to account detail. The data manager's
 * clearOnExit flag is shared state: several paths set it, and finish consumes it to stop
 * outstanding requests.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.services.P2PService;

import app.surface.EnumLookup;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.callbacks.Refreshable;
import app.callbacks.ValidationCallback;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.p2p.P2PContactsLoaderCallbacks;
import app.p2p.P2PDataManager;
import app.p2p.P2POobErrorEnum;
import app.p2p.P2PPaymentActionEnum;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.P2PBaseFragment;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class P2PActivity extends IFSActivityController implements Refreshable {

    /**
     * Created in onCreate; onResume and onDestroy use it without a null check, so it must stay set
     * for the activity's whole life.
     */
    public P2PDataManager dataManager;
    public P2PFragment p2pFragment;
    /**
     * Read from the intent only on a fresh start (no saved state) in setupLayout.
     */
    public Boolean registeredUser = Boolean.FALSE;
    /**
     * Keeps the onCreate state so that setupLayout can still receive it when the layout is built
     * later, after the asynchronous permission result.
     */
    public Bundle savedBundle;
    /**
     * Carried across save and restore under "p2p_fragment_state_bundle"; this class only fills it
     * from restored state.
     */
    public Bundle fragmentStateBundle;

    /**
     * Each callback's isValid runs every time hideKeyboard is called.
     */
    public ArrayList<ValidationCallback> callbacks = new ArrayList<>();
    public boolean isBottomNavigationItem;

    /**
     * finish reads the flag, stops all data manager requests and resets it; before onCreate there
     * is no manager and this does nothing.
     */
    public void markClearOnExit() {
    	if(dataManager != null) {
    		dataManager.clearOnExit = true;
    	}
    }

    /**
     * Maps a user status, normalised through EnumLookup.decrement, to a UI reaction. Statuses with no case are
     * ignored. Nothing happens until the P2P fragment is attached.
     */
    public void handleUserStatus(int pUserStatus) {
        P2PFragment fragment = getP2PFragment();
        if (fragment != null) {
            final String p2PActivityTabTag = AppUtils.getString(R.string.p2p_activities_tab_tag);
            final P2PFragment activeFragment = fragment;
            // The app-open call here and the app-pause call after the switch bracket every status,
            // handled or not, as one open/pause pair.
            SessionTracker.trackAppOpen(fragment.getActivity());
            switch (EnumLookup.decrement(pUserStatus)) {
                case 1:
                case 2:
                case 8:
                case 10:
                case 14:
                case 15:
                case 17:
                case 18:
                    activeFragment.startWaiting();
                    break;

                case 3:
                    activeFragment.showDialogState(2);
                    break;

                case 4:
					//
					// User is unregistered: leave P2P for the unregistered screen.
					//
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_UNREGISTERED);
                    activeFragment.stopWaiting();
                    Intent regIntent = new Intent(activeFragment.getHostContext(), P2PUnregisteredActivity.class);
                    // The bottom-navigation flag is only added when true; setupLayout in this
                    // class reads a missing extra as false, so absent and false behave the same
                    // there.
                    boolean isBottomNavItem = activeFragment.isBottomNavigationItem;
                    if (isBottomNavItem) {
                        regIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavItem);
                    }
                    activeFragment.startActivity(regIntent);
                    activeFragment.finishHost();
                    break;

                case 6:
					//
					// Agreement not accepted yet: go to the registration screen.
					//
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_REGISTRATION_TC);
                    activeFragment.stopWaiting();
                    Intent newCustomerIntent = new Intent(activeFragment.getHostContext(), P2PRegistrationActivity.class);
                    boolean isBottomNavItem2 = activeFragment.isBottomNavigationItem;
                    if (isBottomNavItem2) {
                        newCustomerIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavItem2);
                    }
                    newCustomerIntent.putExtra("REGISTRATION_TYPE", "AGREEMENT_NOT_ACCEPTED");
                    activeFragment.startActivity(newCustomerIntent);
                    activeFragment.finishHost();
                    break;

                case 7:
                    // On-hold dialogs are only shown when the activities tab is not current; on
                    // that tab the status is ignored.
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE);
                        activeFragment.showDialogState(3);
                    }
                    break;

                case 9:
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_ON_HOLD_MOBILE);
                        activeFragment.showDialogState(4);
                    }
                    break;

                case 11:
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_ON_HOLD_WEB);
                        activeFragment.showDialogState(5);
                    }
                    break;

                case 12:
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE);
                        activeFragment.showDialogState(3);
                    }
                    break;

                case 13:
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_SUSPENDED);
                    activeFragment.showDialogState(6);
                    break;

                case 16:
                case 19:
                case 23:
                    activeFragment.showDialogState(2);
                    break;

                case 20:
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        activeFragment.showDialogState(7);
                    }
                    break;

                case 21:
                    if (!p2PActivityTabTag.equals(activeFragment.tabHost.getCurrentTabTag())) {
                        activeFragment.showDialogState(8);
                    }
                    break;

                case 25:
                    // Ends the wait, then lets the current tab fragment reset its session; if no
                    // tab fragment is current, only the wait ends.
                    activeFragment.stopWaiting();
                    P2PBaseFragment currentFragment = activeFragment.getCurrentFragment();
                    if(currentFragment != null) {
                        currentFragment.onSessionReset();
                    }
                    break;

                default:
                    break;
            }
            SessionTracker.trackAppPause();
        }
    }

    @Override
    public void hideKeyboard() {
        // Every registered validation callback runs before the keyboard is hidden, so hiding the
        // keyboard also triggers validation.
        for (ValidationCallback callback : callbacks) {
            callback.isValid();
        }
        super.hideKeyboard();
    }

    /**
     * Picks the dialog title by error type, compared case-insensitively: "user_error" gives the
     * user-error title, "APP_ERROR" the app-error title, and anything else, including a null
     * container, the system-error title. The log line adds the error code in brackets, but the
     * dialog shows only the message. A null container shows the generic no-response text. The
     * fragment is dereferenced without a check, so the layout must already be set up.
     */
    public void showErrorDialog(ErrorDataContainer pErrorDataContainer) {
        SessionFragment currentFragment = getP2PFragment();
        String errorType = "SYSTEM_ERROR";
        int errorTitleRes;
        if (pErrorDataContainer != null) {
            errorType = pErrorDataContainer.getErrorType();
        }
        //By default we use system error as a title
        errorTitleRes = R.string.p2p_title_system_error;
        if ("USER_ERROR".equalsIgnoreCase(errorType)) {
            //if the returned error is user error use corresponding title
            errorTitleRes = R.string.p2p_title_user_error;
        } else if ("APP_ERROR".equalsIgnoreCase(errorType)) {
            //handle application error
            errorTitleRes = R.string.p2p_title_app_error;
        }
        if (pErrorDataContainer != null) {
            String message = pErrorDataContainer.getErrorMessage() + " [" + pErrorDataContainer.getErrorCode() + "]";
            AppUtils.logMessage("P2P Service Error", message);
            currentFragment.showErrorWithCodes(pErrorDataContainer.getErrorMessage(), errorTitleRes, R.string.p2p_error_button, R.drawable.icon_dialog_alert_holo_light);
        } else {
            String message = AppUtils.getString(R.string.p2p_error_no_response);
            AppUtils.logMessage("P2P Service Error", message);
            currentFragment.showErrorWithCodes(message, errorTitleRes, R.string.p2p_error_button, R.drawable.icon_dialog_alert_holo_light);
        }
    }

    /**
     * Pops every entry above the bottom one of the tab's stack and clears and drops the bundle
     * stored for each popped key. For example, stack [A, B, C] becomes [A], and the bundles for B
     * and C are cleared. An unknown tag changes nothing.
     */
    public void clearTabStack(String pTag) {
        P2PFragment currentFragment = getP2PFragment();
        Object obj = currentFragment.tabBackStacks.get(pTag);
        if(obj != null) {
            Stack tabStack = (Stack) obj;
            while (tabStack.size() > 1) {
                Object removedKey = tabStack.pop();
                Object removedBundle = currentFragment.tabBundles.get(removedKey);
                if (removedBundle != null) {
                    ((Bundle) removedBundle).clear();
                    currentFragment.tabBundles.remove(removedKey);
                }
            }
        }
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.P2P;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.P2P;
    }

    public void showTabWidget() {
        BaseHostFragment fragment = getP2PFragment();
        if (fragment != null) {
            // Looks up the platform's standard tabs id inside the fragment's root view; without a
            // fragment this does nothing.
            TabWidget tabs = (TabWidget) fragment.rootView.findViewById(android.R.id.tabs);
            tabs.setVisibility(View.VISIBLE);
        }
    }

    public void hideTabWidget() {
        BaseHostFragment fragment = getP2PFragment();
        if (fragment != null) {
            TabWidget tabs = (TabWidget) fragment.rootView.findViewById(android.R.id.tabs);
            tabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFragment(int pRequestId) {
        // The request id is ignored; any refresh only tells the fragment that waiting has
        // finished.
        P2PFragment currentFragment = getP2PFragment();
        if (currentFragment != null) {
            currentFragment.onWaitComplete();
        }
    }

    public void selectActivitiesTab() {
        P2PFragment currentFragment = getP2PFragment();
        // This is the same tag handleUserStatus checks to suppress on-hold dialogs.
        currentFragment.tabHost.setCurrentTabByTag(AppUtils.getString(R.string.p2p_activities_tab_tag));
    }

    public P2PContactsLoaderCallbacks getPaymentController() {
        return getP2PFragment().contactManager;
    }

    @Override
    public void finish() {
        // The flag is reset before stopping, so a second finish call does not stop requests again.
        if(dataManager != null && dataManager.clearOnExit) {
            dataManager.clearOnExit = false;
            dataManager.stopAllRequests();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the request code used by startOobActivity.
        if (requestCode == Integer.valueOf(2)) {
            P2PDataManager dataManager = this.dataManager;
            P2PUserDataContainer userContainer = dataManager.getUserContainer();
            // Undoes the on-hold marker that startOobActivity set if the user is still on hold
            // when the verification flow returns.
            if (userContainer != null && P2PUserStatusEnum.ON_HOLD == userContainer.getStatus()) {
                dataManager.onHoldInOob = false;
            }

            if (resultCode == Activity.RESULT_OK) {
                // On success, the current tab fragment is asked to continue the payment; if there
                // is no fragment or it does not handle the result, the error is logged and the
                // screen moves to account detail.
                if (data.getBooleanExtra("oob_success_key", false)) {
                    P2PFragment fragment = getP2PFragment();
                    if (fragment != null) {
                        P2PPaymentActionEnum action = P2PPaymentActionEnum.CONTINUE_PAYMENT;
                        P2PBaseFragment currentFragment = fragment.getCurrentFragment();
                        boolean success =
                                currentFragment != null
                                        && currentFragment.handleOtherResult(action, data);

                        if (!success) {
                            AppUtils.logMessage("P2P OOB Error",
                                    "No fragment to handle OOB notification.");
                            goToAccountDetail();
                        }
                    }
                } else {
                    //OOB wasn't successful
                    P2POobErrorEnum errorType = (P2POobErrorEnum) data
                            .getSerializableExtra("oob_error_type_key");

                    // Service errors and missing destinations go to handleContactsResult. Any
                    // other error type, including a missing extra that reads as null, fails the
                    // payment through handleOtherResult. Both paths set clearOnExit so that a
                    // later finish stops outstanding requests.
                    if (errorType == P2POobErrorEnum.OOB_SERVICE_ERROR
                            || errorType == P2POobErrorEnum.OOB_NO_DESTINATIONS) {
                        this.dataManager.clearOnExit = true;

                        P2PFragment fragment = getP2PFragment();
                        if (fragment != null) {
                            P2PBaseFragment currentFragment = fragment
                                    .getCurrentFragment();
                            boolean success = (currentFragment != null && currentFragment
                                    .handleContactsResult(errorType, data));

                            if (!success) {
                                AppUtils.logMessage("P2P OOB Error",
                                        "No fragment to handle OOB error notification");
                                goToAccountDetail();
                            }
                        }
                    } else {
                        this.dataManager.clearOnExit = true;

                        P2PFragment fragment = getP2PFragment();
                        P2PPaymentActionEnum action = P2PPaymentActionEnum.FAIL_PAYMENT;
                        P2PBaseFragment currentFragment = fragment
                                .getCurrentFragment();
                        boolean success = (currentFragment != null && currentFragment
                                .handleOtherResult(action, data));

                        if (!success) {
                            AppUtils.logMessage("P2P OOB Error",
                                    "No fragment to handle OOB notification.");
                            goToAccountDetail();
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //OOB Canceled, go back to the account details
                goToAccountDetail();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets clearOnExit before calling finish, so finish stops all outstanding requests as it
     * leaves.
     */
    public final void goToAccountDetail() {
        if (dataManager != null) {
            dataManager.clearOnExit = true;
        }
        startActivity(new Intent(this, AccountDetailActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle pState) {
        super.onCreate(pState);
        // The manager is created before the permission check, so onResume can initialise P2P data
        // even when the layout is still waiting for permission.
        dataManager = new P2PDataManager(getApplicationContext(), this);

        savedBundle = pState;
        // When the helper reports a request already in progress, or returns false, the layout is
        // left to onRequestPermissionsResult with request code 6, which uses savedBundle.
        if (!PermissionHelper.permissionRequested && PermissionHelper.requestActivityPermission(this, Manifest.permission.READ_CONTACTS, 6)) {
            setupLayout(pState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logMessage("P2PDataManager", "stopAllRequests");
        // Stops P2PService through the data manager's stored context.
        Intent intent = new Intent(dataManager.context, P2PService.class);
        dataManager.context.stopService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
        AppUtils.logMessage("P2PDataManager", "paused");
        // Removes the network listener registered under P2PService.startTime.
        AppSession.getInstance().removeNetworkListener(P2PService.startTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 6 matches the contacts permission request in onCreate. If permission is denied,
        // only the explanation dialog is shown and the layout is never built.
        if (requestCode == 6) {

            //Reset this flag so that the permission can be requested again
            PermissionHelper.permissionRequested = false;

            if (PermissionHelper.allGranted(grantResults)) {
                setupLayout(savedBundle);
            } else {
                PermissionHelper.showPermissionDeniedDialog(this, R.string.contact_permission_explanation_title,
                        R.string.error_contact_permission_denied, true);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle pState) {
        super.onRestoreInstanceState(pState);
        // This runs after onCreate, so the data manager normally exists; its retry, error, reload,
        // clear-on-exit and on-hold flags are restored from the saved bundle.
        fragmentStateBundle = pState.getBundle("p2p_fragment_state_bundle");
        if (dataManager != null) {
            dataManager.retryCount = pState.getInt("p2p_datamanager_retry_count");
            dataManager.hasError = pState.getBoolean("p2p_datamanager_is_error");
            dataManager.isReload = pState.getBoolean("p2p_datamanager_is_reload");
            dataManager.clearOnExit = pState.getBoolean("p2p_datamanager_do_clear_on_exit");
            dataManager.onHoldInOob = pState.getBoolean("p2p_datamanager_on_hold_in_oob");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        dataManager.initializeP2PData();
        
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_ENTRY_BEGIN);
    }

    @Override
    public void onSaveInstanceState(Bundle pState) {
        // Any Throwable thrown while saving is caught and logged, so a failed save does not crash
        // the activity.
        try {
            super.onSaveInstanceState(pState);
            pState.putBundle("p2p_fragment_state_bundle", fragmentStateBundle);
            if (dataManager != null) {
                dataManager.saveState(pState);
            }
        } catch (Throwable pT) {
            AppUtils.logMessage("P2PActivity", "error while saving state: " + pT.getMessage());
        }
    }

	/**
	 * The data manager always receives true for its third argument; wait only controls whether the
	 * fragment shows its spinner. The loading text depends only on the last id: for [fee, post]
	 * the last id is post, so the sending-payment text is used. An empty array is treated as id 0.
	 */
	public void makeRequests(int pRequests[], Bundle[] pBundles, boolean wait) {
        AppUtils.logMessage("P2PDataManager", "makeRequest" + Arrays.toString(pRequests));
		dataManager.startRequests(pRequests, pBundles, true);
        P2PFragment fragment = getP2PFragment();
		if (fragment != null) {
            int msg;
            int lastRequest = 0;
            if (pRequests.length > 0) {
                lastRequest = pRequests[pRequests.length - 1];
            }
            switch (lastRequest) {
                // The fee and send-payment requests pick their loading texts. Any other id clears
                // the message.
                case BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE:
                    msg = R.string.load_calculating_fee;
                    break;

                case BaseRequestCreator.REQUEST_P2P_POST_PAYMENT:
                    msg = R.string.load_sending_payment;
                    break;

                default:
                    msg = 0;
                    break;
            }

            fragment.loadingMessageId = msg;

            if (wait) {
                fragment.startWaiting();
            }
        }
	}

    public void makeRequest(int requestId, Bundle pArguments, boolean wait) {
	    // Wraps one request and its arguments in one-element arrays for makeRequests.
	    makeRequests(new int[] {requestId}, new Bundle[] {pArguments}, wait);
    }

    public void navigateToFragment(String pTabTag, Class<?> pFragmentClass, Bundle pState) {
        // Always adds the new fragment to the tab's back stack; use navigateToFragmentWithFlag to
        // choose.
        getP2PFragment().replaceTabFragment(pTabTag, pFragmentClass, pState, true);
    }//end navigateToFragment

    public void navigateToFragmentWithFlag(String pTabTag, Class<?> pFragmentClass, Bundle pState, boolean pAddFragmentToBackStack) {
        getP2PFragment().replaceTabFragment(pTabTag, pFragmentClass, pState, pAddFragmentToBackStack);
    }

    /**
     * Marks onHoldInOob when the user is on hold; onActivityResult clears it again. The payment
     * and transaction id extras are the ones P2POOBActivity reads in onCreate, and request code 2
     * routes the result back to onActivityResult.
     */
    public void startOobActivity(String pName, String pToken, P2PContactTokenTypeEnum pTokenType, P2PMoney pAmount, String pPaymentId, String pTrnxid) {
    	P2PDataManager p2pDataManager = this.dataManager;
        P2PUserDataContainer userContainer = p2pDataManager.getUserContainer();
        if(userContainer != null && P2PUserStatusEnum.ON_HOLD == userContainer.getStatus()) {
        	p2pDataManager.onHoldInOob = true;
        }

        Intent intent = new Intent(this, P2POOBActivity.class);
        intent.putExtra("p2p_contact_name_key", pName);
        intent.putExtra("p2p_contact_token_key", pToken);
        intent.putExtra("p2p_contact_type_key", pTokenType.value());
        intent.putExtra("p2p_amount_entry_key", pAmount);
        intent.putExtra("p2p_paymentid_entry_key", pPaymentId);
        intent.putExtra("p2p_trnxid_entry_key", pTrnxid);

        startActivityForResult(intent, Integer.valueOf(2));
    }

    /**
     * The lookup result is cached once it is non-null. Before setupLayout has inflated the layout
     * it returns null, so callers that skip the null check must only run after layout setup.
     */
    public final P2PFragment getP2PFragment() {
		if (p2pFragment == null) {
			FragmentManager fm = getSupportFragmentManager();
			p2pFragment = (P2PFragment) fm.findFragmentById(R.id.fragment_p2p);
		}
		return p2pFragment;
    }

    public final void setupLayout(Bundle pState) {
        final int resId = R.layout.p2p_activity;
        final int[] fragmentIds = new int[] {R.id.fragment_p2p};
        PlatformUtils.isTabletDevice();

        // Stores the flag on the activity as well as in a local; when true, the home-up button is
        // disabled.
        boolean isBottomNavItem = isBottomNavigationItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        // only show the "home up" button when not opened from the bottom navigation menu
        ActionBarWrapper wrapper = actionBarWrapper;
        wrapper.homeUpEnabled = !isBottomNavItem;
        wrapper.applyHomeOptions();
        setUpContentView(resId, fragmentIds, false);

        // The registration toast only shows on a fresh start, so recreating the activity from
        // saved state does not show it again.
        if (pState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                registeredUser = intent.getBooleanExtra("P2P_REGISTERED_USER",
                        false);
                if (registeredUser) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            R.string.p2p_registration_success_message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 100);
                    toast.show();
                }
            }
        }
    }

    public boolean isFragmentVisible() {
		// Returns the fragment's back-press result, not its visibility.
		return getP2PFragment().handleBackPressed();
    }
}
