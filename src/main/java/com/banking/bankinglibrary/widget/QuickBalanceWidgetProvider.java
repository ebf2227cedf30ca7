/*
 * Drives a home-screen quick-balance widget through four display states: loading, success, failed
 * and disabled. onUpdate checks the feature switches and connectivity, shows loading, then posts
 * the stored token to a QuickBalanceLoader Handler that submits the accounts request. The loader's
 * onSuccess and onError callbacks cache the accounts in AppSession and re-render every widget
 * through updateWidgetViews. onReceive handles the refresh button's broadcast and screen-on or
 * user-present events, clearing that cache and rerunning onUpdate when no cache exists or the
 * refresh interval has elapsed. Staleness is measured against the widgetLastUpdatedTime preference
 * written on each successful render, and list rows come from QuickBalanceWidgetService.
 */
package com.banking.bankinglibrary.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SplashActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceWidgetDataContainer;

import service.callbacks.RequestInfo;
import service.callbacks.RequestManager;
import service.callbacks.ResponseHandler;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.sso.BankingUtils;
import app.quickbalance.model.AccountItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * Widget provider implementation.
 * <p/>
 */
public class QuickBalanceWidgetProvider extends AppWidgetProvider {

    /**
     * Display states passed to updateWidgetViews; any other value returns without touching the
     * widgets.
     */
    private static final int LOADING_STATE = 0;
    private static final int SUCCESS_STATE = 1;
    private static final int FAILED_STATE = 2;
    private static final int DISABLED_STATE = 3;
    private static final String TAG = "QuickBalanceWidgetProvider";
    /**
     * Custom action sent to this provider by the refresh button and handled in onReceive.
     */
    private static final String WIDGET_MANUAL_UPDATE = "com.banking.bankinglibrary.widget.action.UPDATE";

