/*
 * Maps event types to display strings, builds and edits subscription objects (conditions, push
 * actions, view links), and runs a small state machine that decides what the push settings view
 * shows. Notification-service and MAIS callbacks all end in refreshViewState. Once an FCM token
 * exists and subscriptions are loaded, that method may attach this device's push destination to
 * existing active subscriptions or create default subscriptions for a summary checking deposit
 * account. It then reports outstanding or finished coordinator work through the weakly held
 * SubscriptionCallback. The public state field carries progress between calls, and fiId and
 * customerId are filled lazily and then reused.
 */
package app.account.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.MatureThreshold;
import com.banking.bankinglibrary.model.datacontainer.subscription.PayDueThreshold;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionConditionless;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionErrorEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.subscription.ValueThreshold;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinatorListener;

import app.callbacks.SubscriptionCallback;
import app.push.FcmUtils;
import app.mais.destinations.NsListener;
import app.mais.destinations.Destination.DestinationProtocol;
import app.mais.destinations.NsCoordinator;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.events.SubscriptionInfo;
import j.e.j.x.e.exceptions.SubscriptionException;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.sso.BankingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push notification module related business logic
 */
public class PushSettingsViewModel
    implements NsListener, MAISCoordinatorListener {

    /**
     * View layer callbacks
     */
    public WeakReference<SubscriptionCallback> viewRef = null;

    /**
     * Display name of an event type
     */
    public static String getEventName(EventTypeEnum eventType, Context context) {
        // Fallback name for any ordinal with no case below. The switch keys on enum ordinal
        // positions, not constant names, so reordering EventTypeEnum changes which string each
        // type gets.
        int id = R.string.notifications_event_name;
        switch (eventType.ordinal()) {
            case 0: {
                id = R.string.notifications_lowbal_name;
                break;
            }
            case 1: {
                id = R.string.notifications_highbal_name;
                break;
            }
            case 2: {
                id = R.string.notifications_perbal_name;
                break;
            }
            case 3: {
                id = R.string.notifications_schtrnsfr_name;
                break;
            }
            case 4: {
                id = R.string.notifications_checkclr_name;
                break;
            }
            case 5: {
                id = R.string.notifications_paydue_name;
                break;
            }
            case 6: {
                id = R.string.notifications_payoverdue_name;
                break;
            }
            case 7: {
                id = R.string.notifications_prsnl_name;
                break;
            }
            case 9: {
                id = R.string.notifications_lrgwdrl_name;
                break;
            }
            case 10: {
                id = R.string.notifications_lrgdpst_name;
                break;
            }
            case 8: {
                id = R.string.notifications_mature_name;
                break;
            }
        }
        // With a null context the resource id is never resolved and an empty string is returned.
        return context == null ? "" : context.getString(id);
    }

    /**
     * Threshold label of an event type; empty when the type has none
     */
    public static String getEventLabel(EventTypeEnum eventType, Context context) {
        // -1 means no label. Ordinals 2, 3, 4, 6 and any not listed keep -1, so for example
        // ordinal 6 returns an empty string even when the context is valid.
        int id = -1;
        switch (eventType.ordinal()) {
            case 0: {
                id = R.string.notifications_lowbal_label;
                break;
            }
            case 1: {
                id = R.string.notifications_highbal_label;
                break;
            }
            case 5: {
                id = R.string.notifications_paydue_label;
                break;
            }
            case 7: {
                id = R.string.notifications_prsnl_label;
                break;
            }
            case 9: {
                id = R.string.notifications_lrgwdrl_label;
                break;
            }
            case 10: {
                id = R.string.notifications_lrgdpst_label;
                break;
            }
            case 8: {
                id = R.string.notifications_mature_label;
                break;
            }
        }
        return -1 < id && context != null ? context.getResources().getString(id) : "";
    }

    /**
     * View states
     */
    // Idle
    static final int STATE_IDLE = 0;
    // Data ready, View OK
    static final int STATE_VIEW_OK = 1;
    //Data ready, User has modifications
    static final int STATE_MODIFIED = 2;
    // Data changes, not ready
    static final int STATE_DATA_CHANGES = 3;
    // Data ready, no user action
    static final int STATE_RETRY = 4;
    /**
     * refreshViewState leaves this state only when the coordinator's process count is zero; it
     * then moves to STATE_RETRY and calls onRetry.
     */
    static final int STATE_FAILED = 5;
    // Set after an error; no further view updates
    static final int STATE_ERROR = 99;
    // Actual state
    public int state = STATE_IDLE;

    /**
     * The account container is looked up in the session map by its class name. When none is
     * stored, a new empty list is returned, so callers can loop without a null check.
     */
    public List<Account> getAccounts() {
        AppSession session = AppSession.getInstance();
        AccountDetailsDataContainer accountContainer = (AccountDetailsDataContainer) session.dataContainers.get(AccountDetailsDataContainer.class.getName());
        if(null != accountContainer) return accountContainer.getSortedList();
        else return new ArrayList<>();
    }

    //region - push settings updates
    public String fiId;
    /**
     * Cached by getCustomerId after the first successful session read.
     */
    public String customerId;
    /**
     * Builds the condition entries for destinationId and replaces the subscription's entries only
     * when it has none or lacks at least one of the generated entries. It returns true only in
     * that case, so the caller knows there is a change to send. A null sub or condition, or an
     * empty destinationId, returns false with no change.
     */
    public final boolean updateConditions(Subscription sub, String destinationId, SubscriptionCondition condition) {
        boolean updateable = false;
        if( null == sub || null == condition ||
            TextUtils.isEmpty( destinationId ) ) {
            return updateable;
        }

        List<Entry> conditions = condition.makeEventConditions(destinationId);
        List<Entry> entries = sub.getEventConditions();
        // containsAll means extra entries already on the subscription never trigger an update;
        // only generated entries that are missing do.
        if( null == entries || !entries.containsAll(conditions) ) {
            sub.setEventConditions(conditions);
            updateable = true;
        }
        return updateable;
    }
    /**
     * Returns a modified copy, or null when sub is null, pushId fails isValidId, or sub already
     * has a PUSH channel for pushId. Callers treat null as nothing to send.
     */
    public final Subscription addPushChannel(Subscription sub, String pushId, boolean primary) {
        Subscription aSub = null;
        DestinationProtocol pushProtocol = DestinationProtocol.PUSH;
        if( null != sub && isValidId(pushId) && !sub.hasChannel(pushProtocol, pushId) ) {

            // Copy it
            aSub = new Subscription(sub);

            // Look for push notifications
            List<SubscriptionAction> actions = aSub.getSubscriptionActions();
            SubscriptionAction action = null;
            // The first action with the PUSH protocol receives the new destination. A new SENDMSG
            // push action is appended only when no such action exists.
            for(SubscriptionAction a : actions) {
                if( a.isProtocol(pushProtocol) ) {
                    action = a;
                    break;
                }
            }
            if( null != action ) {
                // Add
                action.addDestination( pushId );
            } else {
                // Create a new action
                actions.add( createPushAction(pushId, primary));
            }
        }
        return aSub;
    }
    /**
     * Default per ordinal: 0 gives a value threshold of 100.00, 1 gives 500.00, 9 and 10 give
     * 100.00, 5 a pay-due threshold of 5, 8 a maturity threshold of 5, 6 a conditionless entry,
     * and 2 a weekly frequency. Ordinals 3, 4 and 7 return null, and refreshViewState drops those
     * types.
     */
    public final SubscriptionCondition defaultCondition(EventTypeEnum eventTypeEnum) {
        SubscriptionCondition cond = null;
        switch (eventTypeEnum.ordinal() ) {
            case 0: {
                cond = new ValueThreshold( "100.00" );
                break;
            }
            case 1: {
                cond = new ValueThreshold( "500.00" );
                break;
            }
            case 5: {
                cond = new PayDueThreshold( "5" );
                break;
            }
            case 6: {
                // No threshold
                cond = new SubscriptionConditionless();
                break;
            }
            case 9: {
                cond = new ValueThreshold("100.00");
                break;
            }
            case 10: {
                cond = new ValueThreshold("100.00");
                break;
            }
            case 8: {
                cond = new MatureThreshold("5");
                break;
            }
            case 2: {
                SubscriptionFrequencyCondition freq = new SubscriptionFrequencyCondition(SubscriptionFrequencyCondition.FrequencyTypeEnum.WEEKLY);
                cond = freq;
                AlertsConfiguration userConfig = BankingUtils.getUserConfiguration(AlertsConfiguration.class);
                // Uses the configured balance-update day, mapped through dayFromValue, and falls
                // back to FRIDAY when the configuration leaves it empty.
                String day = TextUtils.isEmpty(userConfig.getBalanceUpdateDayOfTheWeek()) ? SubscriptionFrequencyCondition.DayOfWeek.FRIDAY.value : SubscriptionFrequencyCondition.DayOfWeek.dayFromValue(userConfig.getBalanceUpdateDayOfTheWeek()).value;
                freq.initialize( "DAYOFWEEK", day);
                break;
            }
        }
        return cond;
    }
    /**
     * Copies the session's customerId into the field the first time. After that the cached value
     * is returned without reading the session again. If the value is still null after the lookup,
     * NO_CUSTOMER_ID is thrown.
     */
    public final String getCustomerId() throws SubscriptionException {
        if( null == customerId ) {
            AppSession aSession = AppSession.getInstance();
            if( null != aSession ) {
                customerId = aSession.customerId;
            }
            if( null == customerId ) {
                throw new SubscriptionException( SubscriptionErrorEnum.NO_CUSTOMER_ID, "Missing FI customer Id. Is data store loaded?" );
            }
        }
        return customerId;
    }
    /**
     * Checks type, then account, then condition, each failing with its own error code. The push
     * action is added only when pushId passes isValidId, so an invalid id gives a subscription
     * with an empty action list. The event type is stored by enum name.
     */
    public final Subscription createSubscription(String contextId, String userId, EventTypeEnum type, String acctId, SubscriptionCondition condition, String pushId, boolean primary) throws SubscriptionException {
        if( null == type ) {
            throw new SubscriptionException( SubscriptionErrorEnum.SUBSCRIPTION_TYPE_MISSING, "Missing subscription event type." );
        }
        if( null == acctId ) {
            throw new SubscriptionException( SubscriptionErrorEnum.ACCOUNT_MISSING, "Missing account Id" );
        }
        if( null == condition ) {
            throw new SubscriptionException( SubscriptionErrorEnum.INVALID_SUBSCRIPTION_CONDITION, "Missing subscription condition" );
        }
        // Add the event conditions
        List<Entry> conditions = condition.makeEventConditions(acctId);
        // Want Push to be supported
        List<SubscriptionAction> actions = new ArrayList<>();
        if( isValidId(pushId) ) {
            actions.add(createPushAction(pushId, primary));
        }

        // Make a subscription
        Subscription sub = new Subscription(contextId, userId, type.name(), conditions, actions);
        return sub;
    }

    /**
     * False for null, for an empty string, or for exactly the string ID_NOT_SET.
     */
    public final boolean isValidId(String id) {
        return !( TextUtils.isEmpty( id ) || "ID_NOT_SET".equals( id ));

    }

    /**
     * PRIMARYACCT is written as "true" or "false"; createLink and refreshViewState read it back
     * with Boolean.parseBoolean.
     */
    public final SubscriptionAction createPushAction(String pushId, boolean primary) {
        List<Entry> atts = new ArrayList<>();
        atts.add( new Entry( "CONTACTID", pushId));
        atts.add( new Entry( "PROTOCOL", "PUSH"));
        atts.add( new Entry( "PRIMARYACCT", Boolean.toString(primary) ) );

        SubscriptionAction action = new SubscriptionAction( "SENDMSG",  atts);
        return action;
    }

    /**
     * The account id comes from the first ACCOUNT entry and stays null if there is none. The
     * condition is rebuilt through getEventCondition. The push-on flag is set only for a non-empty
     * matchingId; otherwise it keeps SubscriptionLink's own default.
     */
    public final SubscriptionLink createLink(Subscription subscription, String matchingId) {
        // Mapping to view
        String acctID = null;
        for(Entry ec : subscription.getEventConditions() ) {
            if( "ACCOUNT".equals(ec.getKey()) ) {
                acctID = ec.getValue();
                break;
            }
        }
        boolean isPrimary = false;
        // Any action carrying a "PRIMARYACCT" attribute set to "true" makes the link primary.
        for(SubscriptionAction action : subscription.getSubscriptionActions() ) {
            String primary = action.getAttribute( "PRIMARYACCT" );
            if( Boolean.parseBoolean(primary) ) {
                isPrimary = true;
                break;
            }
        }
        SubscriptionLink aLink = new SubscriptionLink(subscription.getId(), subscription.getEventType(), getEventCondition(subscription), acctID, isPrimary );

        if( !TextUtils.isEmpty(matchingId) ) {
            boolean isPushOn = subscription.hasChannel( DestinationProtocol.PUSH, matchingId );
            aLink.setPushOn(isPushOn);
        }

        return aLink;
    }

    /**
     * Chooses the condition class from the first THRESHOLD or FREQUENCY entry (case-insensitive)
     * according to the event type, and falls back to a conditionless one. It then passes every
     * entry to initialize, so the object carries all stored values. For example, ordinal 5 with
     * THRESHOLD "5" gives PayDueThreshold("5"), which is then also initialized with the ACCOUNT
     * entry. Returns null only when the entry list is null.
     */
    public final SubscriptionCondition getEventCondition(Subscription subscription) {
        SubscriptionCondition cond = null;
        List<Entry> entries = subscription.getEventConditions();
        if( null != entries ) {
            // Look over the entries
            for(Entry entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                if( "THRESHOLD".equalsIgnoreCase(key) ||
                        "FREQUENCY".equalsIgnoreCase(key) ) {
                    EventTypeEnum eventType = subscription.getEventType();
                    switch (eventType.ordinal()) {
                        case 0:
                        case 1:
                        case 10:
                        case 9: {
                            cond = new ValueThreshold(value);
                            break;
                        }
                        case 5: {
                            cond = new PayDueThreshold(value);
                            break;
                        }
                        case 8: {
                            cond = new MatureThreshold(value);
                            break;
                        }
                        case 2:
                        case 7: {
                            // valueOf throws IllegalArgumentException when the stored value is not
                            // the exact name of a FrequencyTypeEnum constant.
                            SubscriptionFrequencyCondition.FrequencyTypeEnum freq = SubscriptionFrequencyCondition.FrequencyTypeEnum.valueOf(value);
                            cond = new SubscriptionFrequencyCondition(freq);
                            break;
                        }
                    }
                }
                // Stops at the first match. A THRESHOLD or FREQUENCY entry whose event ordinal has
                // no case leaves cond null, so the scan carries on through later entries.
                if (null != cond) {
                    break;
                }
            }

            // Use catch all
            if( null == cond ) {
                cond = new SubscriptionConditionless();
            }
            // Re-initialize
            for( Entry entry : entries) {
                cond.initialize(entry.getKey(), entry.getValue());
            }
        }
        return cond;
    }
    //endregion

    //region - onMAISComplete
    /**
     * Notification service callbacks
     */
    @Override
    public void onSuccess(NsCoordinator.EventType event) {
        // Ordinals 0, 1 and 3 re-evaluate the view state. Ordinal 2 only tells the view to reset
        // and leaves state unchanged. Any other ordinal is just logged.
        AppUtils.logMessage( "PushNotificationsSettingsViewModel", "onNSComplete " + event );
        switch (event.ordinal()) {
            case 0:
            case 1:
            case 3: {
                refreshViewState();
                break;
            }
            case 2: {
                if(null != viewRef) {
                    SubscriptionCallback aCallback = viewRef.get();
                    if(null != aCallback) {
                        aCallback.onReset();
                    }
                }
                break;
            }
        }

    }

    @Override
    public void onFailure(NsCoordinator.EventType event) {
        // The view is told about the error before state becomes STATE_ERROR. refreshViewState has
        // no case for STATE_ERROR, so the following refresh does nothing and the view gets no
        // further state callbacks until state is changed elsewhere.
        AppUtils.logMessage( "PushNotificationsSettingsViewModel", "onNSError " + event );
        switch (event.ordinal()) {
            case 0:
            case 1:
            case 3: {
                if(null != viewRef) {
                    SubscriptionCallback aCallback = viewRef.get();
                    if(null != aCallback) {
                        aCallback.onError();
                    }
                }
                state = STATE_ERROR;
                refreshViewState();
                break;
            }
            // A failure for ordinal 2 is handled the same way as a success: the view is reset and
            // state is not touched.
            case 2: {
                if(null != viewRef) {
                    SubscriptionCallback aCallback = viewRef.get();
                    if(null != aCallback) {
                        aCallback.onReset();
                    }
                }
                break;
            }
        }
    }

    /**
     * MAIS notifications
     *
     * Each handled operation is followed by a view state refresh.
     */
    @Override
    public void onMAISComplete(MAISCoordinator.MAISEnum event, String msg) {
        // msg is a subscription id for ordinals 1 and 2 and a message text for ordinal 3. Every
        // handled ordinal ends with a view state refresh.
        AppUtils.logMessage( "PushNotificationsSettingsViewModel", "onMAISComplete " + event + " id " + msg );
        switch (event.ordinal()) {
            case 1: {
                // Retrieve the subscription
                MAISCoordinator coordinator = MAISCoordinator.getInstance();
                // Notify the subscriber
                Subscription aSub = coordinator.getSubscriptionById(msg);
                if(null != aSub) {
                    // The device's destination id is the matching id, so the link's push flag
                    // shows whether this device receives the alert.
                    SubscriptionLink aLink = createLink(aSub, FcmUtils.getDestinationId());
                    if(null != viewRef ) {
                        SubscriptionCallback contract = viewRef.get();
                        if(null != contract) {
                            contract.onSubscriptionAdded(aLink);
                        }
                    }
                }
                refreshViewState();
                break;
            }
            // Same lookup as ordinal 1, but the link is reported as removed. A subscription the
            // coordinator no longer returns is not reported, though the refresh still runs.
            case 2: {
                // Retrieve the subscription
                MAISCoordinator coordinator = MAISCoordinator.getInstance();
                // Notify the subscriber
                Subscription aSub = coordinator.getSubscriptionById(msg);
                if(null != aSub) {
                    SubscriptionLink aLink = createLink(aSub, FcmUtils.getDestinationId());
                    if(null != viewRef ) {
                        SubscriptionCallback contract = viewRef.get();
                        if(null != contract) {
                            contract.onSubscriptionRemoved(aLink);
                        }
                    }
                }
                refreshViewState();
                break;
            }
            case 3: {
                if(null != viewRef ) {
                    SubscriptionCallback contract = viewRef.get();
                    if(null != contract) {
                        contract.onMessage(msg);
                    }
                }
                refreshViewState();
                break;
            }
            case 0: {
                refreshViewState();
                break;
            }
        }

    }

    /**
     * Interprets MAIS errors.
     */
    @Override
    public void onMAISError(MAISCoordinator.MAISEnum event, MAISErrorEvent error) {
        // For ordinals 1 and 3, the subscription named in the error is reported through
        // onSubscriptionUpdated using the coordinator's stored copy. Ordinal 2 passes the event
        // type and value to onEvent. Ordinal 0 is treated as fatal: onError is called and state
        // becomes STATE_ERROR.
        AppUtils.logMessage( "PushNotificationsSettingsViewModel", "onMAISError " + event + " error: " + error.toString() );
        SubscriptionInfo info = error.eventInfo;
        switch (event.ordinal()) {
            case 1:
            case 3: {
                // Retrieve the identifier
                String id = null == info ? null : info.key;
                // Retrieve subscription
                Subscription aSub = MAISCoordinator.getInstance().getSubscriptionById(id);
                if( null != aSub ) {
                    SubscriptionLink aLink = createLink(aSub, FcmUtils.getDestinationId());
                    if(null != viewRef ) {
                        SubscriptionCallback contract = viewRef.get();
                        if(null != contract) {
                            contract.onSubscriptionUpdated(aLink);
                        }
                    }
                }
                refreshViewState();
                break;
            }
            case 2: {
                // Get the type of event
                EventTypeEnum type = null == info ? EventTypeEnum.UNKNOWN : info.eventType;
                String msg = null == info ? null : info.value;
                if(null != viewRef ) {
                    SubscriptionCallback contract = viewRef.get();
                    if(null != contract) {
                        contract.onEvent(type, msg);
                    }
                }
                refreshViewState();
                break;
            }
            case 0: {
                if(null != viewRef ) {
                    SubscriptionCallback contract = viewRef.get();
                    if(null != contract) {
                        contract.onError();
                    }
                }
                state = STATE_ERROR;
                refreshViewState();
                break;
            }
        }
    }

    /**
     * Looks at session variables & subscriptions
     * and tells view layer how to behave
     *
     */
    public final void refreshViewState() {
        // In IDLE, VIEW_OK or MODIFIED: with no FCM token the view gets onSubscriptionsLoaded.
        // With a token but no loaded subscriptions nothing happens and state stays. With both,
        // VIEW_OK and MODIFIED may first create or extend defaults, and then the coordinator's
        // process count decides between STATE_DATA_CHANGES with onRefresh and STATE_RETRY with
        // onCancelled.
        switch ( state ) {
            case STATE_VIEW_OK:
            case STATE_MODIFIED:
            case STATE_IDLE: {
                // Check for push
                if( FcmUtils.hasFcmToken() ) {

                    // Check for subscriptions
                    MAISCoordinator coord = MAISCoordinator.getInstance();
                    if( coord.hasLoadedSubscriptions() ) {

                        // IDLE skips default creation and goes straight to the pending-count
                        // check.
                        if (state == STATE_VIEW_OK || (state == STATE_MODIFIED)) {
                            // Get the tracking account
                            Account account = null;
                            // Picks the first summary checking account in the DEPOSIT category. If
                            // there is none, account stays null and only the push-attach step
                            // below can run.
                            List<Account> accounts = getAccounts();
                            for (Account acct : accounts) {
                                // Summary checking deposit account
                                if ("DEPOSIT".equals(acct.getCategory()) && Account.AccountTypeEnum.CHECKING == acct.getAccountTypeEnum() &&
                                        acct.isSummary()) {
                                    account = acct;
                                    break;
                                }
                            }

                            // Check for configuration
                            AlertsConfiguration userConfig = BankingUtils.getUserConfiguration(AlertsConfiguration.class);
                            AppUtils.logMessage( "PushNotificationsSettingsViewModel", "Has Push Notification Defaults: " + userConfig.hasDefaults());

                            // Check for default creation opportunity
                            if (userConfig.hasDefaults() && FcmUtils.hasFcmToken() && coord.hasLoadedSubscriptions() && coord.getSubscriptionCountForDestination(FcmUtils.getDestinationId()) == 0) {
                                boolean hasPush = false;

                                // Add the push channel to existing subscriptions
                                if (coord.hasAssignedSubscriptions()) {
                                    // Look over the list
                                    String[] ids = coord.getSubscriptionIds();
                                    for (int i = 0; i < ids.length; ++i) {
                                        Subscription sub = coord.getSubscriptionById(ids[i]);
                                        // Must be active and supported
                                        if ("A".equals(sub.getStatus()) && sub.getEventType().isSupported()) {
                                            List<SubscriptionAction> actions = sub.getSubscriptionActions();
                                            // The primary flag is taken from the first action
                                            // only, and is false when the subscription has no
                                            // actions.
                                            SubscriptionAction action = actions.isEmpty() ? null : actions.get( 0 );
                                            boolean primary = action != null && Boolean.parseBoolean(action.getAttribute("PRIMARYACCT"));
                                            Subscription modSub = addPushChannel(sub, FcmUtils.getDestinationId(), primary);
                                            if( null != modSub ) {
                                                coord.updateSubscription(modSub);

                                                hasPush = true;
                                            }
                                        }
                                    }
                                }

                                // Look for next creation step
                                if (!hasPush && null != account) {
                                    ArrayList<DefaultSubscription> defaults = new ArrayList<>();

                                    // Always holds for the account chosen above, since selection
                                    // required a summary account.
                                    if (account.isSummary()) {
                                        String category = account.getCategory();
                                        String catType = account.getFiAccountType();

                                        // Check for maturity
                                        boolean matures = !TextUtils.isEmpty(account.getMaturityDate());
                                        // Configuration driven
                                        userConfig = BankingUtils.getUserConfiguration(AlertsConfiguration.class);
                                        if (userConfig.hasDefaults()) {
                                            // Use the list
                                            List<String> alertTypes = userConfig.getDefaultEventTypes();
                                            if (alertTypes != null && "DEPOSIT".equals(category)) {
                                                // Get all the types
                                                Map<String, List<String>> lookupAlertTypes = userConfig.getAlertsByCategory();
                                                // Missing maps and lists are replaced with empty
                                                // ones, so a type absent from the configuration is
                                                // treated as not enabled rather than failing.
                                                lookupAlertTypes = lookupAlertTypes == null ? new HashMap<String, List<String>>() : lookupAlertTypes;
                                                // Get all the detail record types
                                                Map<String, List<String>> lookupAlertDetailTypes = userConfig.getAlertsByAccountType();
                                                lookupAlertDetailTypes = lookupAlertDetailTypes == null ? new HashMap<String, List<String>>() : lookupAlertDetailTypes;
                                                // Get the appropriate list for the baseline category
                                                List<String> catBasedList = lookupAlertTypes.get(category);
                                                catBasedList = catBasedList == null ? new ArrayList<String>() : catBasedList;
                                                // Get the appropriate list based on account type
                                                List<String> catTypeBasedList = lookupAlertDetailTypes.get(catType);
                                                catTypeBasedList = catTypeBasedList == null ? new ArrayList<String>() : catTypeBasedList;
                                                // Loop thru and add them for the given account
                                                for (String eventKey : alertTypes) {
                                                    EventTypeEnum eventType = EventTypeEnum.fromString(eventKey);
                                                    int requiredValue = eventType.getRequiredFlags();
                                                    if (eventType.isSupported() && ((catBasedList.contains(eventKey)) ||
                                                            (catTypeBasedList.contains(eventKey) && (requiredValue == (requiredValue & ((matures) ? 1 : 0)))))) {
                                                        SubscriptionCondition aCondition = defaultCondition(eventType);
                                                        // Types with no default condition (ordinals 3, 4 and
                                                        // 7) are left out.
                                                        if( null != aCondition ) {
                                                            DefaultSubscription def = new DefaultSubscription(eventType, aCondition);
                                                            defaults.add( def);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Create the defaults
                                    if (!defaults.isEmpty()) {
                                        // The account's ownership sets PRIMARYACCT on every
                                        // subscription created or extended for it below.
                                        boolean primary = Account.AccountOwnershipEnum.PRIMARY == account.getAccountOwnershipEnum();
                                        for (DefaultSubscription def : defaults) {
                                            // Does the event already exist
                                            Subscription sub = coord.getSubscription(account.getAcctIdentifier(), def.eventType);
                                            // Not there
                                            if (sub == null) {
                                                try {
                                                    // fiId is built once from the fiid resource through
                                                    // normalizeDiPrefix and reused afterwards. If
                                                    // getCustomerId throws, only that default is logged
                                                    // and skipped; the loop continues with the rest.
                                                    fiId = fiId == null ? AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)) : fiId;
                                                    coord.subscribe(createSubscription(fiId, getCustomerId(), def.eventType, account.getAcctIdentifier(), def.condition, FcmUtils.getDestinationId(), primary));

                                                } catch (SubscriptionException ex) {
                                                    AppUtils.logMessage( "PushNotificationsSettingsViewModel", "Exception creating a default subscription " + SubscriptionException.class.getName() + " " + ex.getMessage());
                                                }
                                            }

                                            // Subscribe for additional channel
                                            else {
                                                // addPushChannel returns null when the subscription
                                                // already has this destination, so nothing is sent
                                                // again in that case.
                                                sub = addPushChannel(sub, FcmUtils.getDestinationId(), primary);
                                                if (null != sub) {
                                                    coord.updateSubscription(sub);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Pending calls
                        if( coord.getProcessCount() > 0 ) {
                            state = STATE_DATA_CHANGES;
                            if(null != this.viewRef ) {
                                SubscriptionCallback contract = this.viewRef.get();
                                if(null != contract) {
                                    contract.onRefresh();
                                }
                            }
                        } else {
                            state = STATE_RETRY;
                            if(null != this.viewRef ) {
                                SubscriptionCallback contract = this.viewRef.get();
                                if(null != contract) {
                                    contract.onCancelled();
                                }
                            }
                        }
                    }
                } else {
                    if(null != viewRef ) {
                        SubscriptionCallback contract = viewRef.get();
                        if(null != contract) {
                            contract.onSubscriptionsLoaded();
                        }
                    }
                }
                break;
            }
            // Another refresh after settling only dismisses the view and leaves state as it is.
            case STATE_RETRY: {
                if(null != this.viewRef ) {
                    SubscriptionCallback contract = this.viewRef.get();
                    if(null != contract) {
                        contract.onDismiss();
                    }
                }
                break;
            }
            // Polled on each callback: a count of zero settles to STATE_RETRY with onCancelled,
            // and anything else repeats onRefresh.
            case STATE_DATA_CHANGES: {
                // Simple count implementation
                MAISCoordinator coord = MAISCoordinator.getInstance();
                if( coord.getProcessCount() == 0 ) {
                    state = STATE_RETRY;
                    if(null != this.viewRef ) {
                        SubscriptionCallback contract = this.viewRef.get();
                        if(null != contract) {
                            contract.onCancelled();
                        }
                    }
                } else {
                    if(null != viewRef ) {
                        SubscriptionCallback contract = viewRef.get();
                        if(null != contract) {
                            contract.onRefresh();
                        }
                    }
                }
                break;
            }
            // While work is pending nothing is reported. Once the count is zero the view is
            // offered a retry and state settles at STATE_RETRY.
            case STATE_FAILED: {
                MAISCoordinator coord = MAISCoordinator.getInstance();
                if( coord.getProcessCount() == 0 ) {
                    state = STATE_RETRY;
                    if(null != this.viewRef ) {
                        SubscriptionCallback contract = this.viewRef.get();
                        if(null != contract) {
                            contract.onRetry();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts the device destination step of the setup: UPDATE sends the current FCM token to the
     * notification service (the coordinator reports back through onSuccess/onFailure); any other
     * mode means the destination is already in place and is reported as done at once.
     */
    public final void registerDestination(NsCoordinator.EventType mode) {
        if (NsCoordinator.EventType.UPDATE == mode) {
            // The stored sync timestamp is sent when it is non-zero; otherwise the current time is
            // used.
            long timestamp = FcmUtils.getSyncTimestamp(AppUtils.appContext);
            FcmUtils.updateFcmToken(FcmUtils.getDestinationId(), NsCoordinator.getRegistrationId(),
                    0 != timestamp ? timestamp : System.currentTimeMillis());
        } else {
            // Goes through the same ordinal switch as a real service reply, so the view receives
            // the matching callbacks synchronously.
            onSuccess(mode);
        }
    }

    /**
     * Whether the view state has settled
     */
    public boolean isComplete() {
        // True only at STATE_RETRY, which is reached from the settled no-pending branches and from
        // STATE_FAILED. STATE_ERROR never counts as complete.
        return STATE_RETRY == state;
    }

    /**
     * Default settings
     */
    public static class DefaultSubscription {
        /**
         * Pairs an event type with its default condition while refreshViewState gathers defaults,
         * before any subscription is created.
         */
        public final EventTypeEnum eventType;
        public final SubscriptionCondition condition;

        public DefaultSubscription( EventTypeEnum eventType, SubscriptionCondition condition ) {
            this.eventType = eventType;
            this.condition = condition;
        }
    }
}
