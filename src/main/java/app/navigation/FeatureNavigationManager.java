/*
 * Decides which navigation entries the banking app shows and what happens when one is tapped.
 * Items and widgets from the FI configuration fill itemMap, widgetMap and defaultTabBarItems for
 * the logged-out state, and the user configuration fills altItemMap, altWidgetMap and tabBarItems
 * once logged in. Every getter picks a set by reading AppSession's loggedIn flag at call time.
 * getTabBarItems is the loading entry point: when its list is empty it loads items, then widgets,
 * then resolves tab ids against the map it just filled. openItem maps an item to a
 * NavigationFeature and then starts an activity, shows an alert, or hands off to SSO, the dialer,
 * mail or another app.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.push.FcmUtils;
import app.session.AppSession;
import app.dialog.AlertConfirmationDialogFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.RewardsUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.ApprovalsActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.JackHenryZelleActivity;
import com.banking.bankinglibrary.activities.LandingPageActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.PelnoViaActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.UserAccessActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.banking.bankinglibrary.model.JSON.navigation.item.AppLinkItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PublicItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;

import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * All state sits in public mutable fields of the shared instance, so a caller that edits these
 * maps or lists directly changes what every getter returns.
 */
public final class FeatureNavigationManager {
    
    public static FeatureNavigationManager instance;
    
    /**
     * The first call creates the manager, whose constructor builds featureMap; later calls return
     * that same object unless instance is reassigned.
     */
    public static final FeatureNavigationManager getInstance() {
        if (instance == null) {
            instance = new FeatureNavigationManager();
        }
        return instance;
    }
    
    /**
     * Items from the FI configuration, keyed by item id in insertion order, read while logged out.
     */
    public LinkedHashMap<String, Item> itemMap = new LinkedHashMap<String, Item>();
    
    /**
     * Items from the user configuration, keyed the same way, read while logged in.
     */
    public LinkedHashMap<String, Item> altItemMap = new LinkedHashMap<String, Item>();
    
    /**
     * Maps a feature id string to its NavigationFeature and is filled once by the constructor.
     * openItem looks up STANDARD items here by feature id and all other items by their type value.
     */
    public final HashMap<String, FeatureNavigationManager.NavigationFeature> featureMap = new HashMap<>();
    
    /**
     * Tab items for the logged-in state, resolved against altItemMap.
     */
    public ArrayList<Item> tabBarItems = new ArrayList<>();
    
    /**
     * Tab items for the logged-out state, resolved against itemMap.
     */
    public ArrayList<Item> defaultTabBarItems = new ArrayList<>();
    
    /**
     * Widgets from the FI configuration by widget id, read while logged out.
     */
    public LinkedHashMap<String, Widget> widgetMap = new LinkedHashMap<String, Widget>();
    
