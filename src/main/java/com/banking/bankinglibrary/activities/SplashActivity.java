/*
 * Runs the launch screen, which resets web and session state on a fresh start, records the launch
 * state and install state in preferences, and sets up analytics before it starts the unsecured
 * configuration service. Configuration results and delayed handler messages both go through
 * proceedWhenReady. That method holds navigation until 3000 ms after startTime, may start the
 * service one more time on a first launch, and then opens the login screen exactly once. The
 * navigated flag and the delayHandler queue are the state shared between these paths, and onPause
 * and onResume attach and detach the network listener.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.services.UnSecuredConfigService;

import app.analytics.SessionTracker;
import app.callbacks.MessageListener;
import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.RootDetector;
import app.session.AppSession;
import app.vault.VaultFactory;
import app.network.client.error.DataAccessException;
import app.ui.inflate.ReflectiveViewFactory;
import app.sso.BankingUtils;

import java.io.File;

/**
 * Splash screen shown at app start.
 * The login screen is opened once the minimum display time has passed
 * and the unsecured configuration has been handled.
 */
public class SplashActivity extends IFSActivityController implements MessageListener, ServiceCallback{

    /**
     * The what value for every delayed message, and the value dispatchKeyEvent removes.
     */
    public static final int MESSAGE_WHAT = 0;
    /**
     * Set at the end of onCreate; the 3000 ms minimum display time is counted from here.
     */
    public long startTime;
    /**
     * Set only by openLoginScreen, so later results or queued messages return early instead of
     * opening login again.
     */
    public boolean navigated;
    public AppSession sessionManager = AppSession.getInstance();

