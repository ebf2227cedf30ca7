/*
 * Turns a quick-link Uri into navigation plus a redirect log. handleDeepLink first filters with
 * isQuickLinkUri and takes the landing page id from CommonUtils. It then picks one of four routes
 * from the UI refresh flag and the two path tables. Each route that resolves a page records
 * tracking data through BankingHelper.trackQuickLink, fills a RedirectGlobalLogInfoObj and sends
 * it with a handler object that holds the page or item. Pages that cannot be resolved are logged
 * as expired redirects instead. The tabs and bizTabs singletons are captured when the handler is
 * constructed.
 */
package app.banking.helpers2;

import android.net.Uri;
import android.text.TextUtils;

import app.banking.helpers.BankingHelper;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.NavigationManager.NavigationDestination;
import app.navigation.FeatureNavigationManager;
import app.navigation.FeatureNavigationManager.NavigationFeature;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.request.beans.RedirectGlobalLogInfoObj;

import app.surface.EnumLookup;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DeepLinkHandler {
    /**
     * Navigation singleton for the route used without the UI refresh; its item ids are matched
     * against a destination's title.
     */
    public NavigationManager tabs = NavigationManager.getInstance();
    public FeatureNavigationManager bizTabs = FeatureNavigationManager.getInstance();
    /**
     * Lookups lowercase the landing page before querying, so every key here must stay lowercase;
     * for example "Accounts" and "ACCOUNTS" both reach NavigationDestination.ACCOUNTS.
     */
    public static final androidx.collection.ArrayMap<String, NavigationDestination> tabTypesByPath = new androidx.collection.ArrayMap<String, NavigationDestination>() {
        {
            put("accounts", NavigationDestination.ACCOUNTS);
            put("transfers", NavigationDestination.TRANSFERS);
            put("billpay", NavigationDestination.BILL_PAY);
            put("rdc", NavigationDestination.RDC);
            put("p2p", NavigationDestination.P2P);
            put("rewards", NavigationDestination.REWARDS);
            put("settings", NavigationDestination.SETTINGS);
            put("messages", NavigationDestination.MESSAGES);
            put("locations", NavigationDestination.LOCATIONS);
            put("receipts", NavigationDestination.RECEIPTS);
        }
    };
    /**
     * Same lowercase keys as tabTypesByPath, mapped to features for the UI refresh route, where
     * each feature's featureId is checked against bizTabs.
     */
    public static final androidx.collection.ArrayMap<String, NavigationFeature> bizTabTypesByPath = new androidx.collection.ArrayMap<String, NavigationFeature>() {
        {
            put("accounts", NavigationFeature.ACCOUNTS);
            put("transfers", NavigationFeature.TRANSFERS);
            put("billpay", NavigationFeature.BILLPAY);
            put("rdc", NavigationFeature.RDC);
            put("p2p", NavigationFeature.P2P);
            put("rewards", NavigationFeature.REWARDS);
            put("settings", NavigationFeature.SETTINGS);
            put("messages", NavigationFeature.MESSAGES);
            put("locations", NavigationFeature.LOCATIONS);
            put("receipts", NavigationFeature.RECEIPTS);
        }
    };

    /**
     * A quick link has "ql" third from the end and "pers" or "all" second from the end, ignoring
     * case, with any final segment; /ql/pers/accounts matches, /ql/accounts has too few segments
     * and does not, and a null Uri gives false.
     */
    public boolean isQuickLinkUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        List<String> pathSegments = uri.getPathSegments();
        boolean isPersonalLink = pathSegments.size() >= 3 && "pers".equalsIgnoreCase(pathSegments.get(pathSegments.size() - 2)) && "ql".equalsIgnoreCase(pathSegments.get(pathSegments.size() - 3));
        boolean isAllLink = false;
        if (isPersonalLink) {
            return true;
        }
        if (pathSegments.size() >= 3 && "all".equalsIgnoreCase(pathSegments.get(pathSegments.size() - 2)) && "ql".equalsIgnoreCase(pathSegments.get(pathSegments.size() - 3))) {
            isAllLink = true;
        }
        if (isAllLink) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a Uri that fails isQuickLinkUri, which includes a null Uri.
     */
    public void handleDeepLink(final IFSActivityController activity, final Uri uri) {
        if (isQuickLinkUri(uri)) {
            // An empty or null page id skips every route below and ends in the expired log and
            // sorry screen at the bottom of this method.
            String landingPage = CommonUtils.getPageIdForLink(uri);
            if (!TextUtils.isEmpty(landingPage)) {
                // The refresh flag decides which table applies: bizTabTypesByPath with bizTabs
                // when true, tabTypesByPath with tabs when false.
                if (AppUtils.isUiRefreshEnabled()) {
                    if (bizTabTypesByPath.containsKey(landingPage.toLowerCase())) {
                        NavigationFeature destination = bizTabTypesByPath.get(landingPage.toLowerCase());
                        // A page name in the table whose feature is missing from bizTabs is logged
                        // as expired and the method returns without calling trackQuickLink or
                        // building an Item.
                        if (destination == null || this.bizTabs.findItemByFeatureId(destination.featureId) == null) {
                            BankingHelper.trackUriNavigation(uri);
                            BankingHelper.sendExpiredRedirectLog(uri, NoOpMessageHandler.INSTANCE);
                            return;
                        }
                        // The Item gets the id "0" plus the feature's id and item type;
                        // NavItemActionHandler holds it together with this handler and the
                        // activity.
                        final Item item = new Item("0", destination.featureId, destination.itemType);
                        Hashtable<String, Object> trackingData = BankingHelper.getQueryParams(uri);
                        trackingData.put("Destination", landingPage);
                        // Tracking parameters are built with TRUE because the feature was found in
                        // bizTabs just above.
                        trackingData.putAll(BankingHelper.extractTrackingParams(uri, Boolean.TRUE));
                        BankingHelper.trackQuickLink(trackingData);
                        NavItemActionHandler actionHandler = new NavItemActionHandler(this, activity, item);
                        RedirectGlobalLogInfoObj logInfo = new RedirectGlobalLogInfoObj(uri.toString(), BankingHelper.getDeviceIdentifier());
                        String linkName = CommonUtils.getLinkName(uri);
                        if (!TextUtils.isEmpty(linkName)) {
                            logInfo.setLinkName(linkName);
                        }
                        logInfo.setLandingPage(landingPage);
                        BankingHelper.sendRequest(logInfo, actionHandler);
                        return;
                    }
                    // Refresh route for pages not in the table: getNavigationItem decides between
                    // template 3, built from the page and the item's label, and template 4, built
                    // from the page alone.
                    Hashtable<String, Object> trackingData = BankingHelper.getQueryParams(uri);
                    Item navItem = PreferenceUtils.getNavigationItem(landingPage);
                    Boolean destinationFound = Boolean.FALSE;
                    if (navItem != null) {
                        trackingData.put("Destination", EnumLookup.messageTemplate(3, landingPage, navItem.fetchLabel()));
                        destinationFound = Boolean.TRUE;
                    } else {
                        trackingData.put("Destination", EnumLookup.messageTemplate(4, landingPage));
                    }
                    trackingData.putAll(BankingHelper.extractTrackingParams(uri, destinationFound));
                    BankingHelper.trackQuickLink(trackingData);
                    TagMessageHandler tagHandler = new TagMessageHandler(landingPage);
                    RedirectGlobalLogInfoObj logInfo = new RedirectGlobalLogInfoObj(uri.toString(), BankingHelper.getDeviceIdentifier());
                    String linkName = CommonUtils.getLinkName(uri);
                    if (!TextUtils.isEmpty(linkName)) {
                        logInfo.setLinkName(linkName);
                    }
                    // The item is looked up again for the log; a miss marks the log unsuccessful
                    // with ACTION_EXPIRED and the expired link message, yet the request is still
                    // sent with the TagMessageHandler.
                    Item logNavItem = PreferenceUtils.getNavigationItem(landingPage);
                    if (logNavItem != null) {
                        logInfo.setLandingPage(EnumLookup.messageTemplate(3, landingPage, logNavItem.fetchLabel()));
                    } else {
                        logInfo.setSuccess(false);
                        logInfo.setAction(RedirectGlobalLogInfoObj.ACTION_EXPIRED);
                        logInfo.setLandingPage(EnumLookup.messageTemplate(4, landingPage));
                        logInfo.setMessage(CommonUtils.getExpiredLinkErrorMessage());
                    }
                    BankingHelper.sendRequest(logInfo, tagHandler);
                } else if (tabTypesByPath.containsKey(landingPage.toLowerCase())) {
                    NavigationDestination destination = tabTypesByPath.get(landingPage.toLowerCase());
                    boolean validLandingPage = false;
                    if (destination != null) {
                        // The loop stops at the first matching id or when the items run out;
                        // validLandingPage stays false if none match.
                        Iterator<BaseNavigationItem> it = this.tabs.getItems().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (it.next().getId().equalsIgnoreCase(destination.title)) {
                                    validLandingPage = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (validLandingPage) {
                            // Even after an id match, getItemForDestination can return null; then
                            // tracking records template 2 with destinationFound FALSE, and the log
                            // is marked unsuccessful and expired before being sent.
                            BaseNavigationItem validLandingTab = this.tabs.getItemForDestination(destination);
                            Hashtable<String, Object> trackingData = BankingHelper.getQueryParams(uri);
                            Boolean destinationFound = Boolean.FALSE;
                            if (validLandingTab != null) {
                                trackingData.put("Destination", landingPage);
                                destinationFound = Boolean.TRUE;
                            } else {
                                trackingData.put("Destination", EnumLookup.messageTemplate(2, landingPage));
                            }
                            trackingData.putAll(BankingHelper.extractTrackingParams(uri, destinationFound));
                            BankingHelper.trackQuickLink(trackingData);
                            // FrameActionHandler receives validLandingTab as is, which is null in
                            // the case described above.
                            FrameActionHandler frameHandler = new FrameActionHandler(this, activity, validLandingTab);
                            RedirectGlobalLogInfoObj logInfo = new RedirectGlobalLogInfoObj(uri.toString(), BankingHelper.getDeviceIdentifier());
                            String linkName = CommonUtils.getLinkName(uri);
                            if (!TextUtils.isEmpty(linkName)) {
                                logInfo.setLinkName(linkName);
                            }
                            if (validLandingTab != null) {
                                logInfo.setLandingPage(landingPage);
                            } else {
                                logInfo.setSuccess(false);
                                logInfo.setAction(RedirectGlobalLogInfoObj.ACTION_EXPIRED);
                                logInfo.setLandingPage(EnumLookup.messageTemplate(2, landingPage));
                                logInfo.setMessage(CommonUtils.getExpiredLinkErrorMessage());
                            }
                            BankingHelper.sendRequest(logInfo, frameHandler);
                            return;
                        }
                    }
                    // Reached when the table gives a null destination or no tab id matches; the
                    // Uri is tracked and an expired redirect is logged with IdleMessageHandler,
                    // and no trackQuickLink call is made.
                    BankingHelper.trackUriNavigation(uri);
                    BankingHelper.sendExpiredRedirectLog(uri, IdleMessageHandler.INSTANCE);
                } else {
                    // Non-refresh route for pages outside tabTypesByPath: a NavigationLink found
                    // by findNavigationLink supplies the label for template 3; otherwise template
                    // 4 is used and tracking gets destinationFound FALSE.
                    Hashtable<String, Object> trackingData = BankingHelper.getQueryParams(uri);
                    NavigationLink navLink = PreferenceUtils.findNavigationLink(landingPage);
                    Boolean destinationFound = Boolean.FALSE;
                    if (navLink != null) {
                        trackingData.put("Destination", EnumLookup.messageTemplate(3, landingPage, navLink.getLabel().getString()));
                        destinationFound = Boolean.TRUE;
                    } else {
                        trackingData.put("Destination", EnumLookup.messageTemplate(4, landingPage));
                    }
                    trackingData.putAll(BankingHelper.extractTrackingParams(uri, destinationFound));
                    BankingHelper.trackQuickLink(trackingData);
                    ShowTextMessageHandler showTextHandler = new ShowTextMessageHandler(landingPage);
                    RedirectGlobalLogInfoObj logInfo = new RedirectGlobalLogInfoObj(uri.toString(), BankingHelper.getDeviceIdentifier());
                    String linkName = CommonUtils.getLinkName(uri);
                    if (!TextUtils.isEmpty(linkName)) {
                        logInfo.setLinkName(linkName);
                    }
                    // A second lookup fills the log; a missing link marks it unsuccessful and
                    // expired, and the request is still sent with the ShowTextMessageHandler.
                    NavigationLink logNavLink = PreferenceUtils.findNavigationLink(landingPage);
                    if (logNavLink != null) {
                        logInfo.setLandingPage(EnumLookup.messageTemplate(3, landingPage, logNavLink.getLabel().getString()));
                    } else {
                        logInfo.setSuccess(false);
                        logInfo.setAction(RedirectGlobalLogInfoObj.ACTION_EXPIRED);
                        logInfo.setLandingPage(EnumLookup.messageTemplate(4, landingPage));
                        logInfo.setMessage(CommonUtils.getExpiredLinkErrorMessage());
                    }
                    BankingHelper.sendRequest(logInfo, showTextHandler);
                }
            } else {
                // The empty page id case is the only one here that also shows the sorry fragment
                // after logging the expired redirect.
                BankingHelper.trackUriNavigation(uri);
                BankingHelper.sendExpiredRedirectLog(uri, EmptyMessageHandler.INSTANCE);
                CommonUtils.showSorryFragment(activity);
            }
        }
    }
}
