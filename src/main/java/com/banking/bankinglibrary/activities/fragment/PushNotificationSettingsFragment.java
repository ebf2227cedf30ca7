/*
 * Shows and edits per-account push-notification subscriptions, turning every callback from the
 * subscription layer into a Message for a static PushSettingsHandler, which does all list and view
 * work against whichever fragment instance is currently attached through a weak reference. Edits
 * are queued in pendingUpdates and sent after a two-second debounce keyed by a sequence number.
 * submitPendingUpdates compares each queued link with the coordinator's stored subscription and
 * then either updates it or creates a new one. onResume runs the token and destination setup when
 * the view model's state is 0, and the TASK_COMPLETE message builds the rows from the view model's
 * accounts, the alerts configuration and existing subscriptions. pendingAction records an exit or
 * logout that checkSessionState carries out later.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.sso.BankingUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;

import app.ui.listeners2.TINAccountPickerClickListener;
import app.ui.adapters.SubscriptionAdapter;
import app.ui.widget.TinTitleBarHolder;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceStore;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.PushSettingsViewModel;
import app.callbacks.AccountCallback;
import app.callbacks.SubscriptionActionListener;
import app.callbacks.SubscriptionCallback;
import app.callbacks.SubscriptionListener;
import app.push.FcmUtils;
import app.push.NoOpListener;
import app.mais.destinations.Destination;
import app.mais.destinations.NsCoordinator;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.session.AppSession;
import permission.priming.adapter.CompositeListAdapter;
import permission.priming.adapter.MarketingSettingsAdapter;
import permission.priming.adapter.AdapterChangeObserver;
import j.e.j.x.e.exceptions.SubscriptionException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PushNotificationSettingsFragment
    extends SessionFragment
    implements SubscriptionActionListener, SubscriptionCallback
{
    /**
     * Bundle keys used by onSaveInstanceState and read back in onActivityCreated to restore the
     * update queue and the open editor link.
     */
    private static final String SUBSCRIPTION_UPDATE_LIST_KEY = "SUBSCRIPTION_UPDATE_LIST_KEY";
    private static final String CONDITION_EDITOR_ACTIVE_KEY = "CONDITION_EDITOR_ACTIVE_KEY";
    private static final String TAG = "PN:" + PushNotificationSettingsFragment.class.getSimpleName();

    /**
     * Values for Message.what, each handled by one case in PushSettingsHandler.handleMessage;
     * UPDATE_LINK and UPDATE_ERROR share a case, and any other value falls to the empty default.
     */
    private static final int  TASK_COMPLETE        = 1;
    private static final int  TASK_FAILED          = 2;
    private static final int  REFRESH_VIEW         = 3;
    private static final int  ADD_LINK             = 4;
    private static final int  UPDATE_LINK          = 5;
    private static final int  DELETE_LINK          = 6;
    private static final int  UPDATE_ERROR         = 7;
    private static final int  CREATE_ERROR         = 8;
    private static final int  UPDATE_SUBSCRIPTIONS = 9;
    private static final int  RESET_APP            = 10;
    private static final int  NERD_FEST            = 11;
    private static final int  SESSION_TIMEOUT      = 12;

    /**
     * Deferred actions read by checkSessionState: EXIT finishes the host, LOGIN logs out through
     * IFSActivityController, NONE does nothing; onResume and onPause reset it to NONE.
     */
    private static final int PENDING_ACTION_NONE  = 100;
    private static final int PENDING_ACTION_EXIT  = 101;
    private static final int PENDING_ACTION_LOGIN = 102;

    /**
     * When false, onToggle, onDetails and onDelete ignore the call entirely; onActivityCreated
     * also uses it to choose whether settingsLayout starts visible or gone.
     */
    public boolean    resumed;
    public int        pendingAction;
    public PushSettingsViewModel viewModel;
    /**
     * Links edited but not yet sent; every access that changes it synchronizes on the list itself,
     * and additions skip links already contained so one link is queued at most once.
     */
    public final List<SubscriptionLink>   pendingUpdates = new ArrayList<>();
    /**
     * Held weakly so the fragment does not keep its listeners alive; code that uses them checks
     * get() for null before calling.
     */
    public WeakReference<SubscriptionListener> listener;
    public WeakReference<AccountCallback>      resultListener;
    public Context                                context;
    public ListView                               settingsList;
    public View                                   noAccountText;
    public CompositeListAdapter adapterManager;
    public View                   settingsLayout;
    public SubscriptionAdapter settingsAdapter;
    /**
     * Link whose editor was opened by onToggle; after the list is rebuilt selectMatchingLink
     * reopens the editor on the row with the same account and type, then clears this field.
     */
    public SubscriptionLink   conditionEditorLink;
    public TinTitleBarHolder  tinSection;
    /**
     * Static so that one handler and its update sequence outlive a single fragment instance;
     * attachFragment repoints it to the newest fragment, and onPause clears that pointer.
     */
    public static PushSettingsHandler settingsHandler;

    // ****************************************
    // SUBSCRIPTION ACTION LISTENER INTERFACE
    // ****************************************
    @Override
    public void onToggle(final SubscriptionLink link)
    {
        // Hides the settings list while the editor is shown and remembers the link so it can be
        // reselected after a reload; listener must already be set, since only its referent is
        // null-checked here.
        if (resumed)
        {
            settingsLayout.setVisibility(View.GONE);
            conditionEditorLink = link;
            SubscriptionListener subscriptionListener = listener.get();
            if (subscriptionListener != null)
            {
                subscriptionListener.onSubscriptionClicked(link);
            }
        }
    }

    @Override
    public void onDetails(final SubscriptionLink link)
    {
        // Returning from the editor shows the list again, queues the link for sending and copies
        // its values into the adapter row with the same subscription id.
        if (resumed)
        {
            settingsLayout.setVisibility(View.VISIBLE);
            conditionEditorLink = null;
            onEdit(link);
            replaceLinkInAdapter(link);
        }
    }

    @Override
    public void onDelete(final SubscriptionLink link)
    {
        // Only restores the list view and forgets the editor link; nothing is queued or removed
        // from the adapter here.
        if (resumed)
        {
            settingsLayout.setVisibility(View.VISIBLE);
            conditionEditorLink = null;
        }
    }

    @Override
    public void onEdit(final SubscriptionLink link)
    {
        // Adding under the lock keeps the queue free of duplicates even when the restore path or
        // the submit path touches it at the same time.
        synchronized (pendingUpdates)
        {
            if (!pendingUpdates.contains(link))
            {
                pendingUpdates.add(link);
            }
        }
        // Each call restarts the debounce, because the new sequence number makes any earlier
        // scheduled message stale.
        scheduleUpdateMessage();
    }

    public static void scheduleUpdateMessage()
    {
        // The message carries the new sequence value in arg1, and the handler submits only if arg1
        // still equals the current value. Example: edits at 0 s and 1 s produce sequences 1 and 2;
        // message 1 arrives at 2 s and is dropped because the sequence is 2, and message 2 arrives
        // at 3 s and submits. settingsHandler must exist before this is called.
        Message  msg = new Message();
        msg.what = UPDATE_SUBSCRIPTIONS;
        msg.arg1 = settingsHandler.updateSequence.incrementAndGet();
        settingsHandler.sendMessageDelayed(msg, 2 * 1000);
    }

    // ********************************************
    // *** SUBSCRIPTION CALLBACK INTERFACE ****
    // ********************************************

    @Override
    public void onError()
    {
        // The null checks here and in the other empty-message callbacks cover calls that come
        // before onCreateView or onResume has created the handler.
        if (settingsHandler != null)
        {
            settingsHandler.sendEmptyMessage(TASK_FAILED);
        }
    }

    @Override
    public void onRefresh()
    {
        if (settingsHandler != null)
        {
            // Posts SESSION_TIMEOUT; the handler's refreshing flag lets onSessionTimeout run once
            // until TASK_COMPLETE, NERD_FEST or onPause clears the flag.
            settingsHandler.sendEmptyMessage(SESSION_TIMEOUT);
        }
    }

    @Override
    public void onReset()
    {
        if (settingsHandler != null)
        {
            // EXIT is set before RESET_APP is posted, so the checkSessionState call inside the
            // RESET_APP case finishes the host; when no handler exists, pendingAction is left
            // unchanged.
            pendingAction = PENDING_ACTION_EXIT;
            settingsHandler.sendEmptyMessage(RESET_APP);
        }
    }


    @Override
    public void onRetry()
    {
        // NERD_FEST reruns checkSessionState and clears the refreshing flag; this call assumes the
        // handler already exists.
        settingsHandler.sendEmptyMessage(NERD_FEST);
    }

    @Override
    public void onEvent(final EventTypeEnum eventType, final String accountId)
    {
        AppUtils.logMessage(TAG, "Error creating subscription: " + eventType);
        // Sends CREATE_ERROR with the event type name and account id; the handler finds the first
        // row with both values and switches push off for it. eventType must be non-null because
        // name() is called on it.
        Message    msg = new Message();
        Bundle b  = new Bundle();
        msg.what = CREATE_ERROR;
        b.putString("TYPE", eventType.name());
        b.putString("ACCOUNT", accountId);
        msg.setData(b);
        settingsHandler.sendMessage(msg);
    }

    @Override
    public void onSubscriptionAdded(final SubscriptionLink link)
    {
        // Posts UPDATE_LINK, whose handler copies this link into the adapter row that has the same
        // subscription id.
        AppUtils.logMessage(TAG, "Updated subscription: " + link.toString());
        Message    msg = new Message();
        Bundle b  = new Bundle();
        msg.what  = UPDATE_LINK;
        b.putParcelable("LINK", link);
        msg.setData(b);
        settingsHandler.sendMessage(msg);
    }

    @Override
    public void onSubscriptionUpdated(final SubscriptionLink link)
    {
        // Posts UPDATE_ERROR, which the handler treats exactly like UPDATE_LINK by replacing the
        // matching row with this link.
        AppUtils.logMessage(TAG, "Error updating subscription: " + link.toString());
        Message    msg = new Message();
        Bundle b  = new Bundle();
        msg.what = UPDATE_ERROR;
        b.putParcelable("LINK", link);
        msg.setData(b);
        settingsHandler.sendMessage(msg);
    }

    @Override
    public void onMessage(final String subscriptionID)
    {
        // Posts DELETE_LINK with only the id; the handler clears the id on the first row that
        // holds it, so the row stays in the list without a subscription id.
        AppUtils.logMessage(TAG, "Deleted subscription: " + subscriptionID);
        Message    msg = new Message();
        Bundle b  = new Bundle();
        msg.what = DELETE_LINK;
        b.putString("SUBSCRIPTION_ID", subscriptionID);
        msg.setData(b);
        settingsHandler.sendMessage(msg);
    }

    @Override
    public void onSubscriptionRemoved(final SubscriptionLink link)
    {
        // Posts ADD_LINK, which hands the link to the adapter's updateLink when an adapter has
        // been built.
        AppUtils.logMessage(TAG, "Created subscription: " + link.toString());
        Message    msg = new Message();
        Bundle b  = new Bundle();
        msg.what = ADD_LINK;
        b.putParcelable("LINK", link);
        msg.setData(b);
        settingsHandler.sendMessage(msg);
    }

    @Override
    public void onDismiss()
    {
        if (settingsHandler != null)
        {
            // REFRESH_VIEW reselects the editor link in the current adapter rows if both exist.
            settingsHandler.sendEmptyMessage(REFRESH_VIEW);
        }
    }

    @Override
    public void onCancelled()
    {
        if (settingsHandler != null)
        {
            // TASK_COMPLETE rebuilds the whole list of adapters from the view model's accounts.
            settingsHandler.sendEmptyMessage(TASK_COMPLETE);
        }
    }

    @Override
    public void onSubscriptionsLoaded()
    {
        // Posts NERD_FEST and always shows the generic error: a toast when the parent fragment
        // manager holds no fragments, otherwise a snackbar.
        settingsHandler.sendEmptyMessage(NERD_FEST);
        if (getParentFragmentManager().getFragments().isEmpty())
            Toast.makeText(getContext(), R.string.generic_error_message, Toast.LENGTH_LONG).show();
        else
            showSnackbar(R.string.generic_error_message);
    }

    // ********************************************
    // *** SESSION HANDLING BEHAVIOR
    // ********************************************
    @Override
    public void checkSessionState(final boolean shouldUpdate)
    {
        // Runs the base session check first and then carries out any deferred exit or logout;
        // onPause and several handler cases call it.
        super.checkSessionState(shouldUpdate);
        if (PENDING_ACTION_LOGIN == pendingAction)
        {
            // The logout is skipped when the fragment is no longer attached to an activity,
            // because getActivity then returns null.
            IFSActivityController ifsController
                = (IFSActivityController) getActivity();
            if (null != ifsController)
            {
                ifsController.logout();
            }
        } else if (PENDING_ACTION_EXIT == pendingAction)
        {
            finishHost();
        }
    }


    // ********************************************
    // ** BACK KEY PRESS / AUTO BACK LIST
    // ********************************************
    @Override
    public boolean handleKeyEvent(final int keyCode, final KeyEvent keyEvent)
    {
        // Back is always consumed. With the list showing, queued edits are flushed and the
        // fragment either exits now or refreshes the session first. With the editor showing, the
        // listener is told to clear the subscription and the fragment stays open.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (settingsLayout.getVisibility() == View.VISIBLE)
            {
                flushPendingUpdates();

                //Settings are not complete yet, refresh the session before leaving
                if (null != viewModel && !viewModel.isComplete())
                {
                    // Setting EXIT before the refresh makes the later checkSessionState call
                    // finish the host once the session has been refreshed.
                    pendingAction = PENDING_ACTION_EXIT;
                    onRefresh();
                } else
                {
                    finishHost();
                }
            } else if (listener != null)
            {
                SubscriptionListener subscriptionListener = listener.get();
                if (subscriptionListener != null)
                {
                    subscriptionListener.onSubscriptionCleared();
                }
            }
            return true;
        } else
        {
            return super.handleKeyEvent(keyCode, keyEvent);
        }
    }

    // ********************************************
    // ** LIFECYCLE MANAGEMENT
    // ********************************************


    @Override
    public void onActivityCreated(final Bundle bundle)
    {
        // Restores queued links and the open editor link from a saved state, skipping duplicates.
        // It also creates adapterManager, which the TASK_COMPLETE case uses, so this method has to
        // have run before that message is handled.
        super.onActivityCreated(bundle);
        if (bundle != null)
        {
            // Restored from an earlier state!
            Parcelable[] array = bundle.getParcelableArray(SUBSCRIPTION_UPDATE_LIST_KEY);
            if (array != null && array.length > 0)
            {
                synchronized (pendingUpdates)
                {
                    for (Parcelable p : array)
                    {
                        // The cast holds because onSaveInstanceState stores an array built from
                        // SubscriptionLink.CREATOR under this key.
                        SubscriptionLink sl = (SubscriptionLink) p;
                        if (!pendingUpdates.contains(sl))
                        {
                            pendingUpdates.add(sl);
                        }
                    }
                }
            }
            conditionEditorLink = bundle.getParcelable(CONDITION_EDITOR_ACTIVE_KEY);
        }
        adapterManager = new CompositeListAdapter();
        if (settingsLayout != null)
        {
            // settingsLayout is created in onCreateView, so this check only matters if the view
            // was not inflated.
            settingsLayout.setVisibility((resumed) ? View.VISIBLE : View.GONE);
        }
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PUSHNOTIFICATION_SETTINGS);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup      container,
                             final Bundle         savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflater's context is kept for building adapters in the handler later; rootView is
        // assigned before the findViewSafe lookups.
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.push_notification_settings_layout, container, false);
        settingsLayout = findViewSafe(R.id.notification_settings_layout);
        settingsList = (ListView) findViewSafe(R.id.notifications_settings_list);
        noAccountText = findViewSafe(R.id.no_account_text);
        // The empty-list message starts hidden; TASK_COMPLETE shows it only when no subscription
        // rows were built.
        noAccountText.setVisibility(View.GONE);
        conditionEditorLink = null;
        // Reuses the static handler when one exists so that messages already queued, and its
        // update sequence, carry over to this instance.
        if (settingsHandler == null)
        {
            settingsHandler = new PushSettingsHandler();
        }
        settingsHandler.attachFragment(this);
        tinSection = new TinTitleBarHolder(findViewSafe(R.id.push_notification_tin_layout));
        // The TIN title bar gets its click listener here; updateTinSelection fills in the selected
        // account later.
        tinSection.setVisibilityAndClick(false, new TINAccountPickerClickListener(this));
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears any deferred action and reattaches the handler, whose fragment reference onPause
        // cleared.
        pendingAction = PENDING_ACTION_NONE;
        if (settingsHandler == null)
        {
            settingsHandler = new PushSettingsHandler();
        }
        settingsHandler.attachFragment(this);
        if (null != viewModel)
        {
            // Gives the view model a weak path back to this fragment and registers it with both
            // coordinators so their events reach it.
            viewModel.viewRef = new WeakReference<>(this);
            final FragmentActivity activity = getActivity();
            final NsCoordinator.EventType mode = NsCoordinator.EventType.EXISTING;
            NsCoordinator.getInstance().addListener(viewModel);
            MAISCoordinator.getInstance().addListener(viewModel);
            // State 0 runs the full token, destination and subscription setup; every other state
            // only refreshes the view.
            if (viewModel.state == 0)
            {
                AppUtils.logMessage("PushNotificationsSettingsViewModel", "Begin Push notification setup.");
                boolean newDestination = false;
                final boolean newRegistration;
                // A new registration needs push enabled, no token, a token that is not in sync,
                // and a true result from saveTokenUpdatedTime(0L). Because of short-circuit
                // evaluation that last call, with its side effect, runs only when the first three
                // hold.
                if (AppUtils.isPushEnabled()
                    && !FcmUtils.hasFcmToken()
                    && !FcmUtils.isTokenInSync()
                    && FcmUtils.saveTokenUpdatedTime(0L))
                {
                    // A new registration gets a placeholder destination id, and the view model's
                    // state becomes 1.
                    FcmUtils.setDestinationId("ID_NOT_SET");
                    newRegistration = true;
                } else
                {
                    newRegistration = false;
                }
                if (newRegistration)
                {
                    AppUtils.logMessage("PushNotificationsSettingsViewModel",
                            "Recognized new Push notification registration. Marking user as uninitialized");
                    viewModel.state = 1;
                } else
                {
                    //Read and reset the "new destination" flag
                    final PreferenceStore store = FcmUtils.getUserPrefs();
                    if (store != null && store.preferences.contains("KEY_FCM_DESTINATION_NEW"))
                    {
                        newDestination = store.preferences.getBoolean("KEY_FCM_DESTINATION_NEW", false);
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putBoolean("KEY_FCM_DESTINATION_NEW", false);
                        editor.commit();
                        AppUtils.logMessage("FCMUtils", "Marking user NS destination as new: false");
                    }
                    if (newDestination)
                    {
                        AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                "Recognized existing user with new token.");
                        viewModel.state = 2;
                    }
                }
                try
                {
                    // With a registration id present, an in-sync token registers with EXISTING,
                    // and an out-of-sync token is fixed up, registering with UPDATE only when
                    // fixUpToken returns false. Without an id, a token is requested instead.
                    if (!TextUtils.isEmpty(NsCoordinator.getRegistrationId()))
                    {
                        if (FcmUtils.isTokenInSync())
                        {
                            AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                    "Recognized existing user with \"in sync\" token.");
                            viewModel.registerDestination(mode);
                        } else
                        {
                            AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                    "FCM token is present with out tracking timestamp. Executing fix up routine.");
                            if (!FcmUtils.fixUpToken())
                            {
                                AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                        "FCM token fix up did NOT execute.");
                                viewModel.registerDestination(NsCoordinator.EventType.UPDATE);
                            }
                        }
                    } else
                    {
                        AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                "This is a first time FCM setup on this device. Enabling FCM.");
                        FcmUtils.registerFcmToken(activity, NoOpListener.INSTANCE);
                    }
                }
                catch (final IllegalStateException exception)
                {
                    // An IllegalStateException from any setup step is reported to the view model
                    // as a failure of the EXISTING mode, and the subscription load below still
                    // runs.
                    AppUtils.logError("PushNotificationsSettingsViewModel",
                            "Exception occurred during FCM setup.", exception);
                    viewModel.onFailure(mode);
                }
                // Subscriptions are loaded only once per coordinator; later resumes reuse what it
                // already holds.
                if (!MAISCoordinator.getInstance().hasLoadedSubscriptions())
                {
                    MAISCoordinator.getInstance().loadSubscriptions();
                }
            } else
            {
                viewModel.refreshViewState();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // pendingAction is reset before checkSessionState runs at the end of this method, so
        // pausing itself never triggers a deferred exit or logout.
        pendingAction = PENDING_ACTION_NONE;
        if (viewModel != null)
        {
            // Queued edits are sent or rescheduled before the view model loses its view reference;
            // flushing is skipped when no view model is set.
            flushPendingUpdates();
            viewModel.viewRef = null;
        }
        if (settingsHandler != null)
        {
            // With the reference cleared, handleMessage drops every message that arrives while
            // paused, including debounced updates, until onResume or onCreateView reattaches a
            // fragment.
            settingsHandler.fragmentRef.clear();
            settingsHandler.refreshing = false;
        }
        checkSessionState(true);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle)
    {
        super.onSaveInstanceState(bundle);

        SubscriptionLink[] array = null;
        synchronized (pendingUpdates)
        {
            // Saving copies the queue; a recreated fragment puts the saved entries back in
            // onActivityCreated.
            array = SubscriptionLink.CREATOR.newArray(pendingUpdates.size());
            int i = 0;

            //Copy items into array
            for (SubscriptionLink sl : pendingUpdates)
            {
                array[i++] = sl;
            }

        }
        // An empty queue is saved as a zero-length array, which onActivityCreated ignores.
        bundle.putParcelableArray(SUBSCRIPTION_UPDATE_LIST_KEY, array);
        bundle.putParcelable(CONDITION_EDITOR_ACTIVE_KEY, conditionEditorLink);
    }

    /**
     * Looks for the first row with the editor link's account and event type, clears the editor
     * link whether or not a row matches, and reopens the editor on the match through the listener.
     */
    public final void selectMatchingLink(final List<SubscriptionLink> list)
    {
        if (conditionEditorLink != null && list != null)
        {
            SubscriptionLink target = null;
            for (SubscriptionLink sl : list)
            {
                if (target != null)
                {
                    // The loop stops on the pass after a match, so only the first matching row is
                    // used.
                    break;
                } else if (conditionEditorLink.isMatchingAccountAndType(sl))
                {
                    target = sl;
                }
            }
            conditionEditorLink = null;
            if (target != null && listener != null)
            {
                SubscriptionListener subscriptionListener = listener.get();
                if (subscriptionListener != null)
                {
                    subscriptionListener.onSubscriptionClicked(target);
                }
            }
        }
    }

    /**
     * Copies link into the first adapter row with the same non-null subscription id and redraws
     * only when a row changed. A link whose id is null matches no row, since equals(null) is
     * false.
     */
    public final void replaceLinkInAdapter(final SubscriptionLink link)
    {
        if (settingsAdapter != null)
        {
            boolean found = false;
            for (SubscriptionLink sl : settingsAdapter.links)
            {
                if (found)
                {
                    break;
                } else
                {
                    String subscriptionId = sl.getSubscriptionId();
                    if (subscriptionId != null && subscriptionId.equals(link.getSubscriptionId()))
                    {
                        sl.reset(link);
                        found = true;
                    }
                }
            }
            if (found)
            {
                settingsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the alert coordinator for the subscription list when it is not loaded yet.
     */
    public final void requestSettings()
    {
        if (!MAISCoordinator.getInstance().hasLoadedSubscriptions())
        {
            MAISCoordinator.getInstance().loadSubscriptions();
        }
    }

    public final void flushPendingUpdates()
    {
        // Cancels the pending debounced message and then submits at once; settingsHandler must
        // exist.
        settingsHandler.removeMessages(UPDATE_SUBSCRIPTIONS);
        if (!pendingUpdates.isEmpty())
        {
            submitPendingUpdates();
        }
    }

    /**
     * Binds the account chosen for push notifications into the TIN bar; nothing changes when TIN
     * is off for the session or no TIN accounts are loaded.
     */
    public final void updateTinSelection() {
        final AppSession session = AppSession.getInstance();
        if (session.tinEnabled) {
            final TINAccountsDataContainer accounts = session.tinAccounts;
            if (null != accounts) {
                tinSection.bindTin(accounts.getSelectedTINAccountForPushNotificationIndexed());
            }
        }
    }

    /**
     * Static nested handler that holds the fragment only weakly, so posted messages do not keep a
     * destroyed fragment alive. It is constructed on the thread that creates the fragment view,
     * and its messages are handled on that thread's looper.
     */
    public static class PushSettingsHandler
        extends Handler
    {
        /**
         * Set when SESSION_TIMEOUT triggers a session refresh; it blocks further refreshes until
         * TASK_COMPLETE, NERD_FEST or onPause clears it.
         */
        public boolean refreshing = false;
        public WeakReference<PushNotificationSettingsFragment> fragmentRef;
        /**
         * Increased by each scheduleUpdateMessage call; only a message carrying the latest value
         * is allowed to submit.
         */
        public final AtomicInteger updateSequence;

        public PushSettingsHandler()
        {
            updateSequence = new AtomicInteger(0);
        }

        public void attachFragment(final PushNotificationSettingsFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg)
        {
            // Messages that arrive while no fragment is attached are discarded rather than kept
            // for later.
            PushNotificationSettingsFragment fragment = fragmentRef.get();
            if (fragment != null)
            {
                switch (msg.what)
                {
                    case TASK_COMPLETE:
                        // The composite adapter is emptied first so that repeated loads do not
                        // stack duplicate sections.
                        fragment.adapterManager.adapters.clear();
                        if(AppUtils.isBmaEnabled()) {
                            fragment.updateTinSelection();
                        }

                        //Marketing settings are only offered without TIN
                        if (AppUtils.isMarketingNotificationsEnabled()
                            && !AppSession.getInstance().tinEnabled)
                        {
                            final CompositeListAdapter manager = fragment.adapterManager;
                            final MarketingSettingsAdapter marketingAdapter
                                    = new MarketingSettingsAdapter(fragment.context, fragment);
                            manager.adapters.add(marketingAdapter);
                            marketingAdapter.registerDataSetObserver(new AdapterChangeObserver(manager));
                        }
                        // For each summary account this builds default alert options from the
                        // configuration, first by category and then by account type. Existing
                        // subscriptions for that account replace options of the same type, the
                        // rest become rows without a subscription id, and each account's rows are
                        // sorted.
                        if (fragment.viewModel != null)
                        {

                            final androidx.collection.ArrayMap<String, String> accountLabels
                                    = new androidx.collection.ArrayMap<>();
                            final List<SubscriptionLink> list
                                    = new ArrayList<>();
                            final List<Account> accountSummaries
                                    = fragment.viewModel.getAccounts();
                            for (final Account acct : accountSummaries)
                            {
                                final PushSettingsViewModel model = fragment.viewModel;
                                final List<SubscriptionLink> links
                                        = new ArrayList<>();
                                if (acct != null && acct.isSummary())
                                {
                                    final String category = acct.getCategory();
                                    final String accountType = acct.getFiAccountType();
                                    // accountFlags is 1 when the account has a maturity date,
                                    // otherwise 0. An alert passes only if all its required flags
                                    // are set: requiredFlags 1 on an account with flags 0 gives 1
                                    // & 0 = 0, which is not 1, so it is skipped, while
                                    // requiredFlags 0 always passes.
                                    final int accountFlags = !TextUtils.isEmpty(acct.getMaturityDate()) ? 1 : 0;
                                    final List<PushSettingsViewModel.DefaultSubscription> options = new ArrayList<>();
                                    final AlertsConfiguration configuration = BankingUtils.getConfiguration(AlertsConfiguration.class);
                                    if (configuration != null)
                                    {
                                        Map<String, List<String>> alertsByCategory = configuration.getAlertsByCategory();
                                        if (alertsByCategory == null)
                                        {
                                            alertsByCategory = new HashMap<>();
                                        }
                                        Map<String, List<String>> alertsByAccountType = configuration.getAlertsByAccountType();
                                        if (alertsByAccountType == null)
                                        {
                                            alertsByAccountType = new HashMap<>();
                                        }
                                        final List<String> categoryAlerts = alertsByCategory.get(category);
                                        if (categoryAlerts != null)
                                        {
                                            for (final String name : categoryAlerts)
                                            {
                                                // A name that appears under both the category and
                                                // the account type is added as an option twice.
                                                final EventTypeEnum type = EventTypeEnum.fromString(name);
                                                final int requiredFlags = type.getRequiredFlags();
                                                if (type.isSupported() && requiredFlags == (requiredFlags & accountFlags))
                                                {
                                                    final SubscriptionCondition condition = model.defaultCondition(type);
                                                    if (condition != null)
                                                    {
                                                        options.add(new PushSettingsViewModel.DefaultSubscription(type, condition));
                                                    }
                                                }
                                            }
                                        }
                                        final List<String> accountTypeAlerts = alertsByAccountType.get(accountType);
                                        if (accountTypeAlerts != null)
                                        {
                                            for (final String name : accountTypeAlerts)
                                            {
                                                final EventTypeEnum type = EventTypeEnum.fromString(name);
                                                final int requiredFlags = type.getRequiredFlags();
                                                if (type.isSupported() && requiredFlags == (requiredFlags & accountFlags))
                                                {
                                                    final SubscriptionCondition condition = model.defaultCondition(type);
                                                    if (condition != null)
                                                    {
                                                        options.add(new PushSettingsViewModel.DefaultSubscription(type, condition));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Push state is copied onto a row only when the view model
                                    // accepts the destination id; otherwise the row keeps the
                                    // link's default push state.
                                    final String destinationId = FcmUtils.getDestinationId();
                                    final boolean isPrimary
                                            = Account.AccountOwnershipEnum.PRIMARY == acct.getAccountOwnershipEnum();
                                    final String acctIdentifier = acct.getAcctIdentifier();
                                    final MAISCoordinator coordinator = MAISCoordinator.getInstance();
                                    final String[] subscriptionIds = coordinator.getSubscriptionIds();
                                    // Each stored subscription is checked against this account's
                                    // identifier, so the full subscription set is scanned once per
                                    // account.
                                    for (final String id : subscriptionIds)
                                    {
                                        final Subscription subscription = coordinator.getSubscriptionById(id);
                                        if (subscription.isAccount(acctIdentifier)
                                            && subscription.getEventType().isSupported())
                                        {
                                            final SubscriptionLink link = new SubscriptionLink(subscription.getId(),
                                                    subscription.getEventType(),
                                                    model.getEventCondition(subscription),
                                                    acctIdentifier,
                                                    isPrimary);
                                            if (model.isValidId(destinationId))
                                            {
                                                link.setPushOn(subscription.hasChannel(
                                                        Destination.DestinationProtocol.PUSH, destinationId));
                                            }
                                            links.add(link);

                                            //An existing subscription replaces the default option of its type
                                            final EventTypeEnum eventType = link.getEventType();
                                            final Iterator<PushSettingsViewModel.DefaultSubscription> iterator = options.iterator();
                                            boolean removed = false;
                                            // At most one option of the matching type is removed
                                            // per subscription.
                                            while (!removed && iterator.hasNext())
                                            {
                                                if (eventType == iterator.next().eventType)
                                                {
                                                    iterator.remove();
                                                    removed = true;
                                                }
                                            }
                                        }
                                    }
                                    // Options left over become rows with a null subscription id,
                                    // which submitPendingUpdates later creates on the server when
                                    // they are edited.
                                    for (final PushSettingsViewModel.DefaultSubscription option : options)
                                    {
                                        links.add(new SubscriptionLink(null, option.eventType, option.condition,
                                                acctIdentifier, isPrimary));
                                    }
                                    // Sorting uses SubscriptionLink's own natural ordering and
                                    // applies only within one account's rows, so accounts keep the
                                    // order returned by getAccounts.
                                    Collections.sort(links);
                                }
                                // A null or non-summary account adds an empty list here; null
                                // accounts then skip the label, but non-summary accounts still get
                                // one.
                                list.addAll(links);

                                if (acct == null)
                                {
                                    continue;
                                }
                                final String nickName = acct.getNickName();
                                String acctNumber = acct.getDisplayAccNumber();

                                // Joint or primary ownership puts the primary member number in
                                // front of the account number. For nickname "Savings", member "12"
                                // and account "x45" the label becomes "Savings 12:x45".
                                if (Account.AccountOwnershipEnum.JOINT.toString().equals(
                                        acct.getOwnershipType())
                                        || Account.AccountOwnershipEnum.PRIMARY.toString().equals(
                                        acct.getOwnershipType()))
                                {
                                    final String jointOwnerNumber = acct.getDisplayPrimaryMemberNumber();
                                    if (!TextUtils.isEmpty(jointOwnerNumber))
                                    {
                                        acctNumber = String.format("%s:%s", jointOwnerNumber, acctNumber);
                                    }
                                }
                                accountLabels.put(acct.getAcctIdentifier(), String.format("%s %s", nickName, acctNumber));
                            }
                            //Only show the list when there is at least one subscription.
                            if (!list.isEmpty())
                            {
                                fragment.settingsAdapter
                                        = new SubscriptionAdapter(fragment.context,
                                        fragment,
                                        0,
                                        list,
                                        accountLabels);
                                fragment.settingsList.setAdapter(fragment.settingsAdapter);
                                // A non-breaking space as the content description keeps
                                // accessibility services from reading a generic list label.
                                fragment.settingsList.setContentDescription("\u00A0");
                                final CompositeListAdapter manager = fragment.adapterManager;
                                final SubscriptionAdapter listAdapter = fragment.settingsAdapter;
                                manager.adapters.add(listAdapter);
                                listAdapter.registerDataSetObserver(new AdapterChangeObserver(manager));
                                // Once the new rows exist, any editor that was open before the
                                // reload is reopened on its matching row.
                                fragment.selectMatchingLink(list);
                            } else
                            {
                                fragment.noAccountText.setVisibility(View.VISIBLE);
                            }
                        }
                        // The list ends up showing the composite adapter, which holds the
                        // marketing section when enabled and the subscription adapter when rows
                        // were built.
                        fragment.settingsList.setAdapter(fragment.adapterManager);
                        fragment.settingsList.setContentDescription("\u00A0");

                        // Deferred exit or logout actions run only after the list has been
                        // rebuilt.
                        fragment.checkSessionState(true);

                        //Mark the loading complete for the next round.
                        refreshing = false;
                        break;
                    case TASK_FAILED:

                        //Send failure callback if present
                        AccountCallback callback = fragment.resultListener.get();
                        if (null != callback)
                        {
                            callback.onSelection(null, null);
                        }
                        break;

                    case REFRESH_VIEW:
                        if (fragment.settingsAdapter != null
                            && fragment.conditionEditorLink != null)
                        {
                            // Both checks are needed: without an adapter there are no rows to
                            // search, and without an editor link there is nothing to reselect.
                            fragment.selectMatchingLink(fragment.settingsAdapter.links);
                        }
                        break;

                    case ADD_LINK:
                        //Hand the link to the adapter
                        Bundle add = msg.getData();
                        if (add != null)
                        {
                            SubscriptionLink sl = add.getParcelable("LINK");
                            // Before the first TASK_COMPLETE builds the adapter, the added link is
                            // ignored.
                            if (fragment.settingsAdapter != null)
                            {
                                fragment.settingsAdapter.updateLink(sl);
                            }
                        }
                        break;

                    case UPDATE_LINK:
                    case UPDATE_ERROR:
                        //Replace the link in the adapter and refresh the view
                        Bundle update = msg.getData();
                        if (update != null)
                        {
                            SubscriptionLink sl = update.getParcelable("LINK");
                            fragment.replaceLinkInAdapter(sl);
                        }
                        break;

                    case DELETE_LINK:
                        //Clear the subscription id of the link and update the view.
                        Bundle delete = msg.getData();
                        if (delete != null)
                        {
                            // Only the first row holding this id is cleared, and the list redraws
                            // only when one was found.
                            String id = delete.getString("SUBSCRIPTION_ID");
                            SubscriptionAdapter adapter = fragment.settingsAdapter;
                            if (adapter != null)
                            {
                                boolean found = false;
                                for (SubscriptionLink sl : adapter.links)
                                {
                                    if (found)
                                    {
                                        break;
                                    } else if (sl.getSubscriptionId() != null && sl.getSubscriptionId().equals(id))
                                    {
                                        sl.clearSubscriptionID();
                                        found = true;
                                    }
                                }
                                if (found)
                                {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;

                    case CREATE_ERROR:
                        Bundle data = msg.getData();
                        if (data != null)
                        {
                            // This case assumes settingsAdapter has already been built, because
                            // its rows are read without a null check.
                            EventTypeEnum eventType = EventTypeEnum.fromString(data.getString("TYPE"));
                            String acct = data.getString("ACCOUNT");

                            //Switch push off for the link that failed
                            boolean found = false;
                            SubscriptionLink failed = null;
                            for (SubscriptionLink sl : fragment.settingsAdapter.links)
                            {
                                if (found)
                                {
                                    break;
                                } else if (acct.equals(sl.getAccountIdentifier()))
                                {
                                    if (eventType == sl.getEventType())
                                    {
                                        failed = sl;
                                        found = true;
                                    }
                                }
                            }
                            if (failed != null)
                            {
                                failed.setPushOn(false);
                                fragment.settingsAdapter.updateLink(failed);
                            }
                        }
                        break;

                    case UPDATE_SUBSCRIPTIONS:
                        //If sequenceNumber does not match, throw away the message
                        if (updateSequence.get() == msg.arg1)
                        {
                            // Stale sequence numbers are dropped, so a burst of edits results in
                            // one submission.
                            fragment.submitPendingUpdates();
                        }
                        break;


                    case RESET_APP:
                        //Shut the coordinators down
                        fragment.checkSessionState(true);
                        NsCoordinator.shutdown();
                        MAISCoordinator.shutdown();
                        break;
                    case SESSION_TIMEOUT:
                        // Repeated timeouts while a refresh is in progress are ignored.
                        if (!refreshing)
                        {
                            fragment.onSessionTimeout();
                            refreshing = true;
                        }
                        break;

                    case NERD_FEST:
                        // Runs the session check and reopens the refresh gate, like the end of
                        // TASK_COMPLETE.
                        fragment.checkSessionState(true);
                        //Mark the loading complete for the next round.
                        refreshing = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * If the view model is missing or not complete, the queue is kept and a new debounced message
     * is scheduled, retrying every two seconds until it is ready. Otherwise the queue is drained
     * into copies and each copy is sent as an update or a creation.
     */
    public final void submitPendingUpdates()
    {
        if (viewModel == null || !viewModel.isComplete())
        {
            AppUtils.logMessage(TAG, "Can't send updates now. Wait and try again.");
            scheduleUpdateMessage();
        } else
        {
            //Copy the pending updates and empty the queue
            final List<SubscriptionLink> list = new ArrayList<>();
            // Draining under the lock empties the queue atomically, and copying means later edits
            // to the same link objects cannot change what is being sent.
            synchronized (pendingUpdates)
            {
                for (Iterator<SubscriptionLink> iterator = pendingUpdates.iterator(); iterator.hasNext(); )
                {
                    SubscriptionLink element = iterator.next();
                    iterator.remove(); // Safe removal
                    list.add(new SubscriptionLink(element));
                }
            }

            //Send the copied updates.
            if (!list.isEmpty()
                && (viewModel != null)
                && (viewModel.isComplete()))
            {
                final String destinationId = FcmUtils.getDestinationId();
                for (final SubscriptionLink update : list)
                {
                    boolean hasUpdates = false;
                    final String subscriptionId = update.getSubscriptionId();
                    final boolean isPushOn = update.isPushOn();
                    // A stored subscription with this id means an update; none means the link is
                    // new and a subscription is created.
                    final Subscription original
                            = MAISCoordinator.getInstance().getSubscriptionById(subscriptionId);

                    if (original != null)
                    {
                        Subscription updated = new Subscription(original);
                        // Neither the channel nor the conditions are checked unless the
                        // destination id is valid, so an invalid id never leads to an update.
                        if (viewModel.isValidId(destinationId))
                        {

                            //Verify the push status
                            final boolean hasPushChannel = updated.hasChannel(Destination.DestinationProtocol.PUSH,
                                    destinationId);
                            // hasPushChannel is whether the subscription already has this device's push
                            // channel; only a mismatch with the link's switch changes the channel,
                            // in one direction or the other.
                            if (hasPushChannel != isPushOn)
                            {
                                if (hasPushChannel)
                                {
                                    updated.removeDestination(destinationId);
                                } else
                                {
                                    updated = viewModel.addPushChannel(updated,
                                            destinationId,
                                            update.isPrimaryAcct());
                                }
                                hasUpdates = true;
                            }

                            //Check for condition updates
                            final SubscriptionCondition condition
                                    = SubscriptionCondition.copy(update.getSubscriptionCondition());
                            // Using |= keeps a channel change counted even when the conditions
                            // come back unchanged.
                            hasUpdates |= viewModel.updateConditions(updated,
                                    update.getAccountIdentifier(),
                                    condition);
                        }

                        //Only send the subscription if something changed
                        if (hasUpdates)
                        {
                            MAISCoordinator.getInstance().updateSubscription(updated);
                        }
                    } else
                    {
                        //Subscription is not on the server yet: create it.
                        try
                        {
                            // The institution id is computed once and cached on the view model for
                            // later creations.
                            if (viewModel.fiId == null)
                            {
                                viewModel.fiId = AppUtils.normalizeDiPrefix(
                                        AppUtils.getString(R.string.fiid));
                            }
                            final Subscription newSubscription
                                    = new Subscription(viewModel.fiId,
                                    viewModel.getCustomerId(),
                                    update.getEventType().name(),
                                    new ArrayList<Entry>(),
                                    new ArrayList<SubscriptionAction>());
                            final Subscription created
                                    = viewModel.addPushChannel(newSubscription, destinationId, update.isPrimaryAcct());
                            viewModel.updateConditions(created,
                                    update.getAccountIdentifier(),
                                    update.getSubscriptionCondition());
                            MAISCoordinator.getInstance()
                                    .subscribe(created);
                            hasUpdates = true;
                        }
                        catch (final SubscriptionException exception)
                        {
                            AppUtils.logMessage("PushNotificationsSettingsViewModel",
                                    "Exception creating a subscription during an update "
                                            + SubscriptionException.class.getName()
                                            + ' '
                                            + exception.getMessage());
                        }
                    }
                    //Changes were sent; record that in the view model's state
                    if (hasUpdates)
                    {
                        // Any change sent during this pass sets the view model's state to 5.
                        viewModel.state = 5;
                    }
                }
            }
        }
    }

    @Override
    public boolean usesSharedToolbar()
    {
        // Edits are flushed first. An incomplete view model defers a logout until the session
        // refresh completes; otherwise the base behaviour runs. Both paths return true.
        flushPendingUpdates();
        //Settings are not complete yet, refresh the session before logging out
        if (null != viewModel && !viewModel.isComplete())
        {
            pendingAction = PENDING_ACTION_LOGIN;
            onRefresh();
            return true;
        } else
        {
            super.usesSharedToolbar();
            return true;
        }
    }
}