    /**
     * Widgets from the user configuration by widget id, read while logged in.
     */
    public LinkedHashMap<String, Widget> altWidgetMap = new LinkedHashMap<String, Widget>();
    
    
    /**
     * Each constant ties a feature id string to an item type and to label and icon resources. For
     * STANDARD items the string is matched against the item's feature id. For SSO, PUBLIC, APPLINK
     * and CUSTOM it has to equal the item type's value, so that openItem can find the constant.
     */
    public enum NavigationFeature {
        ACCOUNTS("Accounts", Item.Type.STANDARD, R.string.navigation_accounts, R.drawable.account_icon),
        TRANSFERS("Transfers", Item.Type.STANDARD, R.string.navigation_transfer, R.drawable.transfer_icon),
        BILLPAY("BillPay", Item.Type.STANDARD, R.string.navigation_paybills, R.drawable.billpay_icon),
        RDC("RDC", Item.Type.STANDARD, R.string.navigation_depositcheck, R.drawable.deposit_icon),
        P2P("P2P", Item.Type.STANDARD, R.string.navigation_paypeople, R.drawable.popmoney_icon),
        MOBILE_CASH("PelnoVia", Item.Type.STANDARD, R.string.navigation_mobile_cash, R.drawable.icon_mobile_cash),
        REWARDS("Rewards", Item.Type.STANDARD, R.string.navigation_rewards, R.drawable.purchasereward_icon),
        MESSAGES("Messages", Item.Type.STANDARD, R.string.navigation_center, R.drawable.messages),
        SETTINGS("Settings", Item.Type.STANDARD, R.string.navigation_settings, R.drawable.settings_icon),
        LOCATIONS("Locations", Item.Type.STANDARD, R.string.navigation_locations, R.drawable.location_icon),
        MARKETING_FEED("Interact", Item.Type.STANDARD, R.string.navigation_marketing_feed, R.drawable.interact),
        RECEIPTS("Receipts", Item.Type.STANDARD, R.string.navigation_receipts, R.drawable.icon_receipt),
        JHAZELLE("JackHenryZelle", Item.Type.STANDARD, R.string.navigation_jack_henry_zelle, R.drawable.public_default_icon),
        MORE("More", Item.Type.PAGE, R.string.navigation_more, R.drawable.nav_more_icon),
        MENU_GROUP("MENU_GROUP", Item.Type.MENU_GROUP, R.string.navigation_menu_group, R.drawable.ic_section_header),
        /**
         * The BMA_ constants reuse the label and icon resources of ACCOUNTS, TRANSFERS, BILLPAY,
         * RDC, MESSAGES and SETTINGS, and openItem sends most of them to the same screens.
         * loadItems gates only the original ids, so it never hides a BMA_ entry through those
         * flags.
         */
        BMA_ACCOUNTS("MyAccounts.Widget", Item.Type.STANDARD, R.string.navigation_accounts, R.drawable.account_icon),
        BMA_TRANSFERS("Transfers.UI", Item.Type.STANDARD, R.string.navigation_transfer, R.drawable.transfer_icon),
        BMA_BILL_PAY("BillPaySSOtoFIS.Link", Item.Type.STANDARD, R.string.navigation_paybills, R.drawable.billpay_icon),
        BMA_RDC("BBManageRdcSSO.Link", Item.Type.STANDARD, R.string.navigation_depositcheck, R.drawable.deposit_icon),
        BMA_APPROVAL("BBApproval.Widget", Item.Type.STANDARD, R.string.navigation_approval, R.drawable.approve_icon),
        BMA_USER_ACCESS("BBEntitlements.Page", Item.Type.STANDARD, R.string.navigation_useraccess, R.drawable.user_access_icon),
        BMA_BB_PAYMENT("BBMakeCollectPayment.Page", Item.Type.STANDARD, R.string.navigation_bbpayment, R.drawable.payment_initiation_icon),
        /**
         * These three positive pay constants are declared with type SSO, yet openItem handles them
         * in the BMA_BB_PAYMENT branch, which builds the URL from the FI base URL rather than from
         * an SSOItem.
         */
        BMA_MANAGE_CHECK_POSITIVE_PAY("BBManageCheckPositivePay.Page", Item.Type.SSO, R.string.navigation_bb_manage_check_positive_pay, R.drawable.ach_positive_pay),
        BMA_MANAGE_ACH_POSITIVE_PAY("BBManageACHPositivePay.Page", Item.Type.SSO, R.string.navigation_bb_manage_ach_positive_pay, R.drawable.ach_positive_pay),
        BMA_DECISION_ACH_POSITIVE_PAY("BBDecisionACHPositivePay.Page", Item.Type.SSO, R.string.navigation_bb_decision_ach_positive_pay, R.drawable.ach_positive_pay),
        BMA_MESSAGES("Alerts.UI", Item.Type.STANDARD, R.string.navigation_center, R.drawable.messages),
        BMA_SETTINGS("MySettings.Page", Item.Type.STANDARD, R.string.navigation_settings, R.drawable.settings_icon),
        SSO("SSO", Item.Type.SSO, R.string.default_link_label, R.drawable.sso_icon_default),
        PUBLIC("PUBLIC", Item.Type.PUBLIC, R.string.default_link_label, R.drawable.public_default_icon),
        APPLINK("APP", Item.Type.APPLINK, R.string.default_link_label, R.drawable.ic_external_app),
        CUSTOM("CUSTOM", Item.Type.CUSTOM, R.string.default_link_label, R.drawable.public_default_icon);
        
