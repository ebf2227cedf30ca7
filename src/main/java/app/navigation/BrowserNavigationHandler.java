package app.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.browser.customtabs.CustomTabsIntent;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CustomTabHelper;
import app.banking.helpers2.SsoIntentWrapper;
import app.sso.BankingUtils;

import java.lang.ref.WeakReference;

/**
 * Specialized handler class to take care of Linking based on information from a navigation link.
 */
public final class BrowserNavigationHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep a finished activity alive; messages arriving
     * after it is collected do nothing.
     */
    public final WeakReference<Activity> activityRef;
    public final String packageName;
    public final String url;
    public final SsoIntentWrapper callback;
    public boolean launched;

    /**
     * Create a handler for a specific target.
     *
     * @param activity the base activity of the target to be shown.
     * @param url      the link for the page to be shown.
     * @param pkg      the package to invoke.
     * @param callback the callback to invoke when linking is complete.
     */
    public BrowserNavigationHandler(final Activity activity, final String url, final String pkg, final SsoIntentWrapper callback) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.url = url;
        this.callback = callback;
        this.packageName = pkg;
        this.launched = false;
    }

    @Override
    public void handleMessage(Message msg) {
        // Synchronised with the launched flag so the link opens at most once per handler,
        // whichever message arrives first.
        synchronized (this) {
            final Activity activity = activityRef.get();
            if (!launched && activity != null) {
                // Message 1: launch the link through the Custom Tab service.
                if (1 == msg.what) {
                    try {
                        CustomTabsIntent builder;
                        // A null package builds the default Custom Tab intent instead of one bound
                        // to a given browser.
                        if (packageName == null) {
                            builder = BankingUtils.buildDefaultCustomTabIntent(activity);
                        } else {
                            builder = BankingUtils.buildCustomTabIntent(activity, packageName);
                        }
                        final Uri link = Uri.parse(url);
                        builder.intent.setData(link);
                        activity.startActivity(builder.intent, builder.startAnimationBundle);
                        launched = true;
                        AppUtils.logMessage("BrowserNavigationHelper", "Link launched via Custom Tab service.");
                    } catch (Throwable cte) {
                        AppUtils.logMessage("BrowserNavigationHelper", String.format("%s %s - %s", "Failed launching custom tab to URL: ", cte.getClass().getName(), cte.getMessage()));
                        // A failed launch clears the Chrome alert and drops to the WebView
                        // fallback below; a null callback throws here.
                        callback.setShowChromeAlert(false);
                    }
                } else if (3 == msg.what) {
                    // Message 3: the Custom Tab service is not used. Flag the Chrome alert, then open the link
                    // in the browser that supports Custom Tabs, or in the WebView if there is none.
                    try {
                        CustomTabsIntent builder;
                        if (packageName == null) {
                            builder = BankingUtils.buildDefaultCustomTabIntent(activity);
                        } else {
                            builder = BankingUtils.buildCustomTabIntent(activity, packageName);
                        }
                        // The alert flag is set before the intent is built so it holds even when
                        // the WebView path is taken.
                        callback.setShowChromeAlert(true);
                        final String customTabsPackage = CustomTabHelper.getCustomTabsPackage(activity);
                        if (customTabsPackage == null) {
                            // Specific browser not found, use WebView here
                            if (callback != null && callback.intent != null) {
                                activity.startActivity(callback.intent);
                            }
                        } else {
                            // Open relevant page in a browser.
                            final Uri link = Uri.parse(url);
                            builder.intent.setPackage(customTabsPackage);
                            builder.intent.setData(link);
                            activity.startActivity(builder.intent, builder.startAnimationBundle);
                        }
                        // The service is unbound and its bind-failure state reset so a later
                        // launch can try binding again.
                        CustomTabHelper.getInstance().unbindCustomTabsService(activity);
                        CustomTabHelper.resetBindFailed();
                        launched = true;
                        AppUtils.logMessage("BrowserNavigationHelper", "Link launched without Custom Tab service.");
                    } catch (Throwable t) {
                        callback.setShowChromeAlert(false);
                    }
                }

                // Fall back to the WebView if nothing was launched.
                if (!launched) {
                    if (callback.intent != null) {
                        activity.startActivity(callback.intent);
                    }
                    launched = true;
                    AppUtils.logMessage("BrowserNavigationHelper", "Link launched via fallback WebView.");
                    // Message 4 also unbinds the Custom Tab service.
                    if (4 == msg.what) {
                        CustomTabHelper.getInstance().unbindCustomTabsService(activity);
                    }
                }
                AppUtils.logMessage("BrowserNavigationHelper", "Connection callback removed.");
            }
        }
    }

}
