/*
 * Hosts a pay tab and an activities tab inside a P2PTabHost, and keeps a stack of fragment class
 * names for each tab so that replaceTabFragment and handleBackPressed can swap fragments forward
 * and back within a tab. onSaveInstanceState writes the tab bundles, back stacks, current tab and
 * its class, access state, waiting flag and loaded contacts. onActivityCreated reads them back
 * before it builds both tabs. The dialogState field gates the sign-on dialogs: showDialogState
 * moves it away from 1 only while it is 1, createDialog builds dialog 104 from it, and the dialog
 * buttons set it back to 1. Dialing support runs through dialSupportPhone, a CALL_PHONE permission
 * request answered in onRequestPermissionsResult, and startPhoneListening, which registers a
 * CallStateListener that onResume and onDestroy unregister.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.p2p.P2PTabHost;

import app.surface.EnumLookup;

import app.ui.listeners2.P2PActivitiesFragment;
import app.ui.listeners2.P2PContactListFragment;
import app.ui.listeners2.P2PFirstClickListener;
import app.ui.listeners2.P2PSecondClickListener;
import app.ui.listeners2.P2PThirdClickListener;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.session.AppSession;
import app.callbacks.HostActivityBehavior;
import app.p2p.P2PContactsLoaderCallbacks;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.P2PBaseFragment;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Hosts the P2P pay and activities tabs and shows the P2P sign-on alert dialogs.
 */
public class P2PFragment extends SessionFragment {

    /**
     * Listener registered by startPhoneListening, or null when no call is being tracked. onResume
     * and onDestroy stop it and clear it, and dialSupportPhone stops it before dialing again.
     */
    public P2PFragment.CallStateListener callStateListener;
    /**
     * Maps each tab tag to a stack of fragment class names: replaceTabFragment pushes onto it and
     * handleBackPressed pops from it. onActivityCreated creates it with entries for the pay and
     * activities tags.
     */
    public Map<String, Stack<String>> tabBackStacks;
    /**
     * Argument bundles keyed by fragment class name. getTabBundle creates them lazily, and every
     * instantiation of that class reuses the same bundle, so options merged into it persist for
     * later instances.
     */
    public Map<String, Bundle> tabBundles;
    public P2PContactsLoaderCallbacks contactManager;
    /**
     * The value 1 means no sign-on dialog is pending. showDialogState sets other values, and the
     * dialog buttons reset it to 1. startWaiting only shows the loading dialog while it is 1.
     */
    public int dialogState = 1;
    /**
     * Set to 2 when a hold dialog with a neutral button is built; at 2, switching back to the pay
     * tab requests contacts again. It is saved and restored by name through EnumLookup.
     */
    public int accessState = 1;
    /**
     * Read from the IS_BOTTOM_NAVIGATION_MENU_ITEM intent extra; when true, handleBackPressed
     * turns off the action bar's home-up option.
     */
    public boolean isBottomNavigationItem;
    /**
     * True while startWaiting's loading dialog is up; restored from saved state so
     * shouldHandleNetworkError keeps its answer after recreation.
     */
    public boolean isWaiting;
    /**
     * The support number chosen in dialSupportPhone, dialed by startPhoneListening.
     */
    private String supportPhoneNumber;

    /**
     * Returns false while a pay wait is in progress, and true otherwise.
     */
    @Override
    public boolean shouldHandleNetworkError() {
        return !this.isWaiting;
    }

    @Override
    public void onLoginRequired() {
        // Only looks up the current tab fragment; nothing is forwarded to it.
        getCurrentFragment();
    }