        public final String featureId;
        
        public final int iconResId;
        
        public final Item.Type itemType;
        
        public final int labelResId;
        
        NavigationFeature(String fid, Item.Type navType, int default_label, int default_icon) {
            this.featureId = fid;
            this.itemType = navType;
            this.labelResId = default_label;
            this.iconResId = default_icon;
        }
    }
    
    /**
     * Only featureMap is built here; no items, widgets or tab lists are loaded until
     * getTabBarItems runs.
     */
    public FeatureNavigationManager() {
        NavigationFeature[] values = NavigationFeature.values();
        // The loop bound matches the 31 constants declared in NavigationFeature, so adding or
        // removing a constant means changing this count too, or values[i] reads past the end or
        // skips the new feature.
        for (int i = 0; i != 31; i++) {
            String str = values[i].featureId;
            // Every declared id is a non-null literal and all of them are distinct, so no constant
            // is skipped or overwritten for the shown values.
            if (str != null) {
                featureMap.put(str, values[i]);
            }
        }
    }
    
    /**
     * Rebuilds tabBarItems from scratch in the order of tabBarItemIds. Ids missing from theItemMap
     * are dropped, and a null map yields an empty list. A duplicate id adds the same item twice.
     */
    public final void resolveTabBarItems(List<String> tabBarItemIds, LinkedHashMap<String, Item> theItemMap, ArrayList<Item> tabBarItems) {
        // Clearing first makes each call replace the list rather than append to it. This list is
        // the same one getTabBarItems returns, so it ends up empty when no id resolves.
        tabBarItems.clear();
        // tabBarItemIds must not be null. For example, ids Accounts, X and Transfers with no X in
        // the map give the Accounts and Transfers items in that order.
        for (String str : tabBarItemIds) {
            // The map is checked inside the loop, so with a null map the ids are still walked but
            // nothing is added.
            if (theItemMap != null) {
                Item item = theItemMap.get(str);
                if (item != null) {
                    tabBarItems.add(item);
                }
            }
        }
    }
    
