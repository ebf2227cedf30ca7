package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginImageConfiguration;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.UnSecureConfigInfoObj;

import app.callbacks.MessageListener;
import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.ui.widget.ImageCacheManager;
import app.sso.BankingUtils;

import com.android.volley.toolbox.DiskBasedCache;

/**
 * Service to manage the request to get unsecured configuration data.
 *
 * 
 */
public class UnSecuredConfigService extends Service implements ServiceCallback {

    /**
     * Used only to remove this request's listener in onDestroy.
     */
    public long configRequestId;

    public MessageListener messageListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Called after a network response has been received.
     * @param msg Message received from Network Service
     * 
    */
    @Override
    public void handleServiceResponse(Message msg) {
        // Use the msgListener, if it is attached to page once again when the response is
        // received.
        if (AppSession.getInstance().getNetworkListener(Notifications.startTime) != null
            && AppSession.getInstance().getNetworkListener(Notifications.startTime) instanceof MessageListener) {
            messageListener = (MessageListener) AppSession.getInstance().getNetworkListener(
                Notifications.startTime);
        }
        // get the error code from message
        switch (msg.arg1) {
            case 2002:
                // Not used in the shown code.
                PreferenceStore pref = AppConfig.regPreferenceFile;
                // save timer value when we get success response to config
                PreferenceUtils.putLong("lastTimeStamp", System.currentTimeMillis());
                // Only a 2002 response records the load time. Every other code resets it to 0
                // below.
                PreferenceUtils.putBoolean("unsecureConfigStatus", true);
                boolean isLoginConfigEnabled = AppUtils.isLoginConfigEnabled();
                String loginImageURL = "";
                if (isLoginConfigEnabled) {
                    LoginPageConfiguration loginPageConfiguration = (LoginPageConfiguration) BankingUtils
                        .getFiConfiguration(LoginPageConfiguration.class);
                    if (loginPageConfiguration != null) {
                        loginImageURL = loginPageConfiguration.getLoginImageURL();
                    }
                } else {
                    // As in the branch above, this result is checked for null before
                    // getBrandingImage is called.
                    UnSecureLoginImageConfiguration loginPageConfiguration = (UnSecureLoginImageConfiguration) BankingUtils
                        .getFiConfiguration(UnSecureLoginImageConfiguration.class);
                    if (loginPageConfiguration != null) {
                        loginImageURL = loginPageConfiguration.getBrandingImage().getUrl();
                    }
                }

                // A different URL, or no cached bitmap for the URL, means the login image must be
                // fetched again.
                String oldURL = PreferenceUtils.getString("current_publish_url", "");
                // cache the login mode on first use
                if (AppUtils.unsetIndex < 0) {
                	// The cache value -1 means not yet read. The stored login mode defaults to 10.
                	AppUtils.unsetIndex = PreferenceUtils.getInt("APP_LOGIN_MODE", 10);
                }
				// The image service is skipped only when the login mode is 20 and login
				// configuration is disabled. Otherwise it starts whenever the image changed or is
				// not cached.
				boolean launchLoginPageImageService = AppUtils.unsetIndex == 20 && !AppUtils.isLoginConfigEnabled()?false:true;

                if (!oldURL.equalsIgnoreCase(loginImageURL)||
                      ((DiskBasedCache) ImageCacheManager.getInstance().requestQueue.getCache()).get(loginImageURL) == null) {
		if (launchLoginPageImageService) { 		

                    Intent loginImageIntent = new Intent(UnSecuredConfigService.this, LoginImageService.class);
                    loginImageIntent.putExtra("mode", 10);
                    // A null URL is sent as an empty string, so LoginImageService always gets a
                    // non-null extra.
                    if (loginImageURL != null) {
                        loginImageIntent.putExtra("login_image_url", loginImageURL);
                    } else {
                        loginImageIntent.putExtra("login_image_url", "");
                    }
                    startService(loginImageIntent);
                }
                }
                break;
            default:
                // Don't save the config loaded time as this is a failure
                PreferenceUtils.putLong("lastTimeStamp", 0L);
                break;
        }
		// The listener is told after preferences are saved, on success and on failure alike.
		if(messageListener != null) {
            messageListener.onUnsecuredConfigResult(msg);
        }
        // Each start handles one response and then stops.
        stopSelf();
    }

    @Override
    public void onDestroy() {

        // Clean up - delete session handler
        AppSession.getInstance().removeNetworkListener(configRequestId);
        messageListener = null;
        super.onDestroy();
    }

    @Override
public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // set up a request to obtain the unsecured configuration
        final BaseInfoObj requestInfoObj = new UnSecureConfigInfoObj();
        // set active index for response messages
        AppSession.getInstance().activeIndex = requestInfoObj.getRequestType();
        // add info to the task map for NetworkService to get
        AppSession.getInstance().baseInfoObjects.put(requestInfoObj.getRequestId(), requestInfoObj);
        // set handler to deal with response
        configRequestId = requestInfoObj.getRequestId();
        AppSession.getInstance().setNetworkListener(requestInfoObj.getRequestId(), this);
        // send data to network service
        final Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
        networkIntent.putExtra("requestId", requestInfoObj.getRequestId());
        startService(networkIntent);
    }
}