    /**
     * Bound to the thread that creates the activity; each message carries in obj either a copied
     * Message or null, and handling it re-enters the same readiness check.
     */
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            proceedWhenReady((Message) msg.obj);
        }
    };


    /**
     * Back and Home drop any queued readiness message before finishing, so a delayed retry cannot
     * open login after the user has left.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                delayHandler.removeMessages(0);
                finish();
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * Left empty so no theme step runs for this screen.
     */
    @Override
    public void applyTheme() {
    }

    /**
     * Messages are not processed by the Splash Activity.
     */
    @Override
    public void handleServiceResponse(Message msg) {
    }

    /**
     * Service results use the same gate as the delayed retries, so they also wait out the minimum
     * display time.
     */
    @Override
    public void onUnsecuredConfigResult(Message msg) {
        proceedWhenReady(msg);
    }


    /**
     * Synchronized because handler messages and service results can both reach here. For example,
     * a result that arrives 1200 ms after startTime is posted again for a fixed 3000 ms and
     * checked at 4200 ms, when it proceeds. A copy of the message is queued, not the caller's
     * object.
     */
    public final synchronized void proceedWhenReady(Message message) {
        if (navigated) {
            return;
        }

        if (startTime + 3000l > System.currentTimeMillis()) {
            this.delayHandler.sendMessageDelayed(this.delayHandler.obtainMessage(MESSAGE_WHAT,
                    message == null ? null : Message.obtain(message)), 3000l);
        } else {
            // The first-launch flag defaults to true. When epoxy login config is on, the flag is
            // cleared and the service is started once more, and its result comes back here and
            // goes to login.
            boolean first = PreferenceUtils.getBoolean("KEY_IS_FIRST_TIME_LAUNCH", true);
            PreferenceUtils.putBoolean("epoxyLoginConfigEnabled", AppUtils.isEpoxyLoginConfigEnabled());
            if(AppUtils.isEpoxyLoginConfigEnabled() && first){
                PreferenceUtils.putBoolean("KEY_IS_FIRST_TIME_LAUNCH",false);
                startConfigService();
            }else{
                openLoginScreen(message);
            }
        }
    }

    public final void startConfigService() {
        // Registers this activity as the network listener so the service result reaches
        // onUnsecuredConfigResult; onPause unregisters it.
        sessionManager.setNetworkListener(Notifications.startTime, this);
        Intent configServiceIntent = new Intent(this,UnSecuredConfigService.class);
        startService(configServiceIntent);

        // With a retry scheduled, an empty message (obj null) arrives after 3000 ms, so login can
        // open without a service result and without an error extra.
        if(AppConfig.shouldScheduleRetry()){
            this.delayHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 3000l);
        }
    }

    /**
     * Sets the shared ratings flag from whether a consumer secret is stored, then clears the back
     * stack down to login and finishes.
     */
    public final void openLoginScreen(Message message) {

        /*
         * When app ratings are enabled, the flag depends on whether a consumer secret is stored.
         */
        if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            String consumerSecret = PreferenceUtils.getString("consumer_secret");
            if (consumerSecret != null) {
                CommonUtils.enabled = true;
            } else {
                CommonUtils.enabled = false;
            }
        }

        Intent intent = new Intent(AppUtils.appContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A Message is Parcelable and is attached unless arg1 is 2002; a null message attaches
        // nothing.
        if (message != null && message.arg1 != 2002) {
            intent.putExtra("KEY_ERROR_ON_UNSECURED_CONFIG", message);
        }
        startActivity(intent);
        navigated = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity_layout);

        /*
         * Don't show action bar on 'Splash Activity'.
         */
        this.actionBarWrapper.setActionBarShown(false);

        // Cleanup runs only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();

            /* Remove All Cookies. */
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            /* Remove all web storage data. */
            WebStorage.getInstance().deleteAllData();

            /* Clear the token. */
            AppSession.getInstance().tokenId = null;

            /* add the following to clean up the vault */
            try {
                // The vault is destroyed unless its status is NO_DATA_FOUND; any exception is only
                // logged, so startup goes on.
                VaultFactory.openDatabase(getApplicationContext());

                /* Destroy the eyeprint vault if it holds data. */
                app.vault2.VaultException.VaultError vaultError = app.vault2.VaultStore.vaultStatus("EYEPRINT_VAULT");
                if (vaultError != app.vault2.VaultException.VaultError.NO_DATA_FOUND) {
                    app.vault2.VaultRegistry.destroyVault("EYEPRINT_VAULT");
                }
            } catch (Exception ex) {
                String msg ="Exception while removing secure vault " + "EYEPRINT_VAULT" + " : ";
                Log.e("SplashActivity", msg, ex);
            }
    }

        // Record whether the device is rooted.
        if (AppUtils.isJailbreakDetectionEnabled() && RootDetector.isDeviceRooted()) {
            AppUtils.logMessage("SplashActivity", "This device is rooted!");

            // Only ever set to true here; nothing in this class resets it.
            PreferenceUtils.putBoolean("is_device_rooted", true);

        }
        /*
         * Delete the unencrypted preferences file if present.
         */
        File unencryptedPreferencesFile = new File("/data/data/" +
                getPackageName() +
                "/shared_prefs/" +
                "securedPreferenceFile" + ".xml");
        // The path is built from the package name, so it only matches this app's own shared_prefs
        // folder.
        if (unencryptedPreferencesFile.exists()) {
            unencryptedPreferencesFile.delete();
        }

            // A DataAccessException while reading the version is logged and the toast is skipped.
            try {
                String version = PreferenceUtils.getAppVersionName(this);
                AppUtils.isDebugBuild();
                String messageText = "Version " + version;
                Toast.makeText(this, messageText, Toast.LENGTH_SHORT).show();
            } catch (DataAccessException dae) {
                AppUtils.logMessage("SplashActivity", "Failed to retrieve the version");
            }


            /* Determine App State. */
            boolean isFirstTimeLaunch = !PreferenceUtils.contains("CMA_APP_VERSION") ;
            // A missing stored version with any of the listed older keys means an earlier install
            // ran, so the state is app_relaunch; with none of them it is new_install. The current
            // version is stored in both cases.
            if (isFirstTimeLaunch) {
                boolean isPreviouslyLaunched = PreferenceUtils.contains("rememberDevice") || PreferenceUtils.contains("RDC_flash_mode" ) || PreferenceUtils.contains("hasActivePR" ) || PreferenceUtils.contains("LOGIN_STATUS" ) || PreferenceUtils.contains(BankingUtils.getSaveUsernameKey() )
                        || PreferenceUtils.contains("unsecureConfigStatus" ) || PreferenceUtils.contains("updateAcc");
                if (isPreviouslyLaunched) {
                    PreferenceUtils.putString("app_state", "app_relaunch");
                }
                else {
                    PreferenceUtils.putString("app_state", "new_install");
                }
                PreferenceUtils.putString("CMA_APP_VERSION", AppUtils.getAppVersionName());
            }
            else {
                if (PreferenceUtils.contains("CMA_APP_VERSION") ) {
                        /* Update only when the stored version differs from the current one. */
                    if (!PreferenceUtils.getString("CMA_APP_VERSION").equals(AppUtils.getAppVersionName())) {
                        PreferenceUtils.putString("CMA_APP_VERSION", AppUtils.getAppVersionName());
                        PreferenceUtils.putString("app_state", "app_relaunch");
                    }
                }
            }

        if (!PlatformUtils.isTabletDevice()) {
            getApplicationContext().setTheme(android.R.style.Theme);
        } else {
            LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE );
            // The factory is set only when none exists, because LayoutInflater.setFactory throws
            // if one is already set.
            if (inflater.getFactory() == null) {
                inflater.setFactory(new ReflectiveViewFactory());
            }
        }

        SessionTracker.enabled = getResources().getBoolean(R.bool.enable_analytics);

        String rsid = getResources().getString(R.string.tracking_rsid);
        String trackingServer = getResources().getString(R.string.tracking_server);
        // Empty unless the session is logged in.
        String userId = AppSession.getInstance().loggedIn ? AppSession.getInstance().userId : "";
        // The resource must be digits once "DI" is removed, or parseInt throws; "DI123" becomes
        // "00123".
        String fiid = String.format("%05d", Integer.parseInt(getResources().getString(R.string.fiid).replace("DI", "")));
        String mobileSite = PlatformUtils.isTabletDevice() ? "Android tablet" : "Android mobile";
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Keeps everything before the last dot, for example "4.2.1" becomes "4.2"; a name
            // without a dot is kept as it is.
            if(!TextUtils.isEmpty(version) && version.lastIndexOf('.') >= 0)
                version = version.substring(0, version.lastIndexOf('.'));
        } catch (PackageManager.NameNotFoundException e) {
            version = "n/a";
        }

        // Runs only when the enable_analytics resource is true; the values computed above are
        // passed on here.
        if (SessionTracker.enabled) {
            /* Initialize Page View Stats.  */
            j.a.a.a.e.w(this);
            j.a.a.a.f_2 dispatcher = j.a.a.a.e.b.a;
            dispatcher.f = dispatcher.c(rsid);
            dispatcher.g = trackingServer;
            dispatcher.j_3 = true;
            synchronized (j.a.a.a.e.A) {
                j.a.a.a.e.A.d_3 = true;
            }

        /* Set Prop. Values. */
            dispatcher.r(10, userId);
            dispatcher.r(11, fiid);
            dispatcher.r(12, mobileSite);
            dispatcher.r(13, version);

            dispatcher.s(10, userId);
            dispatcher.s(11, fiid);
            dispatcher.s(12, mobileSite);
            dispatcher.s(13, version);

            dispatcher.h = true;
            dispatcher.i = false;
        }

        // The service starts before startTime is set, so the 3000 ms minimum is counted from after
        // the start call.
        startConfigService();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
        // Detached while paused so service results do not reach this screen; onResume attaches it
        // again.
        sessionManager.setNetworkListener(Notifications.startTime, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        sessionManager.setNetworkListener(Notifications.startTime, this);
    }
}