    /**
     * Adds each item that passes its feature gate to itemMap under its id, in list order. A later
     * item with the same id replaces the earlier one but keeps its first position. Items are never
     * removed here, so a feature that becomes disabled stays until the map is cleared elsewhere.
     */
    public final void loadItems(List<? extends Item> items, LinkedHashMap<String, Item> itemMap) {
        
        // items must not be null, since the loop reads the list without a check, unlike
        // loadWidgets. Only STANDARD items go through the gates below; every other type, and any
        // STANDARD id not listed, is included.
        for (Item item : items) {
            boolean include = true;
            int count = 0;
            // Standard features are only shown when they are enabled for this app
            if (item.getType() == Item.Type.STANDARD) {
                // Feature ids are compared exactly here, unlike in findItemByFeatureId, so an id
                // that differs only in case is not gated and is included.
                String fid = item.getFeatureId();
                if (Objects.equals(fid, NavigationFeature.TRANSFERS.featureId)) {
                    include = AppUtils.isTransfersEnabled();
                } else if (Objects.equals(fid, NavigationFeature.BILLPAY.featureId)) {
                    include = AppUtils.getBooleanResource(R.bool.bill_pay_enabled);
                } else if (Objects.equals(fid, NavigationFeature.RDC.featureId)) {
                    include = AppUtils.getBooleanResource(R.bool.deposit_enabled);
                    // A tablet without a camera never gets the deposit entry, even when deposits
                    // are enabled. Phones without a camera still get it and are sent to
                    // RDCNoCameraActivity in openItem.
                    if (include && PlatformUtils.isTabletDevice() && !PlatformUtils.hasCamera()) {
                        include = false;
                    }
                } else if (Objects.equals(fid, NavigationFeature.P2P.featureId)) {
                    include = AppUtils.isP2pEnabled();
                } else if (Objects.equals(fid, NavigationFeature.REWARDS.featureId)) {
                    include = AppUtils.isPurchaseRewardsEnabled();
                } else if (Objects.equals(fid, NavigationFeature.MOBILE_CASH.featureId)) {
                    include = AppUtils.isPelnoViaEnabled();
                } else if (Objects.equals(fid, NavigationFeature.LOCATIONS.featureId)) {
                    include = AppUtils.isGoogleMapsInstalled();
                } else if (Objects.equals(fid, NavigationFeature.MARKETING_FEED.featureId)) {
                    include = AppUtils.isMarketingNotificationsEnabled();
                } else if (Objects.equals(fid, NavigationFeature.RECEIPTS.featureId)) {
                    include = AppUtils.isReceiptsEnabled();
                } else if (Objects.equals(fid, NavigationFeature.JHAZELLE.featureId)) {
                    include = AppUtils.isJackHenryZelleEnabled();
                }
            }
            // Badges are set on the item objects themselves, so any tab list that holds the same
            // instance shows the new count without being rebuilt.
            if (include) {
                String fid = item.getFeatureId();
                
                if (Objects.equals(fid, NavigationFeature.REWARDS.featureId)) {
                    // For a STANDARD rewards item this repeats the gate above and passes whenever
                    // it is reached. For another item type that carries the rewards id, this check
                    // decides whether the badge is touched at all.
                    if (AppUtils.isPurchaseRewardsEnabled()) {
                        // The rewards badge is 0 while the rewards flag is off, and the offer
                        // count once it is on.
                        if (!RewardsUtils.enabledFlag) {
                            item.setNotificationCounter(0);
                        } else {
                            // For example, with the flag on and an offer count of 3 the badge
                            // reads 3. The count is fetched again on every load.
                            item.setNotificationCounter(RewardsUtils.getOfferCount());
                        }
                    }
                } else if (Objects.equals(fid, NavigationFeature.BMA_APPROVAL.featureId)) {
                    Context context = AppUtils.appContext;
                    // The total is held as a string in the session; "7", for example, becomes a
                    // badge of 7 through AppUtils.parseIntOrDefault.
                    String s = AppSession.getInstance().businessApprovalCount.getApprovalsTotalCount();
                    // When the session holds no approvals count, the badge falls back to count,
                    // which is always 0 here.
                    item.setNotificationCounter((s != null) ? AppUtils.parseIntOrDefault(s) : count);
                }
                // With a null map the call still updates badges above but stores nothing.
                if (itemMap != null) {
                    // The key is the item id, not the feature id, so two items that share a
                    // feature id but have different ids both stay.
                    itemMap.put(item.getId(), item);
                }
            }
        }
    }
    
    /**
     * Same keying rule as loadItems: the widget id is the key, a duplicate id replaces the earlier
     * widget, and a null list or null map adds nothing.
     */
    public final void loadWidgets(List<? extends Widget> widgets, LinkedHashMap<String, Widget> widgetMap) {
        if (widgets != null) {
            // Widgets pass no feature gate, unlike items in loadItems.
            for (Widget widget : widgets) {
                if (widgetMap != null) {
                    widgetMap.put(widget.getId(), widget);
                }
            }
        }
    }
    
