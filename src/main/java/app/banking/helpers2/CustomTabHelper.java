/*
 * Finds a browser package that offers a Custom Tabs service, binds to it, and hands out one cached
 * CustomTabsSession built on the bound client. bindCustomTabsService creates a
 * CustomTabsConnection that reports back through the SessionCallback methods: attachSession stores
 * and warms up the client on connect, and onSessionStart clears the client and session on
 * disconnect. getCustomTabsSession returns null until a client has been attached.
 * unbindCustomTabsService, also reached through attachContext, clears all three connection fields
 * so the next bind starts over. The shared instance and the chosen package name are static and
 * last for the whole process.
 */
package app.banking.helpers2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.services.CustomTabsKeepAliveService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ContextAware;
import app.callbacks.SessionCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabHelper implements SessionCallback, ContextAware {

    public CustomTabsClient session;
    public CustomTabsSession customTabsSession;
    public CustomTabsServiceConnection connection;

    public final CustomTabsCallbacks callbacks;
    /**
     * Created lazily by the first getInstance call with a fresh CustomTabsCallbacks;
     * resetBindFailed only touches this shared instance.
     */
    public static CustomTabHelper instance;

    public boolean bindFailed = false;
    /**
     * Holds the package chosen by getCustomTabsPackage; only a found package short-circuits later
     * calls, so a null result makes the next call query the package manager again.
     */
    public static String cachedPackageName;

    public CustomTabHelper(CustomTabsCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The extra holds an explicit intent for this app's CustomTabsKeepAliveService, built from the
     * caller's package name; the intent passed in is modified in place.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(),
            CustomTabsKeepAliveService.class.getCanonicalName());
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAliveIntent);
    }

    public static CustomTabHelper getInstance() {
        if (instance == null) {
            instance = new CustomTabHelper(new CustomTabsCallbacks());
        }
        return instance;
    }

    public static String getCustomTabsPackage(Context context) {
        if (cachedPackageName != null)
            return cachedPackageName;

        PackageManager pm = context.getPackageManager();
        // Candidates are all activities that can view the base_url address, so only browsers that
        // handle that link are considered.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getString(R.string.base_url)));
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, PackageManager
            .MATCH_ALL);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A package counts only if it also resolves a service for the Custom Tabs action.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            cachedPackageName = null;
        } else {
            // Only the two Chrome package names can be chosen, the first preferred over the
            // second; when other browsers support Custom Tabs but neither of these does, the
            // result stays null.
            if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                cachedPackageName =  "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                cachedPackageName = "com.google.android.apps.chrome";
            }
        }
        return cachedPackageName;
    }
    /**
     * Clears the failure flag so a later bind can be tried; does nothing before the shared
     * instance exists.
     */
    public static void resetBindFailed() {
        if(instance != null) {
            instance.bindFailed = false;
        }
    }

    /**
     * Called by the connection on disconnect; dropping the client also drops the session made from
     * it, so getCustomTabsSession returns null until a new client arrives.
     */
    @Override
    public void onSessionStart() {
        session = null;
        customTabsSession = null;
    }

    @Override
    public void attachSession(CustomTabsClient session) {
        this.session = session;
        // warm-up request to the bound service; failures are ignored
        this.session.warmup(0L);
    }

    /**
     * Attaching a context unbinds from the service through that context.
     */
    @Override
    public void attachContext(Context context) {
        unbindCustomTabsService(context);
    }

    /**
     * The listener is held through a WeakReference; once it has been collected, connect and
     * disconnect events are dropped.
     */
    public class CustomTabsConnection extends CustomTabsServiceConnection {

        public WeakReference<SessionCallback> listenerRef;

        public CustomTabsConnection(SessionCallback listener) {
            listenerRef = new WeakReference<SessionCallback>(listener);
        }

        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            SessionCallback callback = listenerRef.get();
            if (callback != null) {
                callback.attachSession(client);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SessionCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onSessionStart();
            }
        }
    }

    /**
     * Returns 0 when the bind request was accepted, 1 when a client is already attached, 2 when no
     * supporting package was found and 3 when the platform refused the bind; 2 and 3 also set
     * bindFailed. A 0 only means the request went out: session is set later, when
     * onCustomTabsServiceConnected reaches attachSession.
     */
    public int bindCustomTabsService(Context context) {
        if (session != null) {
            return 1;
        }
        String packageName = getCustomTabsPackage(context);
        if (packageName == null) {
            bindFailed = true;
            return 2;
        }
        AppUtils.logMessage("CustomTabHelper", "Binding to Custom Tabs service.");
        connection = new CustomTabsConnection(this);
        // Uses the application context, so the connection does not hold the caller's context.
        // BIND_WAIVE_PRIORITY keeps the binding from raising the browser process's priority.
        if (!CustomTabsClient.bindCustomTabsService(context, packageName, connection)) {
            bindFailed = true;
            return 3;
        }
        return 0;
    }

    /**
     * Creates the session once per attached client and caches it; without a client it clears the
     * cache and returns null.
     */
    public CustomTabsSession getCustomTabsSession() {
        if (session == null) {
            customTabsSession = null;
        } else if (customTabsSession == null) {
            CustomTabsSession newSession = null;
            // wrap the callbacks and ask the bound service for a new session
            newSession = session.newSession(callbacks);
            customTabsSession = newSession;
        }
        return customTabsSession;
    }

    /**
     * Does nothing when no connection exists, so only the first of repeated calls unbinds;
     * afterwards bindCustomTabsService creates a fresh connection.
     */
    public void unbindCustomTabsService(Context context) {
        if (connection == null) {
            return;
        }
        AppUtils.logMessage("CustomTabHelper", "Unbinding from Custom Tabs service.");
        context.unbindService(connection);
        session = null;
        customTabsSession = null;
        connection = null;
    }
}
