/*
 * Routes an incoming deep-link Uri by its host. An "sso" host logs a quick-link page view and then
 * opens an SSO browser for the id taken from the path. Any other host is looked up in one of two
 * static tables, chosen by the UI refresh flag, and a match is tracked and then opened through the
 * matching singleton manager. Every tracked branch builds its analytics parameters from the link's
 * query string via getQueryParams and adds a "Destination" entry. isRecentUnauthorisedDeepLink
 * separately reads a stored UnauthorisedLink JSON from preferences and checks how old it is.
 */
package app.banking.helpers;

import android.net.Uri;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.google.gson.Gson;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.NavigationManager.NavigationDestination;
import app.navigation.FeatureNavigationManager;
import app.navigation.FeatureNavigationManager.NavigationFeature;
import app.surface.EnumLookup;

import androidx.collection.ArrayMap;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class DeepLinkHandler {

    /**
     * Maps a non-sso host to a tab when UI refresh is off; lookups are exact and case-sensitive,
     * so a host such as "Accounts" finds nothing and the link is silently ignored.
     */
    public static final ArrayMap<String, NavigationDestination> navigationTabs = new ArrayMap<String, NavigationDestination>() {
        {
            put("accounts", NavigationDestination.ACCOUNTS);
            put("transfers", NavigationDestination.TRANSFERS);
            put("billpay", NavigationDestination.BILL_PAY);
            put("rdc", NavigationDestination.RDC);
            put("p2p", NavigationDestination.P2P);
            put("rewards", NavigationDestination.REWARDS);
            put("settings", NavigationDestination.SETTINGS);
            put("messages", NavigationDestination.MESSAGES);
            put("receipts", NavigationDestination.RECEIPTS);
        }
    };

    /**
     * Holds the same host keys as navigationTabs but is used only when UI refresh is on, so a host
     * added to just one table works in only one UI mode.
     */
    public static final ArrayMap<String, NavigationFeature> quickLinkTypes = new ArrayMap<String, NavigationFeature>() {
        {
            put("accounts", NavigationFeature.ACCOUNTS);
            put("transfers", NavigationFeature.TRANSFERS);
            put("billpay", NavigationFeature.BILLPAY);
            put("rdc", NavigationFeature.RDC);
            put("p2p", NavigationFeature.P2P);
            put("rewards", NavigationFeature.REWARDS);
            put("settings", NavigationFeature.SETTINGS);
            put("messages", NavigationFeature.MESSAGES);
            put("receipts", NavigationFeature.RECEIPTS);
        }
    };

    public NavigationManager navigator = NavigationManager.getInstance();
    public FeatureNavigationManager quickLinkManager = FeatureNavigationManager.getInstance();

    public final Hashtable<String, Object> getQueryParams(Uri referralData) {
        Hashtable<String, Object> paramMap = new Hashtable<>();
        for (String paramName : referralData.getQueryParameterNames()) {
            paramMap.put(paramName, referralData.getQueryParameter(paramName));
        }
        return paramMap;
    }

    /**
     * Returns true only when a stored link exists and its age is within the window below.
     */
    public boolean isRecentUnauthorisedDeepLink() {
        boolean recentUnauthorisedDeepLink = false;

        if (PreferenceUtils.contains("LAST_UNAUTHORISED_DEEP_LINK")) {
            // Only the timestamp of the parsed UnauthorisedLink is read here.
            UnauthorisedLink unauthLink = new Gson().fromJson(PreferenceUtils.getString("LAST_UNAUTHORISED_DEEP_LINK"), UnauthorisedLink.class);
            // The conversion truncates, so a 300999 ms gap becomes 300 s and still counts as
            // recent; a timestamp in the future gives a negative delta, which also counts.
            long delta = TimeUnit.SECONDS.convert(System.currentTimeMillis() - unauthLink.timestamp, TimeUnit.MILLISECONDS);
            // a stored link counts as recent for up to 300 seconds
            if (delta <= 300L) {
                recentUnauthorisedDeepLink = true;
            }
        }

        return recentUnauthorisedDeepLink;
    }

    public void handleDeepLink(IFSActivityController fragmentController, Uri referralData) {
        // Calling equals on the literal keeps a null host from throwing; such a link falls through
        // to the table lookups, which find nothing.
        if ("sso".equals(referralData.getHost())) {
            String referralPath = referralData.getPath();
            String referralId = null;
            if (referralPath != null) {
                // Drops the leading slash and normalises the id, so a path of "/Payroll" gives
                // "payroll".
                referralId = referralPath.substring(1).toLowerCase().trim();
            }

            // Both branches differ only in how the navigation entry is found and how its label is
            // read.
            if (AppUtils.isUiRefreshEnabled()) {
                Hashtable<String, Object> paramMap = getQueryParams(referralData);

                Item link = PreferenceUtils.getNavigationItem(referralId);
                if (link != null) {
                    // Template 3 gets the id and the entry's label; when no entry matches,
                    // template 4 gets the id alone.
                    paramMap.put("Destination", EnumLookup.messageTemplate(3, referralId, link.fetchLabel()));
                } else {
                    paramMap.put("Destination", EnumLookup.messageTemplate(4, referralId));
                }

                SessionTracker.trackPageViewWithParams(AnalyticsPage.TRACK_QUICK_LINK, paramMap);
            } else {
                Hashtable<String, Object> paramMap = getQueryParams(referralData);

                NavigationLink link = PreferenceUtils.findNavigationLink(referralId);
                if (link != null) {
                    paramMap.put("Destination", EnumLookup.messageTemplate(3, referralId, link.getLabel().getString()));
                } else {
                    paramMap.put("Destination", EnumLookup.messageTemplate(4, referralId));
                }

                SessionTracker.trackPageViewWithParams(AnalyticsPage.TRACK_QUICK_LINK, paramMap);
            }

            // Runs after tracking and whether or not a navigation entry was found.
            PreferenceUtils.launchSsoBrowser(referralId, AppUtils.appContext);
        } else if (AppUtils.isUiRefreshEnabled()) {
            String type = referralData.getHost();
            NavigationFeature feature = quickLinkTypes.get(type);

            if (feature != null) {
                Hashtable<String, Object> paramMap = getQueryParams(referralData);

                // Builds a fresh Item with id "0" from the feature's id and type instead of
                // looking up a stored entry.
                Item item = new Item("0", feature.featureId, feature.itemType);

                // Records the raw host; hosts missing from quickLinkTypes are neither tracked nor
                // opened.
                paramMap.put("Destination", type);
                SessionTracker.trackPageViewWithParams(AnalyticsPage.TRACK_QUICK_LINK, paramMap);
                quickLinkManager.openItem(fragmentController, item);
            }
        } else {
            String referralId = referralData.getHost();

            NavigationDestination navDestination = navigationTabs.get(referralId);

            if (navDestination != null) {
                // Can be null when the destination is not available, in which case the view is
                // still tracked with template 2 text but nothing is opened.
                BaseNavigationItem navItem = navigator.getItemForDestination(navDestination);
                Hashtable<String, Object> paramMap = getQueryParams(referralData);

                if (navItem != null) {
                    paramMap.put("Destination", referralId);
                } else {
                    paramMap.put("Destination", EnumLookup.messageTemplate(2, referralId));
                }

                SessionTracker.trackPageViewWithParams(AnalyticsPage.TRACK_QUICK_LINK, paramMap);

                if (navItem != null) {
                    navigator.openItem(fragmentController, navItem);
                }
            }
        }
    }
}