    /**
     * Keeps the order of sectionItemIds and skips ids not present in the map for the current login
     * state.
     */
    public final ArrayList<Item> getItemsByIds(List<String> sectionItemIds) {
        
        // A fresh list is built on each call, so the caller may change it without touching the
        // maps. sectionItemIds must not be null; ids a and b with only b in the current map give
        // just b.
        ArrayList<Item> itemList = new ArrayList<>();
        
        Item item;
        for (String it : sectionItemIds) {
            item = getItemById(it);
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
    
    /**
     * Collects every item in the current map whose feature id equals id ignoring case, keeping map order. The
     * result comes from passing those keys to CollectionsKt.firstOrNull, and any exception from that step leaves
     * the result null.
     */
    public final Item findItemByFeatureId(String id) {
        Map<String, Item> itemMap = getItemMap();
        Item item = null;
        Set<String> matchingIds;
        if (itemMap != null) {
            // matches follows the iteration order of itemMap, so its first key is the earliest
            // matching item in load order.
            LinkedHashMap<String, Item> matches = new LinkedHashMap<>();
            for (Map.Entry<String, Item> entry : itemMap.entrySet()) {
                // Link ids come lowercased, so the feature id is matched ignoring case, as findNavigationLink does.
                if (entry.getValue().getFeatureId() != null && entry.getValue().getFeatureId().equalsIgnoreCase(id)) {
                    matches.put(entry.getKey(), entry.getValue());
                }
            }
            matchingIds = matches.keySet();
        } else {
            matchingIds = null;
        }
        
        if (itemMap != null) {
            try {
                // With no match firstOrNull gives null, so the lookup becomes itemMap.get(null),
                // which returns null unless an item was stored under a null id.
                item = itemMap.get(matchingIds != null ? kotlin.collections.CollectionsKt.firstOrNull(matchingIds) : null);
            } catch (Exception e) {
            }
        }
        return item;
    }
    
    public final Item getItemById(String id) {
        
        Item item = null;
        // The map follows the login state at this call, so the same id can give different items
        // before and after login.
        LinkedHashMap<String, Item> itemMap = getItemMap();
        if (itemMap != null) {
            try {
                item = itemMap.get(id);
            } catch (Exception e) {
            }
        }
        return item;
    }
    
    /**
     * The map depends on the login state at the time of each call, so a caller that keeps the
     * returned map keeps the map for that state.
     */
    public final LinkedHashMap<String, Item> getItemMap() {
        AppSession dataStore = AppSession.getInstance();
        
        // Nothing in this class clears either map, so both keep their items across login changes.
        return dataStore.loggedIn ? altItemMap : itemMap;
    }
    
    public final List<Item> getTabBarItems() {
        
        AppSession dataStore = AppSession.getInstance();
        
        // Logged-in users read tabBarItems, built from the user configuration against altItemMap;
        // others read defaultTabBarItems, built from the FI configuration against itemMap. The two
        // sets never mix.
        ArrayList<Item> theTabBarItems = dataStore.loggedIn ? tabBarItems : defaultTabBarItems;
        // An empty list is the only signal that nothing has been loaded yet, so a configuration
        // with no resolvable tab ids reloads items, widgets and tabs on every call.
        if (theTabBarItems.size() > 0) {
            // For example, when logged out with three items already in defaultTabBarItems, those
            // three come back and no configuration is read.
            return theTabBarItems;
        } else {
            // The login state is read again before each of the three loading steps, so each step
            // picks its map at its own moment.
            AppSession itemsSession = AppSession.getInstance();
            
            if (itemsSession.loggedIn) {
                // The configuration is fetched through BankingUtils separately for each step and
                // is used without a null check, so it must be available. loadItems adds to the map
                // without clearing it, so items from earlier loads stay.
                List<? extends Item> userConfigTabBarItems = BankingUtils.getUserConfiguration(NavigationUIRefresh.class).getItems();
                loadItems(userConfigTabBarItems, altItemMap);
            } else {
                List<? extends Item> fiConfigTabBarItems = BankingUtils.getFiConfiguration(NavigationUIRefresh.class).getItems();
                loadItems(fiConfigTabBarItems, itemMap);
            }
            AppSession widgetsSession = AppSession.getInstance();
            
            if (widgetsSession.loggedIn) {
                List<? extends Widget> userConfigWidgets = BankingUtils.getUserConfiguration(NavigationUIRefresh.class).getWidgets();
                // Within this class this is the only place the widget maps are filled, and
                // getWidgetMap then returns them.
                loadWidgets(userConfigWidgets, altWidgetMap);
            } else {
                List<? extends Widget> fiConfigWidgets = BankingUtils.getFiConfiguration(NavigationUIRefresh.class).getWidgets();
                loadWidgets(fiConfigWidgets, widgetMap);
            }
            AppSession tabBarSession = AppSession.getInstance();
            
            // Items must be loaded into the matching map before this step, because
            // resolveTabBarItems only finds ids already present in that map.
            if (tabBarSession.loggedIn) {
                List<String> userConfigTabBarItemIds = BankingUtils.getUserConfiguration(NavigationUIRefresh.class)
                        .getTabBarItemIds();
                resolveTabBarItems(userConfigTabBarItemIds, altItemMap, tabBarItems);
            } else {
                List<String> fiConfigTabBarItemIds = BankingUtils.getFiConfiguration(NavigationUIRefresh.class).getTabBarItemIds();
                resolveTabBarItems(fiConfigTabBarItemIds, itemMap, defaultTabBarItems);
            }
            AppSession resultSession = AppSession.getInstance();
            
            // The login state is read again here, so a change during loading returns the other
            // list, which may still be empty.
            ArrayList<Item> resolvedTabBarItems = resultSession.loggedIn ? tabBarItems : defaultTabBarItems;
            return resolvedTabBarItems;
        }
    }
    
    public final LinkedHashMap<String, Widget> getWidgetMap() {
        AppSession dataStore = AppSession.getInstance();
        
        // Unlike getTabBarItems this loads nothing, so it returns whatever the chosen map holds so
        // far.
        return dataStore.loggedIn ? altWidgetMap : widgetMap;
    }
    
    /**
     * Opens the screen or action for item. A null item, an unknown feature, or a branch that
     * handles the item itself (dialog, SSO, call, mail, feed, app launch) returns without reaching
     * the shared intent handling below.
     */
    public final void openItem(IFSActivityController activity, Item item) {
        if (item == null) {
            return;
        }
        // Stays null for branches that show a dialog or hand off elsewhere, and for a gated-off
        // feature such as transfers with the flag off.
        Intent intent = null;
        
        // Standard items are looked up by feature id, all others by their type
        NavigationFeature feature;
        if (item.getType() == Item.Type.STANDARD) {
            // A STANDARD item whose feature id has no matching constant gets a null feature and
            // opens nothing.
            feature = featureMap.get(item.getFeatureId());
        } else {
            // Non-standard items match through their type value, for example the SSO, PUBLIC, APP
            // and CUSTOM constants.
            feature = featureMap.get(item.getType().getValue());
        }
        if (feature != null) {
            // MESSAGES, MORE and BMA_MESSAGES have no case below and reach default, so such items
            // open nothing from here.
            switch (feature) {
                case ACCOUNTS:
                case BMA_ACCOUNTS:
                    intent = new Intent(activity, AccountDetailActivity.class);
                    intent.putExtra("ACCOUNTS_CLICKED", true);
                    break;
                case TRANSFERS:
                case BMA_TRANSFERS:
                    // Transfers are checked again at tap time. With the flag off, intent stays
                    // null and the tap does nothing, with no message shown.
                    if (AppUtils.isTransfersEnabled()) {
                        intent = new Intent(activity, TransferActivity.class);
                    }
                    break;
                case BILLPAY:
                case BMA_BILL_PAY: {
                    // When bill pay is shut off, a non-cancelable alert is shown in place of the
                    // screen.
                    if (BillPayUtils.isNotShutOff()) {
                        intent = new Intent(activity, BillPayActivity.class);
                        // Breaking inside the if skips the alert, so a tap leads to either the
                        // bill pay screen or the alert, never both.
                        break;
                    }
                    String title = AppUtils.getString(R.string.AlertTitle_Sorry);
                    String message = AppUtils.getString(R.string.AlertMessage_BillNotPresent);
                    // The tag is this class's name, the same tag the telephony alert below uses.
                    String tag = FeatureNavigationManager.class.getName();
                    DialogFragment dialog = AlertConfirmationDialogFragment.newInstance(title, -1, message, null);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    dialog.setCancelable(false);
                    dialog.show(supportFragmentManager, tag);
                    break;
                }
                case RDC:
                case BMA_RDC:
                    if (PlatformUtils.hasCamera()) {
                        intent = new Intent(activity, RDCGetStartedActivity.class);
                    } else {
                        intent = new Intent(activity, RDCNoCameraActivity.class);
                    }
                    break;
                case P2P:
                    intent = new Intent(activity, P2PActivity.class);
                    break;
                case MOBILE_CASH:
                    intent = new Intent(activity, PelnoViaActivity.class);
                    break;
                case REWARDS:
                    intent = new Intent(activity, PRListActivity.class);
                    break;
                case SETTINGS:
                case BMA_SETTINGS:
                    intent = new Intent(activity, SettingsActivity.class);
                    break;
                case LOCATIONS:
                    // With the newer locations flag on, the location URL is opened directly and no
                    // intent is built.
                    if (AppUtils.isWave2LocationsEnabled()) {
                        BankingUtils.openLocationUrl(activity, item.getFeatureId(), item.fetchLabel());
                    } else {
                        intent = new Intent(activity, LocationActivity.class);
                        intent.putExtra("MoreOptionsActivity", true);
                    }
                    break;
                case MARKETING_FEED:
                    // The feed is shown through the push strategy for the application context
                    // rather than the calling activity, and no intent is built.
                    FcmUtils.getProcessStrategy(AppUtils.appContext).showFeed();
                    break;
                case RECEIPTS:
                    intent = new Intent(activity, ReceiptsActivity.class);
                    break;
                case JHAZELLE:
                    intent = new Intent(activity, JackHenryZelleActivity.class);
                    break;
                case MENU_GROUP:
                    intent = new Intent(activity, LandingPageActivity.class);
                    // All menu groups share one feature, so the item id in this extra is what
                    // tells one group from another.
                    intent.putExtra("MENU_GROUP", item.getId());
                    break;
                case BMA_APPROVAL: {
                    AppSession dataStore = AppSession.getInstance();
                    String approvalsTotalCount = dataStore.businessApprovalCount.getApprovalsTotalCount();
                    // A count other than "0" finishes the calling activity before
                    // ApprovalsActivity starts; when the count is "0" the caller stays on the back
                    // stack.
                    if (!kotlin.text.StringsKt.equals(approvalsTotalCount, "0", false)) {
                        activity.finish();
                    }
                    intent = new Intent(activity, ApprovalsActivity.class);
                    // The badge on this item is cleared at once, so screens that hold the item
                    // show zero before any reload.
                    item.setNotificationCounter(0);
                    dataStore = AppSession.getInstance();
                    // The pending approvals count is reset to "0" as the screen opens, so the
                    // badge set in loadItems shows zero on the next load.
                    dataStore.businessApprovalCount.setApprovalsTotalCount("0");
                    break;
                }
                case BMA_USER_ACCESS:
                    intent = new Intent(activity, UserAccessActivity.class);
                    break;
                case BMA_BB_PAYMENT:
                case BMA_MANAGE_CHECK_POSITIVE_PAY:
                case BMA_MANAGE_ACH_POSITIVE_PAY:
                case BMA_DECISION_ACH_POSITIVE_PAY: {
                    // Both the SSO id and the appcode are the item's feature id.
                    String adID = item.getFeatureId();
                    String appCode = item.getFeatureId();
                    Context context = AppUtils.appContext;
                    AppSession dataStore = AppSession.getInstance();
                    String containerName = UserConfigurationDataContainer.class.getName();
                    // The user configuration container must already be stored in the session under
                    // its class name, because its base URL is read without a null check.
                    UserConfigurationDataContainer container = (UserConfigurationDataContainer) dataStore.dataContainers.get(containerName);
                    BankingUtils.startSso(activity, adID,
                            new StringBuilder("https://").append(container.getFiBaseUrl()).append("app/m?appcode=")
                                    .append(appCode).toString(), item.fetchLabel(), false);
                    break;
                }
                case SSO: {
                    // The type lookup makes an SSO feature imply an SSOItem. The same holds for
                    // PUBLIC and CUSTOM with PublicItem and for APPLINK with AppLinkItem. Any
                    // other item class here throws ClassCastException.
                    SSOItem ssoItem = (SSOItem) item;
                    SessionTracker.trackPageAction(AnalyticsPage.TRACK_SSO_LINK, item.fetchLabel());
                    // Unlike the BMA branch, the URL comes from the SSOItem and is parsed with
                    // parseUri before being turned back into a string.
                    BankingUtils.startSso(activity, item.getFeatureId(), AppUtils.parseUri(ssoItem.getUrl()).toString(),
                            item.fetchLabel(), false);
                    break;
                }
                case PUBLIC:
                case CUSTOM: {
                    PublicItem actionUrl = (PublicItem) item;
                    SessionTracker.trackPageAction(AnalyticsPage.TRACK_PUBLIC_LINK, item.fetchLabel());
                    Uri uri = AppUtils.parseUri(actionUrl.getUrl());
                    // The scheme is compared ignoring case, so "TEL:" is treated the same as
                    // "tel:".
                    if (kotlin.text.StringsKt.equals("tel", uri.getScheme(), true)) {
                        if (PlatformUtils.hasTelephonyFeature()) {
                            Uri phoneUri = AppUtils.parseUri(actionUrl.getUrl());
                            // Only the scheme-specific part is passed on, for example
                            // "tel:5551234" gives "5551234".
                            activity.callPhone(phoneUri.getSchemeSpecificPart());
                            break;
                        }
                        // Without telephony the number is only shown in an alert
                        String label = actionUrl.fetchLabel();
                        Uri phoneUri = AppUtils.parseUri(actionUrl.getUrl());
                        String phoneNumber = phoneUri.getSchemeSpecificPart();
                        String dialogTag = FeatureNavigationManager.class.getName();
                        DialogFragment alertConfirmationDialogFragment = AlertConfirmationDialogFragment.newInstance(label, -1, phoneNumber, null);
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        alertConfirmationDialogFragment.setCancelable(false);
                        alertConfirmationDialogFragment.show(supportFragmentManager, dialogTag);
                        break;
                    }
                    uri = AppUtils.parseUri(actionUrl.getUrl());
                    if (kotlin.text.StringsKt.equals("mailto", uri.getScheme(), true)) {
                        // sendEmail gets the raw URL string, not the parsed Uri.
                        AppUtils.sendEmail(actionUrl.getUrl(), activity);
                        break;
                    }
                    // Any other scheme, including http and https, goes to the system through
                    // ACTION_VIEW.
                    intent = new Intent(Intent.ACTION_VIEW, AppUtils.parseUri(actionUrl.getUrl()));
                    break;
                }
                case APPLINK: {
                    PackageManager pm = activity.getPackageManager();
                    AppLinkItem appLinkItem = (AppLinkItem) item;
                    // getLaunchIntentForPackage returns null when no launchable package with that
                    // id is installed.
                    Intent launchIntent = pm.getLaunchIntentForPackage(appLinkItem.getAppId());
                    if (launchIntent != null) {
                        // Only a successful launch is tracked as a link action; the store fallback
                        // below is tracked as a page view instead.
                        SessionTracker.trackPageAction(AnalyticsPage.TRACK_APP_CONNECT_LINK, item.fetchLabel());
                        activity.startActivity(launchIntent);
                        break;
                    }
                    // App is not installed, open its store page instead
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_APP_CONNECT_STORE_VIEW);
                    // The store link is built by formatting the app id into the configured store
                    // URL string.
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                            AppUtils.getFormattedString(R.string.google_play_store_external_app_link, appLinkItem.getAppId())));
                    break;
                }
                default:
                    break;
            }
        }
        
        if (null == intent) {
            return;
        } else {
            // The tab check and startActivity share one try block, so a failure in getTabBarItems
            // also skips the launch.
            try {
                // Calling getTabBarItems here can trigger a full reload of items when the tab list
                // is still empty.
                List<Item> tabBarItems = getTabBarItems();
                // Marks the launch as coming from a bottom navigation item when the item is one of
                // the current tab items, compared with equals.
                if (tabBarItems.contains(item)) {
                    intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
                }
                // Only STANDARD items get these flags, so the ACTION_VIEW intents from PUBLIC,
                // CUSTOM and APPLINK start with default flags.
                if (item.getType() == Item.Type.STANDARD) {
                    // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.setFlags(537001984);
                }
                // Any failure while starting the activity is caught and ignored, so a missing
                // handler for an ACTION_VIEW URI opens nothing without an error reaching the
                // caller.
                activity.startActivity(intent);
            } catch (Throwable e) {
                item.getId();
                e.getMessage();
            }
            return;
        }
    }
    
}