    /**
     * Explicit MAIN/LAUNCHER intent to SplashActivity; with request code 0 and no flags, equal
     * intents yield the same PendingIntent on repeated calls.
     */
    public static PendingIntent getLaunchPendingIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * One RemoteViews is built and applied to every id in appWidgetIds; message is shown only in
     * the non-success states.
     */
    public static void updateWidgetViews(Context context, int state, int[] appWidgetIds, String message) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.quick_balance_widget_layout);

        remoteViews.setEmptyView(R.id.quick_balance_content, R.id.quick_balance_widget_empty);
        remoteViews.setInt(R.id.qb_widget_image_view, "setBackgroundColor", BankingUtils.getPrimaryColor());

        Intent manualUpdateIntent = new Intent(context, QuickBalanceWidgetProvider.class);
        manualUpdateIntent.setAction(WIDGET_MANUAL_UPDATE);
        // Tapping refresh broadcasts WIDGET_MANUAL_UPDATE back to this provider.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, manualUpdateIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.qb_widget_refresh, refreshPendingIntent);

        switch (state) {
            case SUCCESS_STATE:
                remoteViews.setViewVisibility(R.id.quick_balance_widget_empty, View.GONE);
                remoteViews.setViewVisibility(R.id.quick_balance_content, View.VISIBLE);

                // The time is stored, then read back for display, so the shown time matches the
                // value onReceive uses to judge staleness; the pattern gives a 12-hour clock with
                // an AM/PM marker.
                PreferenceUtils.putLong("widgetLastUpdatedTime", System.currentTimeMillis());
                String lastUpdated = CommonUtils.formatDateWithPattern(new Date(PreferenceUtils.getLong("widgetLastUpdatedTime")), "MM/dd/yyyy hh:mm aa");

                // Loop over each Quick Balance Widget
                for (int widgetId : appWidgetIds) {
                    // Each widget gets its own service intent carrying its id.
                    Intent svcIntent = new Intent(context, QuickBalanceWidgetService.class);
                    svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Intent equality ignores extras, so encoding the intent into its data URI
                    // keeps each widget's intent distinct and stops one list factory being reused
                    // for all widgets.
                    svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

                    remoteViews.setRemoteAdapter(R.id.quick_balance_widget_list, svcIntent);
                    // Taps on individual list rows fill in this template, so any row opens the
                    // app.
                    remoteViews.setPendingIntentTemplate(R.id.quick_balance_widget_list, getLaunchPendingIntent(context));

                    remoteViews.setViewVisibility(R.id.qb_widget_last_updated, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.qb_widget_last_updated, AppUtils.getFormattedString(R.string.qb_widget_last_updated, lastUpdated));
                    remoteViews.setViewVisibility(R.id.qb_widget_refresh, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.qb_widget_refresh_disabled, View.GONE);

                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    // Tells the list to reload its data after the cached accounts were replaced.
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.quick_balance_widget_list);
                }
                SessionTracker.trackPageView(AnalyticsPage.TRACK_WIDGET_LOAD_SUCCESS);
                // Returns early because each widget was already updated inside the loop.
                return;
            // No break: FAILED records its analytics event and then falls through into the shared
            // empty-view rendering below.
            case FAILED_STATE:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_WIDGET_LOAD_FAILURE);
                remoteViews.setViewVisibility(R.id.qb_widget_refresh, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.qb_widget_refresh_disabled, View.GONE);

            case LOADING_STATE:
            case DISABLED_STATE:
                remoteViews.setViewVisibility(R.id.quick_balance_widget_empty, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.quick_balance_content, View.GONE);

                remoteViews.setTextViewText(R.id.qb_widget_message, message);
                // Only while loading is the refresh button replaced by its disabled form, so a
                // second load cannot be started from the widget; the go-to-app button shows only
                // in DISABLED.
                remoteViews.setViewVisibility(R.id.qb_widget_refresh, state == LOADING_STATE ? View.GONE : View.VISIBLE);
                remoteViews.setViewVisibility(R.id.qb_widget_refresh_disabled, state == LOADING_STATE ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(R.id.qb_widget_go_to_app, state == DISABLED_STATE ? View.VISIBLE : View.GONE);
                remoteViews.setInt(R.id.qb_widget_go_to_app, "setBackgroundColor", BankingUtils.getPrimaryColor());

                if (message == AppUtils.getString(R.string.qb_no_accounts_message)) {
                    remoteViews.setOnClickPendingIntent(R.id.quick_balance_widget_empty, getLaunchPendingIntent(context));
                } else {
                    // The go-to-app button is visible only in DISABLED, so in other states this
                    // click target stays hidden.
                    remoteViews.setOnClickPendingIntent(R.id.qb_widget_go_to_app, getLaunchPendingIntent(context));
                }
                break;
            // An unknown state leaves the widgets as they were.
            default:
                return;
        }

        for (int widgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Removing the container makes onReceive treat the data as absent and force a refresh on the
     * next screen-on event.
     */
    public final void clearCachedData() {
        AppSession.getInstance().dataContainers.remove(QuickBalanceWidgetDataContainer.class.getName());
    }

    /**
     * Looks up every placed instance of this provider and reruns onUpdate directly; it does
     * nothing when none are placed.
     */
    public final void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, QuickBalanceWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);

        if (appWidgetIds != null && appWidgetIds.length > 0) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Deleting any widget drops the cached accounts so the next update refetches them.
        clearCachedData();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of the widget is placed.
        AppUtils.markFeatureKnown("quick_balance_widget_feature");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted and
        // onEnabled before the custom checks below.
        super.onReceive(context, intent);

        if (WIDGET_MANUAL_UPDATE.equals(intent.getAction())) {
            clearCachedData();
            refreshWidgets(context);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            QuickBalanceWidgetDataContainer dataContainer = (QuickBalanceWidgetDataContainer) AppSession.getInstance().dataContainers.get(QuickBalanceWidgetDataContainer.class.getName());
            /** To keep the accounts and information in widget as up-to-date as possible
             * we follow below steps
             */
            if (dataContainer == null) {
                /** No cached data object */
                clearCachedData();
                refreshWidgets(context);
            } else {
                // Whole minutes since the last successful render, using integer division: 95000 ms
                // gives 1 minute. abs keeps the value positive if the clock moved backwards.
                int delta = (int) (Math.abs(System.currentTimeMillis() - PreferenceUtils.getLong("widgetLastUpdatedTime")) / 60000);

                // The interval comes from a string resource, so a non-numeric value would throw
                // NumberFormatException here; with a value of 15, a refresh happens once 15 or
                // more minutes have passed.
                if (delta >= Integer.parseInt(AppUtils.getString(R.string.widget_refresh_time))) {
                    /** Data object present. Check whether the configured refresh time has passed since last update */
                    clearCachedData();
                    refreshWidgets(context);
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Connectivity is checked only when quick balance is switched on; offline shows FAILED
        // with the network message and returns before any loading state.
        if (PreferenceUtils.getBoolean("is_quickbalance_on", false)) {
            /** Check if data connection is available */
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();

            if (!isConnected) {
                updateWidgetViews(context, FAILED_STATE, appWidgetIds, AppUtils.getString(R.string.AlertMessage_NetworkErrorInternet));
                return;
            }
        }

        /** Show Quick Balance widget only if user has enabled
         * Quick Balance feature through the mobile app settings.
         */
        boolean isQuickBalanceEnabled = QuickBalanceHelper.getInstance().isQuickBalanceAllowed() && PreferenceUtils.getBoolean("is_quickbalance_on", false);

        if (isQuickBalanceEnabled) {
            // Loading is rendered before the request is queued, so the refresh button stays
            // disabled until a result arrives.
            updateWidgetViews(context, LOADING_STATE, appWidgetIds, AppUtils.getString(R.string.qb_widget_loading));

            String accessToken = PreferenceUtils.getString("qb_oauth_token");
            FISpecificConfiguration fiSpecificConfigurationThreshold = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);

            // The institution's widget flag and a non-empty stored token are both required;
            // otherwise the widget shows FAILED with the disabled message.
            if (fiSpecificConfigurationThreshold.getQuickBalance().getQuickBalanceWidget().isEnabled() && !TextUtils.isEmpty(accessToken)) {
                QuickBalanceLoader qbLoader = new QuickBalanceLoader(context, appWidgetIds);
                // what = 1 matches the check in handleMessage, and obj carries the token. The
                // Handler is bound to the calling thread's Looper, so the request starts after
                // onUpdate returns.
                Message msg = qbLoader.obtainMessage(1, accessToken);
                qbLoader.sendMessage(msg);
            } else {
                AppUtils.logMessage(TAG, "Invalid token");
                updateWidgetViews(context, FAILED_STATE, appWidgetIds, AppUtils.getString(R.string.qb_widget_disabled_message));
            }
        } else {
            /** Show message to enable Quick Balance widget */
            updateWidgetViews(context, DISABLED_STATE, appWidgetIds, AppUtils.getString(R.string.qb_widget_enable_message));
        }
    }

    /**
     * Handler and response callback in one: handleMessage submits the accounts request, and the
     * callbacks render the outcome into the widget ids captured at construction.
     */
    public static class QuickBalanceLoader extends Handler implements
            ResponseHandler {
        public final Context context;
        public final int[] appWidgetIds;
        public final RequestInfo accountClient;
        public final RequestManager accountCallback;


        public QuickBalanceLoader(Context context, int[] appWidgetIds) {
            this.context = context;
            this.appWidgetIds = appWidgetIds;

            // A new request identity is created for each loader, using the local IP address and
            // two fresh UUIDs.
            accountClient = new RequestInfo(AppUtils.getLocalIpAddress(),
                    AppUtils.generateUuid(),
                    AppUtils.generateUuid());
            // If this returns null, the submit call in handleMessage throws inside its try,
            // resultCode stays FAILURE, and the widget shows the failed state.
            accountCallback = BankingHelper.getPreferenceStore(QuickBalanceHelper.getInstance().getMode(), AppUtils.appContext);

        }

        @Override
        public void onSuccess(ArrayList<AccountItem> list) {
            // Caching the list in AppSession lets onReceive skip refreshes until the interval
            // passes; the null message is unused in the success branch.
            QuickBalanceWidgetDataContainer dataContainer = new QuickBalanceWidgetDataContainer(list);
            AppSession.getInstance().putDataContainer(dataContainer);
            updateWidgetViews(context, SUCCESS_STATE, appWidgetIds, null);

            if (accountCallback != null) {
                accountCallback.cancelAll(context);
            }
        }

        @Override
        public void onError(RequestManager.ErrorCode errorCode) {
            // Maps error codes to messages: FORBIDDEN_ACCESS gives the token-expired text,
            // NO_ACCOUNTS gives the no-accounts text, and any other code gives the generic
            // disabled text.
            String errMessage = AppUtils.getString(R.string.qb_widget_disabled_message);
            if (errorCode == RequestManager.ErrorCode.FORBIDDEN_ACCESS) {
                errMessage = AppUtils.getString(R.string.qb_oauth_token_expired_message);
            } else if (errorCode == RequestManager.ErrorCode.NO_ACCOUNTS) {
                errMessage = AppUtils.getString(R.string.qb_no_accounts_message);
            }
            updateWidgetViews(context, FAILED_STATE, appWidgetIds, errMessage);

            if (accountCallback != null) {
                accountCallback.cancelAll(context);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String accessToken = msg.obj.toString();
                // Starts as FAILURE so an exception during URL building or submission still leads
                // to the failed rendering below.
                RequestManager.ResultCode resultCode = RequestManager.ResultCode.FAILURE;

                try {
                    // The accounts URL is formatted from a resource template with the fiid and the
                    // stored qb_enabled_id, then passed through getQuickBalanceUrl.
                    String urlString = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(R.string.get_accounts_url, AppUtils.getString(R.string.fiid), PreferenceUtils.getString("qb_enabled_id")));
                    resultCode = accountCallback.submitRequestDefault(
                            context, accountClient,
                            AppNameResolver.getBankingAppNameFallback(),
                            accessToken, urlString,
                            AppUtils.getString(R.string.fiid),
                            PreferenceUtils.getString("qb_enabled_id"),
                            AppUtils.getUserAgent(3),
                            this
                    );
                } catch (Exception e) {
                    AppUtils.logMessage("QuickBalanceWidgetProvider", "Failed to get account data");
                }

                // A non-SUCCESS result from the submit call is shown as failed at once; on SUCCESS
                // the widget stays in loading until onSuccess or onError renders the response.
                if (resultCode != RequestManager.ResultCode.SUCCESS) {
                    updateWidgetViews(context, FAILED_STATE, appWidgetIds, AppUtils.getString(R.string.qb_widget_disabled_message));
                }
            }
        }
    }
}
