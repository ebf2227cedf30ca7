/*
 * Shows a notification list that puts locally built new-feature entries ahead of notifications
 * fetched for the user, and sends each tap to a settings screen, a sign-on flow, a linked screen
 * or a confirmation dialog. On each resume, loadFeatureFlags rebuilds the static flags from the
 * user's preferences and refreshNotificationList draws the list. A seven-day message-history
 * request then goes to MAISCoordinator, and onNotificationsLoaded stores any list it is given and
 * asks for a reload. Reloads pass through the static MessagesHandler, which runs a session check
 * for message 102 and rebuilds the list for message 101. The cached new-feature entries survive
 * recreation through saved state and are dropped whenever a tapped entry opens another screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.app.NotificationManagerCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity;
import com.banking.bankinglibrary.activities.MCWActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.PushNotificationActivity;
import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSettingsActivity;
import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.datacontainer.common.BaseMessage;
import com.banking.bankinglibrary.model.datacontainer.common.LinkedActivityNotification;
import com.banking.bankinglibrary.model.datacontainer.common.NewFeatureMessage;
import com.banking.bankinglibrary.model.datacontainer.common.NotificationMessage;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsActivity;

import app.ui.adapters.NotificationHistoryAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.callbacks.AccountCallback;
import app.callbacks.NotificationListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.RewardsUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.MessageHistoryPresenter;
import com.squareup.otto.Subscribe;
import app.util.EditTextUtils;

import app.sso.BankingUtils;

import org.joda.time.MutableDateTime;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Also receives notification callbacks and list item clicks itself, and subscribes to dialog
 * events on the app bus between onResume and onPause.
 */
public class MessagesFragment extends SessionFragment implements NotificationListener, AdapterView.OnItemClickListener {

    /**
     * Merged list that backs the adapter and that onItemClick indexes into; it is replaced on
     * every refresh, so click positions always refer to the list the adapter was last built over.
     */
    public List<BaseMessage> messages;
    /**
     * Set by requestReload and cleared in onResume; message 102 reads it to choose between
     * onSessionTimeout (false) and checkSessionState(true) (true).
     */
    public boolean needsRefresh;
    public ListView listView;
    /**
     * A new adapter is created on every refresh; dismissFeatureMessage only notifies the current
     * one after changing an entry in place.
     */
    public ArrayAdapter<BaseMessage> adapter;
    /**
     * Cache of new-feature entries: null means the next refresh rebuilds it from the static flags,
     * and any non-null list is reused as is; it is saved to and restored from instance state.
     */
    public ArrayList<BaseMessage> newFeatureMessages;
    /**
     * Taken from the inflater in onCreateView and used for resources and intents, so
     * refreshNotificationList and onItemClick depend on onCreateView having run first.
     */
    public Context context;
    /**
     * Created in onResume and released in onPause; while it is null, alert taps and dialog
     * confirmations do nothing.
     */
    public MessageHistoryPresenter messageHistoryViewModel;
    /**
     * True until the first history request of this fragment's state, which passes it as
     * forceReload; it is kept across recreation under "LOAD_DATA".
     */
    public boolean loadData = true;
    /**
     * Static, so every instance shares one handler; onPause sets it to null, after which
     * requestReload only sets needsRefresh and posts nothing.
     */
    public static MessagesHandler handler2 = null;
    /**
     * Weak reference, so the callbacks below are skipped when it is unset or its target has been
     * collected.
     */
    public WeakReference<AccountCallback> listenerRef;
    /**
     * Final list that is cleared and refilled rather than replaced, so it always holds the last
     * list given to onNotificationsLoaded.
     */
    public final ArrayList<NotificationMessage> serverNotifications = new ArrayList<NotificationMessage>();

    /**
     * The instance starts with no pending reload request.
     */
    public MessagesFragment() {
        needsRefresh = false;
    }