    /**
     * Forwards the callback to the current tab's fragment, if there is one.
     */
    @Override
    public void onBeforeDestroy() {
        SessionFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onBeforeDestroy();
        }
    }

    /**
     * Delegates to the fragment registered under the current tab tag, and returns false when there
     * is none.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {
        BaseHostFragment fragment = (SessionFragment) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag());
        return fragment != null && fragment.handleKeyDown(event);
    }

    //region getter
    public final Bundle getTabBundle(String tag) {
        // The first request for a tag stores an empty bundle, so every later call with that tag
        // returns the same non-null instance.
        Bundle b = this.tabBundles.get(tag);
        if (null == b) {
            b = new Bundle();
            this.tabBundles.put(tag, b);
        }

        return b;
    }

    /**
     * Returns null whenever tabHost is null, as it is before onActivityCreated and after
     * onDestroyView.
     */
    public P2PBaseFragment getCurrentFragment() {
        return this.tabHost != null ? (P2PBaseFragment) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag()) : null;
    }
    //endregion



    //region tabs and calls
        public P2PTabHost tabHost;
    /**
     * The child fragment manager, assigned in onCreateView. Tab fragments are looked up in it by
     * their tab tag.
     */
    public FragmentManager fragmentManager;

    /**
     * Tracks call state when dialing the supporting phone
     */

    public class CallStateListener extends PhoneStateListener {
        // Set once the call goes off-hook, so that an idle state only stops listening after a call.
        public boolean callInProgress = false;


        //region Accessors
        public void stopListening() {
            // Reaches TelephonyManager through the fragment's activity; passing LISTEN_NONE
            // unregisters this listener.
            TelephonyManager manager = (TelephonyManager) P2PFragment.this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
        //endregion


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Example: the states idle, off-hook, idle stop listening at the second idle. The
                // first idle arrives before callInProgress is set, so it leaves the listener
                // registered.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (this.callInProgress) {
                        stopListening();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    this.callInProgress = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                default:
                    AppUtils.logMessage("EndCallListener", "Unhandled state = " + state);
                    break;
            }

        }
    }

    /**
     * If supportPhoneNumber is empty, the number comes from the FI configuration instead. Dialing
     * happens before the listener is registered, and the new listener replaces callStateListener;
     * dialSupportPhone stops any earlier listener before it gets here.
     */
    public final void startPhoneListening() {
        String phone = this.supportPhoneNumber;
        if (TextUtils.isEmpty(phone)) {
            FISpecificConfiguration config = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
            phone = config.getPhone().getPhoneNumber();
        }
        AppUtils.dialPhone(phone);
        this.callStateListener = new CallStateListener();
        TelephonyManager manager = (TelephonyManager) this.hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Removes the target class name from currentTag's back stack, so a class being shown is not
     * also waiting in that stack. handleBackPressed passes null for currentTag; HashMap.get(null)
     * then finds no stack, and nothing is removed. Here tag is a fragment class name, used both as
     * the bundle key and as the class given to Fragment.instantiate.
     */
    public final P2PBaseFragment instantiateTabFragment(String currentTag, String tag, Bundle options) {
        Stack<String> BackStack = this.tabBackStacks.get(currentTag);
        if (BackStack != null && !BackStack.isEmpty()) {
            BackStack.remove(tag);
        }

        // Options are merged into the stored bundle rather than a copy, so they also reach later
        // instances of the same class, including ones created by back navigation.
        Bundle b = getTabBundle(tag);
        if (options != null) {
            b.putAll(options);
        }

        return (P2PBaseFragment) Fragment.instantiate(getActivity(), tag, b);
    }

    /**
     * Builds a non-cancelable alert from the p2p_signon alert layout, where a resource id of -1
     * hides the message or that button. Positive calls dialSupportPhone. Neutral closes the dialog
     * and switches to the activities tab. Negative calls dismissAlert, which may finish the host.
     */
    public final Dialog createHoldAlertDialog(@StringRes int titleResId, @StringRes int messageResId, @StringRes int positiveResId, @StringRes int neutralResId, @StringRes int negativeResId) {
        Typeface typeface = BankingHelper.loadRobotoTypeface(this.appContext, 13);

        Dialog holdAlertDialog = new Dialog(getActivity(), R.style.p2p_signon_alert_popup);
        holdAlertDialog.setCancelable(false);

        // A window feature must be requested before setContentView, and the left-icon drawable can
        // only be set once that feature exists, so these calls must stay in this order.
        holdAlertDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        holdAlertDialog.setTitle(titleResId);
        holdAlertDialog.setContentView(R.layout.p2p_signon_alert_dialog_layout);
        holdAlertDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light);
        TextView alertTitle = (TextView) holdAlertDialog.findViewById(android.R.id.title);
        // Allows long titles to wrap instead of being cut to a single line.
        alertTitle.setSingleLine(false);

        // Message
        TextView alertMessage = (TextView) holdAlertDialog.findViewById(R.id.p2p_signon_message);
        // Example: the restricted hold case passes -1 here, so only the title and the three
        // buttons are shown.
        if (-1 == messageResId) {
            alertMessage.setVisibility(View.GONE);
        } else {
            alertMessage.setTypeface(typeface);
            alertMessage.setText(messageResId);
        }

        // Positive Button
        TextView alertPositiveButton = (TextView) holdAlertDialog.findViewById(R.id.p2p_signon_pos_btn);
        if (-1 == positiveResId) {
            alertPositiveButton.setVisibility(View.GONE);
        } else {
            alertPositiveButton.setTypeface(typeface);
            alertPositiveButton.setText(positiveResId);
            alertPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dialSupportPhone may end by opening AccountDetailActivity and finishing the
                    // host when no number can be dialed.
                    P2PFragment.dialSupportPhone(P2PFragment.this);
                }
            });
        }

        // Neutral Button
        TextView alertNeutralButton = (TextView) holdAlertDialog.findViewById(R.id.p2p_signon_neu_btn);
        if (-1 == neutralResId) {
            alertNeutralButton.setVisibility(View.GONE);
        } else {
            // accessState becomes 2 when the dialog is built, not when the button is clicked.
            this.accessState = 2;
            alertNeutralButton.setTypeface(typeface);
            alertNeutralButton.setText(neutralResId);
            alertNeutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    P2PFragment fragment = P2PFragment.this;
                    // onDone and the reset of dialogState to 1 let a later showDialogState show a
                    // dialog again. Selecting the activities tab also runs TabChangeListener if
                    // the tab actually changes.
                    fragment.onDone();
                    fragment.dialogState = 1;
                    fragment.tabHost.setCurrentTabByTag(AppUtils.getString(R.string.p2p_activities_tab_tag));
                }
            });
        }

        // Negative Button
        TextView alertNegativeButton = (TextView) holdAlertDialog.findViewById(R.id.p2p_signon_neg_btn);
        if (-1 == negativeResId) {
            alertNegativeButton.setVisibility(View.GONE);
        } else {
            alertNegativeButton.setTypeface(typeface);
            alertNegativeButton.setText(negativeResId);
            alertNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    P2PFragment.dismissAlert(P2PFragment.this);
                }
            });
        }

        // Show the alert
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes and overrides only the size, so the dialog wraps
        // its content instead of taking the theme's width.
        layoutParams.copyFrom(holdAlertDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holdAlertDialog.getWindow().setAttributes(layoutParams);

        return holdAlertDialog;
    }

    /**
     * Creates the indicator view of a P2P tab.
     */
    public final View createTabIndicator(int textResId) {
        // Builds a vertical layout holding one centered text view, with the p2p_tab_selector
        // background and a fixed height and bottom padding taken from dimension resources.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.p2p_tab_selector));

        Typeface typeface = BankingHelper.loadRobotoTypeface(this.appContext, 11);

        TextView tabTextView = new TextView(getActivity());
        tabTextView.setText(textResId);
        tabTextView.setTypeface(typeface);
        tabTextView.setTextColor(getResources().getColor(R.color.white));
        tabTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tabTextView.setHeight(getResources().getDimensionPixelSize(R.dimen.p2p_tab_height));
        tabTextView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.p2p_tab_bottom_padding));

        layout.addView(tabTextView);

        return layout;
    }
    //endregion

    //region dialog helper

    /**
     * Shows the sign-on dialog for the given state, e.g. when the user is restricted or suspended.
     */
    public final void showDialogState(int newDialogState) {
        // A dialog is shown only on a change away from 1; while one is pending, further calls are
        // ignored until a button resets dialogState. Example: dialogState 1 and a call with 3 give
        // dialogState 3, stop the wait and show dialog 104; a following call with 5 does nothing.
        // Passing 1 never shows anything.
        if (1 == this.dialogState &&
                1 != newDialogState) {
            this.dialogState = newDialogState;
            // The loading dialog is dismissed first. Because startWaiting requires dialogState 1,
            // no new wait can start while this dialog is pending.
            stopWaiting();
            showDialogById(104);
        }
    }
    //endregion

    //region  Override SessionFragment
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Defaults to false when the activity has no intent.
        this.isBottomNavigationItem = false;
        if (getActivity().getIntent() != null) {
            this.isBottomNavigationItem = getActivity().getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        }

        // Both maps are rebuilt on every activity creation, and saved contents are added back
        // below.
        this.tabBundles = new HashMap();
        this.tabBackStacks = new HashMap(2);
        this.tabBackStacks.put(AppUtils.getString(R.string.p2p_pay_tab_tag), new Stack<String>());
        this.tabBackStacks.put(AppUtils.getString(R.string.p2p_activities_tab_tag), new Stack<String>());
        this.contactManager = new P2PContactsLoaderCallbacks(getActivity(), getLoaderManager());

        P2PContactEntry[] entries = null;
        if (savedInstanceState != null) {
            Parcelable[] parcelables = savedInstanceState.getParcelableArray("p2p_key_contact_links");
            if (parcelables != null) {
                // Each parcelable was saved from contactsByName values, so it is cast back to
                // P2PContactEntry and used to rebuild the lookup maps without running a query.
                entries = new P2PContactEntry[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    entries[i] = (P2PContactEntry) parcelables[i];
                }

                this.contactManager.buildLookupMaps(entries);
            }
        }

        // Without restored contacts, start a new contacts query.
        if (null == entries && this.contactManager.loaderManager != null) {
            Bundle args = new Bundle();
            // Uses loader id 0 with an empty bundle; contactManager is passed as the callbacks and
            // so receives the query results.
            this.contactManager.loaderManager.initLoader(0, args, this.contactManager);
        }

        String currentTabTag = AppUtils.getString(R.string.p2p_pay_tab_tag); // set the initial tab to the P2P pay tab
        // Default fragment class for each tab. A saved current-tab class replaces only the default
        // for the tab that was current.
        Class<?> paySelected = P2PContactListFragment.class;
        Class<?> activitiesSelected = P2PActivitiesFragment.class;

        if (savedInstanceState != null) {

            // Replaces the pay-tab default with the tab that was current when state was saved.
            currentTabTag = savedInstanceState.getString("p2p_key_current_tab_tag");

            // Restore back stack
            for (Map.Entry<String, Stack<String>> e : this.tabBackStacks.entrySet()) {
                Stack<String> stack = e.getValue();
                // Each stack was saved under its tab tag, ordered from bottom to top, so addAll
                // restores the same push order with the same top element.
                String[] storedStack = savedInstanceState.getStringArray(e.getKey());
                if (storedStack != null) {
                    stack.addAll(Arrays.asList(storedStack));
                }
            }

            // Restore required access state.
            String accessState = savedInstanceState.getString("p2p_key_access_state");
            // accessState was saved as a name, and EnumLookup turns it back into its int value.
            this.accessState = EnumLookup.P2PAccessStateEnum_valueOf(accessState);

            // Restore tab bundles
            String[] tabBundles = savedInstanceState.getStringArray("p2p_key_bundle_map");
            // The key list tells which class-name keys were saved; only bundles actually present
            // under those keys are put back.
            for (String key : tabBundles) {
                Bundle b = savedInstanceState.getBundle(key);
                if (null != b) {
                    this.tabBundles.put(key, b);
                }
            }

            // Restore tab classes used.
            String currentTabClass = null;
            // Only the current tab's class was saved, so the other tab keeps its default. An
            // unknown class name is logged, and both defaults remain.
            try {
                currentTabClass = savedInstanceState.getString("p2p_key_current_tab_class");
                if (null != currentTabClass) {
                    String payTabTag = AppUtils.getString(R.string.p2p_pay_tab_tag);
                    if (payTabTag.equals(currentTabTag)) {
                        paySelected = Class.forName(currentTabClass);
                    } else {
                        activitiesSelected = Class.forName(currentTabClass);
                    }
                }
            } catch (ClassNotFoundException e) {
                AppUtils.logMessage("P2PFragment", "Bad class name in bundle for tab: " + currentTabClass);
            }

            this.isWaiting = savedInstanceState.getBoolean("p2p_key_is_waiting");
        }

        // Id 0 is not 104, so createDialog passes it on to SessionFragment.createDialog.
        showDialogById(0);

        // The tab host is found in the view inflated by onCreateView, which runs before
        // onActivityCreated.
        this.tabHost = (P2PTabHost) this.rootView.findViewById(android.R.id.tabhost);
        // Tab fragments are managed by the child fragment manager and placed in the realtabcontent
        // container.
        this.tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        TabHost.TabSpec paySpec = this.tabHost.newTabSpec(AppUtils.getString(R.string.p2p_pay_tab_tag));
        paySpec.setIndicator(createTabIndicator(R.string.p2p_pay_tab_label));
        // Each tab's first fragment gets its bundle from tabBundles under its class name, the same
        // key instantiateTabFragment uses later.
        this.tabHost.addFragmentTab(
                paySpec,
                paySelected,
                getTabBundle(paySelected.getName()));


        TabHost.TabSpec activitiesSpec = this.tabHost.newTabSpec(AppUtils.getString(R.string.p2p_activities_tab_tag));
        activitiesSpec.setIndicator(createTabIndicator(R.string.p2p_activities_tab_label));
        this.tabHost.addFragmentTab(
                activitiesSpec,
                activitiesSelected,
                getTabBundle(activitiesSelected.getName()));

        // The saved tab is selected before the listener is attached, so restoring a tab does not
        // clear payments or request contacts.
        this.tabHost.setCurrentTabByTag(currentTabTag);
        this.tabHost.setOnTabChangedListener(new P2PFragment.TabChangeListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned here so that onActivityCreated and the key handlers can look up tab fragments.
        this.fragmentManager = getChildFragmentManager();
        // Inflated without a parent; the fragment framework attaches the returned view.
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_layout, null);

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the call listener so it does not keep receiving call states after the
        // fragment is destroyed.
        if (this.callStateListener != null) {
            this.callStateListener.stopListening();
            this.callStateListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing tabHost makes getCurrentFragment return null once the view is gone.
        this.tabHost = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 matches the one used in dialSupportPhone. Resetting permissionRequested
        // lets a later dialSupportPhone ask again.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                //If permission is granted, then go for making a call.
                this.startPhoneListening();
                return;
            }

            //If not, explain user the importance of the permission;
            PermissionHelper.showPermissionDeniedDialog(
                    getActivity(),
                    R.string.phonecall_permission_explanation_title,
                    R.string.error_phonecall_permission_denied,
                    true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any listener still registered is removed when the fragment resumes, so call tracking
        // only spans the time the fragment is not resumed.
        if (this.callStateListener != null) {
            this.callStateListener.stopListening();
            this.callStateListener = null;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Requires tabHost and a fragment under the current tab. That fragment's class name is
        // stored so onActivityCreated can show the same class in that tab again.
        String currentTabTag = this.tabHost.getCurrentTabTag();
        outState.putString("p2p_key_current_tab_tag", currentTabTag);

        // Store access level state.
        outState.putString("p2p_key_access_state", EnumLookup.P2PAccessStateEnum_name(this.accessState));

        // Store current tab class
        P2PBaseFragment currentFragment = (P2PBaseFragment) this.fragmentManager.findFragmentByTag(currentTabTag);
        outState.putString("p2p_key_current_tab_class", currentFragment.getClass().getName());

        // Store back stack
        for (Map.Entry<String, Stack<String>> e : this.tabBackStacks.entrySet()) {
            Stack<String> stack = e.getValue();
            // Stack.toArray lists elements from bottom to top, and each array is stored directly
            // under its tab tag as the key.
            String[] storedStack = new String[stack.size()];
            stack.toArray(storedStack);
            outState.putStringArray(e.getKey(), storedStack);
        }


        // The key list is stored so onActivityCreated knows which bundles to read back; each
        // bundle goes under its own class-name key.
        Set<String> bundleMap = this.tabBundles.keySet();
        String[] keys = new String[bundleMap.size()];
        bundleMap.toArray(keys);
        outState.putStringArray("p2p_key_bundle_map", keys);
        for (Map.Entry<String, Bundle> e : this.tabBundles.entrySet()) {
            outState.putBundle(e.getKey(), e.getValue());
        }

        if (null != this.contactManager) {
            Map<String, P2PContactEntry> contacts = this.contactManager.contactsByName;
            if (null != contacts) {
                // Contacts are saved as a parcelable array of contactsByName values.
                // onActivityCreated casts them back and rebuilds the lookup maps instead of
                // querying again.
                Parcelable[] parcelables = new Parcelable[contacts.size()];
                this.contactManager.contactsByName.values().toArray(parcelables);
                outState.putParcelableArray("p2p_key_contact_links", parcelables);
            }
        }

        outState.putBoolean("p2p_key_is_waiting", this.isWaiting);
    }

    @Override
    public Dialog createDialog(int id) {
        // The requested id is recorded in SessionFragment.dialogRequestCode for every id, before
        // either branch runs.
        SessionFragment.dialogRequestCode = id;
        // Only id 104 is handled here. Its content depends on dialogState, mapped through
        // EnumLookup.decrement. An unmatched index returns null.
        if (id != 104) {
            return super.createDialog(id);
        }

        Dialog dialog = null;
        switch (EnumLookup.decrement(this.dialogState)) {
            case 1: {
                Typeface typeface = BankingHelper.loadRobotoTypeface(this.appContext, 13);

                // A plain popup with its own layout and an OK button. Only the typefaces are set
                // here, and P2PThirdClickListener handles the click with this fragment.
                dialog = new Dialog(getActivity(), R.style.p2p_signon_popup);
                dialog.setContentView(R.layout.p2p_signon_popup_nodata_layout);
                dialog.setCancelable(false);

                // Title
                TextView message = (TextView) dialog.findViewById(R.id.p2p_signon_message);
                message.setTypeface(typeface);

                // Button
                TextView button = (TextView) dialog.findViewById(R.id.p2p_signon_ok_btn);
                button.setTypeface(typeface);
                button.setOnClickListener(new P2PThirdClickListener(this));

                // Show the alert
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                break;
            }
            case 2: {
                // Restricted hold: no message, and all three buttons are shown.
                dialog = createHoldAlertDialog(R.string.p2p_user_restricted_hold_alert_title,
                        -1,
                        R.string.p2p_user_restricted_hold_alert_positive_button, R.string.p2p_user_restricted_hold_alert_neutral_button, R.string.p2p_user_restricted_hold_alert_negative_button);
                break;
            }
            case 3: {
                // The mobile hold here and the web hold in the next case show a message and no
                // positive button. Their neutral button still sets accessState to 2.
                dialog = createHoldAlertDialog(R.string.p2p_user_mobile_hold_alert_title, R.string.p2p_user_mobile_hold_alert_message, -1, R.string.p2p_user_mobile_hold_alert_neutral_button, R.string.p2p_user_mobile_hold_alert_negative_button);
                break;
            }
            case 4: {
                dialog = createHoldAlertDialog(R.string.p2p_user_web_hold_alert_title, R.string.p2p_user_web_hold_alert_message, -1, R.string.p2p_user_web_hold_alert_neutral_button, R.string.p2p_user_web_hold_alert_negative_button);
                break;
            }
            case 5: {
                Typeface typeface = BankingHelper.loadRobotoTypeface(this.appContext, 13);

                dialog = new Dialog(getActivity(), R.style.p2p_signon_alert_popup);
                dialog.setCancelable(false);

                // Follows the same feature, content view, then icon order as
                // createHoldAlertDialog.
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setTitle(R.string.p2p_user_suspened_alert_title);
                dialog.setContentView(R.layout.p2p_signon_suspended_dialog_layout);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light);

                // Message
                TextView message = (TextView) dialog.findViewById(R.id.p2p_suspended_message);
                message.setTypeface(typeface);

                // Cancel Button
                TextView cancelButton = (TextView) dialog.findViewById(R.id.p2p_suspened_cancel_btn);
                cancelButton.setTypeface(typeface);
                // The cancel and call buttons each receive this fragment through their listener
                // classes.
                cancelButton.setOnClickListener(new P2PFirstClickListener(this));

                // Call Button
                TextView callButton = (TextView) dialog.findViewById(R.id.p2p_suspened_call_btn);
                callButton.setTypeface(typeface);
                callButton.setOnClickListener(new P2PSecondClickListener(this));

                // Show the alert
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);

                break;
            }
            case 6: {
                // The no-account alert here and the low-balance alert in the next case show only
                // the title, with neutral and negative buttons.
                dialog = createHoldAlertDialog(R.string.p2p_no_account_alert_title, -1, -1, R.string.p2p_no_account_alert_neutral_button, R.string.p2p_no_account_alert_negative_button);
                break;
            }
            case 7: {
                dialog = createHoldAlertDialog(R.string.p2p_low_balance_alert_title, -1, -1, R.string.p2p_low_balance_alert_neutral_button, R.string.p2p_low_balance_alert_negative_button);
                break;
            }
        }

        return dialog;
    }

    //endregion

    //region back and key handling
    public boolean handleBackPressed() {
        // Pops the top class name from the current tab's back stack and swaps in a new instance of
        // it; returns false when the stack is empty or missing.
        String tabTag = this.tabHost.getCurrentTabTag();

        AppUtils.logMessage("Back Pressed", "tab=" + tabTag);

        Stack<String> BackStack = this.tabBackStacks.get(tabTag);
        String tag = null;
        // Example: with pay stack [A, B] while showing C, one back press shows B and leaves [A]. A
        // second press shows A and leaves []. A third press returns false.
        if (BackStack != null && !BackStack.isEmpty()) {
            tag = BackStack.pop();
        }

        AppUtils.logMessage("Back Pressed", "frag=" + tag);
        boolean handled = false;

        if (null != tag) {
            P2PBaseFragment fromF = (P2PBaseFragment) this.fragmentManager.findFragmentByTag(tabTag);
            if (fromF != null) {
                // The outgoing fragment is marked refreshing true here, whereas replaceTabFragment
                // marks it false.
                fromF.setRefreshing(true);
            }

            // A null currentTag leaves every stack unchanged; the new instance receives the stored
            // bundle for its class.
            P2PBaseFragment toF = instantiateTabFragment(null, tag, null);

            // Execute the swap.
            this.tabHost.swapTabFragment(tabTag, fromF, toF);
            handled = true;
        }

        // The home-up option is applied again on every back press, handled or not, and is disabled
        // when the screen was opened as a bottom navigation item.
        if (getActivity() instanceof IFSActivityController) {
            ActionBarWrapper actionBarWrapper = ((IFSActivityController) getActivity()).actionBarWrapper;
            actionBarWrapper.homeUpEnabled = !isBottomNavigationItem;
            actionBarWrapper.applyHomeOptions();
        }

        return handled;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is first checked against the current fragment's conflict state, then offered to the
        // tab back stack. Other keys go to the fragment, and anything left unhandled goes to
        // SessionFragment.
        P2PBaseFragment fragment = (P2PBaseFragment) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag());

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fragment.shouldShowConflict()) {
                // Do Nothing
                return true;
            }
            if (handleBackPressed()) {
                // The tab's back stack handled it.
                return true;
            }
        } else if (fragment != null && fragment.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.handleKeyEvent(keyCode, event);
    }

    //endregion

    //region Inner Class (s)
    public class TabChangeListener implements TabHost.OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // tabId is compared with the activities tag ignoring case, but with the pay tag
            // exactly. When accessState is 2, moving to pay asks the host's dataManager for
            // contacts, which needs the host activity to be a P2PActivity.
            if (tabId.equalsIgnoreCase(AppUtils.getString(R.string.p2p_activities_tab_tag))) {
                // Switching to the P2P activities tab clears the cached payments data.
                AppSession session = AppSession.getInstance();
                P2PPaymentsDataContainer payments = (P2PPaymentsDataContainer) session.dataContainers.get(P2PPaymentsDataContainer.class.getName());
                if (payments != null) {
                    // Clearing the list before the removal also empties it for any code still
                    // holding this container.
                    payments.getPayments().clear();
                }
                AppSession.getInstance().dataContainers.remove(P2PPaymentsDataContainer.class.getName());
            } else if (2 == P2PFragment.this.accessState &&
                    AppUtils.getString(R.string.p2p_pay_tab_tag).equals(tabId)) {
                // Moved from activities back to pay contacts so refresh contacts
                ((P2PActivity) P2PFragment.this.getActivity()).dataManager.sendSingleRequest(BaseRequestCreator.REQUEST_P2P_CONTACTS);
            }
        }
    }
    //endregion

    /**
     * Navigate to the given class and information.
     *
     * @param tag
     * @param cls
     * @param options
     * @param isTargetTab
     */
    public void replaceTabFragment(String tag, Class<?> cls, Bundle options, boolean isTargetTab) {

        // The tab's current fragment is found under the tab tag, the same lookup
        // getCurrentFragment uses.
        P2PBaseFragment fromF = (P2PBaseFragment) this.fragmentManager.findFragmentByTag(tag);
        if (fromF != null) {
            // Test for needless transactions where the old and new clases are the same.
            if (fromF.getClass().getName().equals(cls.getName())) {
                throw new UnsupportedOperationException("Can not replace current fragment with an instance of the same class.");
            }

            fromF.setRefreshing(false);
        }

        // Passing tag as currentTag removes cls from this tab's back stack. Example: with stack
        // [A, B] while showing C, replacing with B and isTargetTab true removes B, then pushes C,
        // giving [A, C].
        P2PBaseFragment toF = instantiateTabFragment(tag, cls.getName(), options);

        // Store the current fragment into the current tab's back stack.
        if (isTargetTab && fromF != null) {
            // Only target-tab replacements are pushed, so a replacement made with isTargetTab
            // false adds no back step.
            Class<? extends P2PBaseFragment> fragmentClass = fromF.getClass();
            Stack<String> BackStack = this.tabBackStacks.get(tag);
            if (BackStack != null) {
                if (fragmentClass != null) {
                    BackStack.push(fragmentClass.getName());
                }
            }
        }

        // Execute the swap.
        this.tabHost.swapTabFragment(tag, fromF, toF);
    }

    /**
     * Resets dialogState so later state changes can show a dialog again. The host is finished only
     * when its activity implements HostActivityBehavior and asks for it.
     */
    public static void dismissAlert(P2PFragment fragment) {
        fragment.onDone();
        fragment.dialogState = 1;
        if (fragment.getActivity() instanceof HostActivityBehavior &&
                (((HostActivityBehavior) fragment.getActivity()).shouldFinishHost())) {
            fragment.finishHost();
        }
    }

    /**
     * Uses the trimmed phone number from P2PFIDataContainer, falling back to the FI configuration
     * number. When the device lacks telephony or no P2PFIDataContainer is stored, it goes straight
     * to opening AccountDetailActivity and finishing the host.
     */
    public static void dialSupportPhone(P2PFragment fragment) {
        fragment.onDone();

        fragment.dialogState = 1;

        AppSession session = AppSession.getInstance();
        P2PFIDataContainer data = (P2PFIDataContainer) session.dataContainers.get(P2PFIDataContainer.class.getName());
        if (PlatformUtils.hasTelephonyFeature() && data != null) {
            // Example: a stored number of only spaces trims to empty, so the configuration number
            // is used instead.
            String phone = null == data.getPhoneNumber() ? null : data.getPhoneNumber().trim();
            if (TextUtils.isEmpty(phone)) {
                FISpecificConfiguration config = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
                phone = null == config.getPhone().getPhoneNumber() ? null : config.getPhone().getPhoneNumber().trim();
            }

            if (!TextUtils.isEmpty(phone)) {
                // Stored so that startPhoneListening, including the call made after the permission
                // result, dials this number.
                fragment.supportPhoneNumber = phone;
                try {
                    if (fragment.callStateListener != null) {
                        fragment.callStateListener.stopListening();
                    }

                    // Request the call permission only if it has not been requested yet.
                    if (!PermissionHelper.permissionRequested &&
                            PermissionHelper.isNotGranted(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
                        // Returns without dialing; onRequestPermissionsResult with code 5
                        // continues to startPhoneListening once the permission is granted. When
                        // permissionRequested is already true, no new request is made and dialing
                        // proceeds.
                        PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.CALL_PHONE, 5);
                        return;
                    }

                    fragment.startPhoneListening();
                    return;
                } catch (ActivityNotFoundException e) {
                    // An ActivityNotFoundException from dialing is logged, and control falls
                    // through to AccountDetailActivity.
                    AppUtils.logMessage("P2PFragment", "Call failed: " + e.getMessage());
                }
            }
        } else {
            AppUtils.logMessage("P2PFragment", "Device does not support telephony.");
        }

        // Reached when no number is available, when telephony or the data container is missing, or
        // when dialing throws ActivityNotFoundException.
        fragment.startActivity(new Intent(fragment.appContext, AccountDetailActivity.class));
        fragment.finishHost();
    }

    /**
     * Start pay waiting
     */
    public final void startWaiting() {
        // Does nothing while already waiting or while dialogState is not 1, so the loading dialog
        // is not shown over a sign-on dialog.
        if (!this.isWaiting && 1 == this.dialogState) {
            AppUtils.logMessage("P2PFragment", "startWaiting");
            this.isWaiting = true;
            showLoadingDialog(this.loadingMessageId);
        }
    }

    //region waiting

    /**
     * Stop pay waiting
     */
    public final void stopWaiting() {
        // Calls after the first do nothing, so showDialogState and onWaitComplete can both call
        // it.
        if (this.isWaiting) {
            AppUtils.logMessage("P2PFragment", "stopWaiting");
            this.isWaiting = false;
            dismissLoadingDialog();
        }
    }

    public void onWaitComplete() {
        stopWaiting();
    }
    //endregion
}