    /**
     * Static per-feature flags: each is true when that feature's new-feature entry should be
     * built; they are shared across instances and rewritten by every loadFeatureFlags call.
     */
    public static boolean pushNotificationFeature = false;
    public static boolean quickBalanceFeature = false;
    public static boolean wearFeature = false;
    public static boolean fingerprintFeature = false;
    public static boolean quickBalanceWidgetFeature = false;
    public static boolean billPayFeature = false;
    public static boolean quickBalanceSortFeature = false;
    public static boolean mySettingsFeature = false;
    public static boolean transactionsSearchFeature = false;
    public static boolean billPayEditPaymentFeature = false;
    public static boolean editRecurringTransferFeature = false;
    public static boolean mcwFeature = false;
    public static boolean editPayeeFeature = false;
    public static boolean externalBrokerFeature = false;
    public static boolean accountDetailFeature = false;
    public static boolean purchaseRewardFeature = false;
    public static boolean receiptsFeature = false;
    public static boolean wave2LocationsFeature = false;
    public static boolean jackHenryZelleFeature = false;
    public static boolean ciphertextFeature = false;

    /**
     * Resets every flag, then sets a flag when its key is in the user's stored feature list and
     * AppUtils.shouldShowFeature returns false for that key. The reset means a value from an
     * earlier call or user never carries over.
     */
    public static void loadFeatureFlags() {
        pushNotificationFeature = false;
        quickBalanceFeature = false;
        wearFeature = false;
        fingerprintFeature = false;
        quickBalanceWidgetFeature = false;
        billPayFeature = false;
        quickBalanceSortFeature = false;
        mySettingsFeature = false;
        transactionsSearchFeature = false;
        billPayEditPaymentFeature = false;
        editRecurringTransferFeature = false;
        mcwFeature = false;
        editPayeeFeature = false;
        externalBrokerFeature = false;
        accountDetailFeature = false;
        purchaseRewardFeature = false;
        receiptsFeature = false;
        wave2LocationsFeature = false;
        jackHenryZelleFeature = false;
        ciphertextFeature = false;
        // Called after the reset and before any shouldShowFeature check in the loop below.
        AppUtils.updateFeatureLists();
        // A null or empty hashed username skips the preference read, so every flag stays false and
        // no new-feature entries are built.
        String userId = PreferenceUtils.getHashedUsername();
        if (!TextUtils.isEmpty(userId)) {
            // Each user has a private preferences file whose name is encodeFileName applied to the
            // hashed username.
            SharedPreferences preferences = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(userId), Context.MODE_PRIVATE);
            List<String> userNewFeatures = null;
            // The stored value is a comma-separated list with no trimming:
            // "wear_feature,bill_pay_feature" yields two keys, but "wear_feature,
            // bill_pay_feature" yields " bill_pay_feature", which matches nothing.
            if (preferences.getString("user_new_feature", null) != null) {
                userNewFeatures = Arrays.asList(preferences.getString("user_new_feature", null).split(","));
            }
            if (userNewFeatures != null) {
                // Keys are matched exactly and case-sensitively; unknown keys are ignored and a
                // duplicate only sets the same flag again. These key strings must match the names
                // passed to markFeatureKnown and dismissFeatureMessage in onItemClick.
                for (String feature : userNewFeatures) {
                    if (feature.equals("push_notification_feature") && !AppUtils.shouldShowFeature(feature)) {
                        pushNotificationFeature = true;
                    }
                    if (feature.equals("quick_balance_feature") && !AppUtils.shouldShowFeature(feature)) {
                        quickBalanceFeature = true;
                    }
                    if (feature.equals("quick_balance_widget_feature") && !AppUtils.shouldShowFeature(feature)) {
                        quickBalanceWidgetFeature = true;
                    }
                    if (feature.equals("quick_balance_sort_feature") && !AppUtils.shouldShowFeature(feature)) {
                        quickBalanceSortFeature = true;
                    }
                    if (feature.equals("wear_feature") && !AppUtils.shouldShowFeature(feature)) {
                        wearFeature = true;
                    }
                    if (feature.equals("fingerprint_feature") && !AppUtils.shouldShowFeature(feature)) {
                        fingerprintFeature = true;
                    }
                    // The mobile-cash flag also requires isPelnoViaEnabled() at load time.
                    if (feature.equals("mcw_feature") && AppUtils.isPelnoViaEnabled() && !AppUtils.shouldShowFeature(feature)) {
                        mcwFeature = true;
                    }
                    if (feature.equals("my_settings_feature") && !AppUtils.shouldShowFeature(feature)) {
                        mySettingsFeature = true;
                    }
                    if (feature.equals("transactions_search_feature") && !AppUtils.shouldShowFeature(feature)) {
                        transactionsSearchFeature = true;
                    }
                    if (feature.equals("bill_pay_feature") && !AppUtils.shouldShowFeature(feature)) {
                        billPayFeature = true;
                    }
                    if (feature.equals("bill_pay_edit_payment_feature") && !AppUtils.shouldShowFeature(feature)) {
                        billPayEditPaymentFeature = true;
                    }
                    if (feature.equals("edit_recurring_transfer_feature") && !AppUtils.shouldShowFeature(feature)) {
                        editRecurringTransferFeature = true;
                    }
                    if (feature.equals("edit_payee_feature") && !AppUtils.shouldShowFeature(feature)) {
                        editPayeeFeature = true;
                    }
                    if (feature.equals("external_broker_feature") && !AppUtils.shouldShowFeature(feature)) {
                        externalBrokerFeature = true;
                    }
                    if (feature.equals("account_detail_feature") && !AppUtils.shouldShowFeature(feature)) {
                        accountDetailFeature = true;
                    }
                    if (feature.equals("purchase_reward_feature") && !AppUtils.shouldShowFeature(feature)) {
                        purchaseRewardFeature = true;
                    }
                    if (feature.equals("receipts_feature") && !AppUtils.shouldShowFeature(feature)) {
                        receiptsFeature = true;
                    }
                    if (feature.equals("wave2_locations_feature") && !AppUtils.shouldShowFeature(feature)) {
                        wave2LocationsFeature = true;
                    }
                    if (feature.equals("jack_henry_zelle_feature") && !AppUtils.shouldShowFeature(feature)) {
                        jackHenryZelleFeature = true;
                    }
                    if (feature.equals("ciphertext_feature") && !AppUtils.shouldShowFeature(feature)) {
                        ciphertextFeature = true;
                    }
                }
            }
        }
    }

    /**
     * Queried while the new-feature list is built, to decide whether to add the pending
     * staged-transaction entry.
     */
    public final McwUtils mcwPendingHelper = new McwUtils();

    @Override
    public void onNotificationReceived(String notificationId, String clickAction) {
        WeakReference<AccountCallback> listenerRef = this.listenerRef;
        if (listenerRef != null) {
            AccountCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onSelection(notificationId, clickAction);
            }
        }
        requestReload();
    }

    @Override
    public void onNotificationsCleared() {
        WeakReference<AccountCallback> listenerRef = this.listenerRef;
        if (listenerRef != null) {
            AccountCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onCancel();
            }
        }
        requestReload();
    }

    /**
     * Used for feature entries that open no screen: marks the entry read in place and records the
     * feature through markFeatureKnown, but keeps the cached list, so the entry stays visible with
     * its unread state off until the cache is rebuilt. The adapter check covers a call made before
     * any list was drawn.
     */
    public final void dismissFeatureMessage(final String featureName, final BaseMessage cellMessageModel) {
        cellMessageModel.setUnreadState(false);
        AppUtils.markFeatureKnown(featureName);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is set before posting, so message 102 takes the checkSessionState branch; 102 and
     * 101 are queued in that order on the handler's looper, so the session check runs before the
     * list is rebuilt.
     */
    public final void requestReload() {
        needsRefresh = true;
        if (handler2 != null) {
            handler2.sendEmptyMessage(102);
            handler2.sendEmptyMessage(101);
        }
    }

    /**
     * Builds the new-feature entries only while the cache is null, then merges them with the
     * server notifications and installs a fresh adapter. The if blocks below set the display
     * order: with the fingerprint and quick balance flags both on, the fingerprint entry comes
     * first. Each category string doubles as the key that onItemClick matches on.
     */
    public void refreshNotificationList() {
        listView = (ListView) findViewSafe(R.id.listNotificationList);
        if (newFeatureMessages == null) {
            newFeatureMessages = new ArrayList<>();
            if (pushNotificationFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.notification_center_pn_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_pn_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (fingerprintFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.finger_print_text));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_fingerprint_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (quickBalanceFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.qb_text));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_quickbalance_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (quickBalanceWidgetFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.qb_widget_title));
                messageViewModel.setNotificationText(AppUtils.getString(R.string.notification_center_widget_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (quickBalanceSortFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.notification_center_quickbalance_sort_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_quickbalance_sort_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (wearFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.android_wear_text));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_wear_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (mcwFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.notification_center_mcw_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_mcw_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (mySettingsFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(AppUtils.getMySettingsTitle());
                messageViewModel.setNotificationText(context.getResources().getString(R.string.my_settings_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (transactionsSearchFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.transactions_search_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.transactions_search_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            // This entry depends on no flag, only on isPelnoViaEnabled and an active staged
            // transaction, and is built as a LinkedActivityNotification, so a tap goes through the
            // linked-activity branch of onItemClick; because of the cache it reflects the staged
            // state at build time.
            if (AppUtils.isPelnoViaEnabled()) {
                if (mcwPendingHelper.hasActiveStagedTransaction()) {
                    BaseMessage messageViewModel = new LinkedActivityNotification(MCWActivity.class, (new Date()).toString());
                    messageViewModel.setNotificationCategory(context.getResources().getString(R.string.notification_center_mcw_pending_title));
                    messageViewModel.setNotificationText(context.getResources().getString(R.string.notification_center_mcw_pending_text));
                    newFeatureMessages.add(messageViewModel);
                }
            }
            // Several entries need both a runtime enabled check and their flag, so a flag alone
            // does not show them.
            if (BillPayUtils.isBillPayEnabled() && billPayFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.bill_pay_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.bill_pay_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (BillPayUtils.isBillPayEnabled() && billPayEditPaymentFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.bill_pay_edit_pay_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.bill_pay_edit_pay_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            // Needs three conditions; onItemClick checks isTransfersEnabled again at tap time.
            if (TransferDisplayHelper.isScheduledTransfersEnabled() && editRecurringTransferFeature && AppUtils.isTransfersEnabled()) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.edit_recurring_transfer_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.edit_recurring_transfer_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (editPayeeFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.edit_payee_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.edit_payee_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (externalBrokerFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.external_account_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.external_account_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (accountDetailFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.account_detail_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.account_detail_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (purchaseRewardFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.purchase_rewards_title));
                // The offer count picks the plural form and is also the format argument, so a
                // count of 3 selects the form for 3 and puts 3 into the text.
                int quantity = RewardsUtils.getOfferCount();
                String text = AppUtils.getQuantityString2(R.plurals.purchase_rewards_feature_text, quantity, quantity);
                messageViewModel.setNotificationText(text);
                newFeatureMessages.add(messageViewModel);
            }
            if (receiptsFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.receipts_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.receipts_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (AppUtils.isWave2LocationsEnabled() && wave2LocationsFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.wave2_locations_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.wave2_locations_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (AppUtils.isJackHenryZelleEnabled() && jackHenryZelleFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.jha_zelle_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.jha_zelle_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
            if (AppUtils.isCiphertextEnabled() && ciphertextFeature) {
                BaseMessage messageViewModel = new NewFeatureMessage();
                messageViewModel.setNotificationCategory(context.getResources().getString(R.string.ciphertext_feature_title));
                messageViewModel.setNotificationText(context.getResources().getString(R.string.ciphertext_feature_text));
                newFeatureMessages.add(messageViewModel);
            }
        }
        // Copy of the cached entries, so the additions below never reach the cache. Server
        // notifications follow the feature entries; the placeholder is added only when the server
        // list is empty, so with neither kind present the list has exactly one row.
        ArrayList<BaseMessage> mergedList = new ArrayList<>(newFeatureMessages);
        if (!serverNotifications.isEmpty()) {
            mergedList.addAll(serverNotifications);
        } else {
            // Placeholder entry shown when there are no notifications.
            BaseMessage placeholder = new BaseMessage(Notifications.MessageType.NO_MESSAGES_NOTIFICATION);
            placeholder.setNotificationText(AppUtils.getString(R.string.no_notification));
            mergedList.add(placeholder);
        }
        this.messages = mergedList;
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        adapter = new NotificationHistoryAdapter(context, 0, messages);
        listView.setAdapter(adapter);
        // Gives the list a content description of a single non-breaking space instead of none.
        listView.setContentDescription("\u00a0");
        String tag = IFSActivityController.TAG;
        // Every refresh removes the stored new-notification count and cancels the posted
        // notification with id 9999.
        PreferenceUtils.removePref("NEW_NOTIFICATION_COUNT");
        NotificationManagerCompat.from(context).cancel(9999);
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        navigationHelper.resetElapsed(); navigationHelper.restartTimer();

        if (messageHistoryViewModel != null) {
            // Two navigation models: the UI-refresh path uses alternateCategoriesByKey with
            // FeatureNavigationManager, the other uses categoriesByKey with NavigationManager.
            if (AppUtils.isUiRefreshEnabled()) {
                FeatureNavigationManager.NavigationFeature destination = messageHistoryViewModel.alternateCategoriesByKey.get(event.resultCode);
                Item navItem = FeatureNavigationManager.getInstance().findItemByFeatureId(destination.featureId);
                if (navItem != null) {
                    FeatureNavigationManager.getInstance().openItem((IFSActivityController) getActivity(), navItem);
                }
            } else {
                // A destination is kept only if its title equals the id of any current navigation
                // item, ignoring case (a title "Transfers" matches an id "TRANSFERS"); otherwise
                // it is dropped and nothing opens.
                NavigationManager.NavigationDestination destination = messageHistoryViewModel.categoriesByKey.get(event.resultCode);
                boolean isDestFound = false;
                if (destination != null) {
                    for (BaseNavigationItem navItem : NavigationManager.getInstance().getItems()) {
                        if (navItem.getId().equalsIgnoreCase(destination.title)) {
                            isDestFound = true;
                            break;
                        }
                    }
                }
                if (!isDestFound) {
                    destination = null;
                }
                if (destination != null) {
                    BaseNavigationItem navItem = NavigationManager.getInstance().getItemForDestination(destination);
                    if (navItem != null) {
                        NavigationManager.getInstance().openItem((IFSActivityController) getActivity(), navItem);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.notification_center_layout, container, false);
        if (savedInstanceState != null) {
            loadData = savedInstanceState.getBoolean("LOAD_DATA");
            newFeatureMessages = savedInstanceState.getParcelableArrayList("NEW_FEATURE_NOTIFICATIONS");
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < messages.size()) {
            BaseMessage notificationMessage = messages.get(position);
            if (Notifications.MessageType.NEW_FEATURE == notificationMessage.getMessageType()) {
                // New-feature entries are identified by comparing their category text with the
                // same localized strings used to build them, and the first matching branch wins.
                // Branches that open a screen null the cache and record the feature as known
                // first, so the list is rebuilt on return; branches without a screen call
                // dismissFeatureMessage instead.
                if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.notification_center_pn_title))) {
                    Intent intent = new Intent(context, PushNotificationActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("push_notification_feature");
                    startActivity(intent);
                    SessionTracker.trackEvents(AnalyticsEvent.PUSH_NOTIFICATION_ENABLE_SUCCESS);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.qb_text))) {
                    Intent intent = new Intent(context, QuickBalanceSettingsActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("quick_balance_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.qb_widget_title))) {
                    dismissFeatureMessage("quick_balance_widget_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.notification_center_quickbalance_sort_title))) {
                    Intent intent = new Intent(context, QuickAccessActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("quick_balance_sort_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.android_wear_text))) {
                    Intent intent = new Intent(context, AndroidWearSettingsActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("wear_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.finger_print_text))) {
                    Intent intent = new Intent(context, FingerPrintSettingsActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("fingerprint_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.notification_center_mcw_title))) {
                    Intent intent = new Intent(context, MCWActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("mcw_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        AppUtils.getMySettingsTitle())) {
                    dismissFeatureMessage("my_settings_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.transactions_search_feature_title))) {
                    dismissFeatureMessage("transactions_search_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.bill_pay_feature_title))) {
                    Intent intent = new Intent(context, BillPayActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("bill_pay_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.bill_pay_edit_pay_feature_title))) {
                    Intent intent = new Intent(context, BillPayActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("bill_pay_edit_payment_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.edit_recurring_transfer_feature_title)) && AppUtils.isTransfersEnabled()) {
                    Intent intent = new Intent(context, TransferActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("edit_recurring_transfer_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.edit_payee_feature_title))) {
                    dismissFeatureMessage("edit_payee_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.external_account_feature_title))) {
                    dismissFeatureMessage("external_broker_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.account_detail_feature_title))) {
                    dismissFeatureMessage("account_detail_feature", notificationMessage);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.purchase_rewards_title))) {
                    Intent intent = new Intent(context, PRListActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("purchase_reward_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.receipts_feature_title))) {
                    Intent intent = new Intent(context, ReceiptsActivity.class);
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("receipts_feature");
                    startActivity(intent);
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.wave2_locations_feature_title))) {
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("wave2_locations_feature");
                    // The cast requires the host activity to be a MessagesActivity.
                    MessagesActivity activity = (MessagesActivity) getActivity();
                    BankingUtils.openLocationUrl(activity, AppUtils.getLocationsLabel(), "messages_screen");
                } else if (notificationMessage.getNotificationCategory().equals(
                        context.getResources().getString(R.string.ciphertext_feature_title))) {
                    newFeatureMessages = null;
                    AppUtils.markFeatureKnown("ciphertext_feature");
                    MessagesActivity activity = (MessagesActivity) getActivity();
                    // Looks up the "Ciphertext" sign-on entry through whichever navigation model
                    // is active and starts sign-on with its id, address and label; nothing happens
                    // when no entry is found, and the UI-refresh path falls back to an empty
                    // label.
                    if (AppUtils.isUiRefreshEnabled()) {
                        SSOItem ssoItem = AppUtils.findSsoItem("Ciphertext");
                        if (ssoItem != null) {
                            String label = ssoItem.getLabel() != null ? ssoItem.getLabel().getString() : "";
                            BankingUtils.startSso(activity, ssoItem.getId(), ssoItem.getUrl(), label, false);
                        }
                    } else {
                        NavigationLink ssoItem = AppUtils.findSsoNavigationLink("Ciphertext");
                        if (ssoItem != null) {
                            BankingUtils.startSso(activity, ssoItem.getId(),
                                    ssoItem.getUri().toString(), ssoItem.getLabel().getString(), false);
                        }
                    }
                }
            } else if (Notifications.MessageType.ALERT == notificationMessage.getMessageType()) {
                // Opens a dialog only when the presenter exists and the alert lists a "Transfer"
                // action, ignoring case; that gives action code 1, while 0 shows nothing.
                // Confirming posts DialogConfirmationEvent(1), which onConfirmationEvent resolves,
                // and isAdded avoids showing the dialog through a detached fragment manager.
                NotificationMessage alertMessage = (NotificationMessage) notificationMessage;
                if (messageHistoryViewModel != null) {
                    ArrayList<String> alertActions = alertMessage.getNotificationAlertActions();
                    boolean hasTransfer = false;
                    if (alertActions != null) {
                        for (int i = 0; i < alertActions.size(); i++) {
                            if (alertActions.get(i).equalsIgnoreCase("Transfer")) {
                                hasTransfer = true;
                                break;
                            }
                        }
                    }
                    int actionCode = hasTransfer ? 1 : 0;
                    if (actionCode != 0) {
                        MultiButtonConfirmationDialogFragment alertDialog = MultiButtonConfirmationDialogFragment.newInstance(alertMessage.getNotificationDialogTitle(), alertMessage.getNotificationDialogText(), alertMessage.getNotificationDialogActionButtonText(), new DialogConfirmationEvent(actionCode), AppUtils.getString(R.string.close), new DialogRejectionEvent());
                        alertDialog.setCancelable(true);
                        if (isAdded())
                            alertDialog.show(getParentFragmentManager(), MessagesFragment.class.getSimpleName());
                    }
                }
            } else if (Notifications.MessageType.LINKED_ACTIVITY_NOTIFICATION == notificationMessage.getMessageType()) {
                // The linked entry builds its own intent; a null intent means no screen is opened.
                LinkedActivityNotification linkedMessage = (LinkedActivityNotification) notificationMessage;
                Intent intent = linkedMessage.getIntent(context);
                if (null != intent) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        AppUtils.getInstance().unregister(MessagesFragment.this);
        super.onPause();
        handler2 = null;
        if (messageHistoryViewModel != null) {
            messageHistoryViewModel.view = null;
            MAISCoordinator.getInstance().removeListener(messageHistoryViewModel);
            messageHistoryViewModel = null;
        }
        checkSessionState(true);
    }

    @Override
    public void onResume() {
        AppUtils.getInstance().register(MessagesFragment.this);
        super.onResume();
        loadFeatureFlags();
        refreshNotificationList();
        if (handler2 == null) {
            handler2 = new MessagesHandler(this);
        }
        needsRefresh = false;
        messageHistoryViewModel = new MessageHistoryPresenter(getActivity());
        handler2.sendEmptyMessage(102);
        if (messageHistoryViewModel != null) {
            messageHistoryViewModel.view = new WeakReference<>(this);
            boolean forceReload = loadData;
            // Message history is requested for the last seven days.
            MutableDateTime since = new MutableDateTime();
            since.addDays(-7);
            // The pattern puts a literal hyphen before the zone offset produced by Z.
            String sinceDate = since.toString("yyyy-MM-dd'T'HH:mm:ss-Z");
            EditTextUtils.logWithPrefix("Get messages using date: ", sinceDate, "MessageHistoryViewModel");
            String encodedDate;
            try {
                // URL-encoding turns ":" into "%3A" and "+" into "%2B"; if encoding throws, an
                // empty string is sent in place of the date.
                encodedDate = URLEncoder.encode(sinceDate, "UTF8");
                AppUtils.logMessage("MessageHistoryViewModel", "Get messages using date: " + sinceDate);
            } catch (UnsupportedEncodingException e) {
                EditTextUtils.logWithPrefix("Failed encoding using date: ", sinceDate, "MessageHistoryViewModel");
                encodedDate = "";
            }
            // forceReload is true only on the first request of this fragment's state; clearing
            // loadData afterwards keeps later resumes from forcing a reload.
            MAISCoordinator.getInstance().messageHistory(encodedDate, forceReload);
            loadData = false;
        } else {
            requestReload();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("LOAD_DATA", loadData);
        outState.putParcelableArrayList("NEW_FEATURE_NOTIFICATIONS", newFeatureMessages);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNotificationsLoaded(List<NotificationMessage> notifications) {
        serverNotifications.clear();
        serverNotifications.addAll(notifications);
        requestReload();
    }

    /**
     * Holds the fragment weakly so queued messages never keep it alive; messages arriving after it
     * is collected are dropped. The no-argument Handler constructor binds it to the looper of the
     * thread that creates it, which is onResume's thread.
     */
    public static class MessagesHandler extends Handler {

        public final WeakReference<MessagesFragment> fragmentRef;

        public MessagesHandler(MessagesFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            MessagesFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // 101 rebuilds the list; 102 calls onSessionTimeout when no reload was requested
                // and checkSessionState(true) when one was.
                if (101 == message.what) {
                    fragment.refreshNotificationList();
                } else if (102 == message.what) {
                    if (!fragment.needsRefresh) {
                        fragment.onSessionTimeout();
                    } else {
                        fragment.checkSessionState(true);
                    }
                }
            }
        }
    }
}
