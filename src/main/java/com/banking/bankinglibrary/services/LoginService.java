/*
 * Runs the login sequence as a chain of network requests. Each request goes out through
 * NetworkService by way of sendRequest, with this service as the reply listener, so
 * handleServiceResponse chooses the next request from the type of the reply that just arrived. In
 * TIN mode, successful replies carry one start command through the whole chain: access token,
 * business customer, FI customer, secure config, RegDD text, approval count, TIN accounts,
 * entitlements and finally account details. Outside TIN mode the access-token reply only hands
 * control to the login screen's callback, and the FI customer and account requests run when the
 * service is started again with KEY_GET_FI_CUSTOMER or KEY_GET_ACCOUNT. Progress goes to two
 * listeners looked up in AppSession.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SecureLoginImageConfiguration;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.ApprovalCountInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BusinessCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.model.request.beans.PRUserOffersInfoObj;
import com.banking.bankinglibrary.model.request.beans.RegDDTextInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.model.request.beans.TINAccountEntitlementsInfoObj;
import com.banking.bankinglibrary.model.request.beans.TINAccountsInfoObj;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.sso.BankingUtils;
import app.ui.listeners2.LoginBaseFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.HomeAction;
import app.banking.helpers2.MessageType;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.RewardsUtils;
import app.vault.TraditionalVault;
import app.vault.VaultFactory;
import app.callbacks.MessageHandler;
import app.callbacks.MessageCallback;
import app.callbacks.ServiceCallback;
import app.push.FcmUtils;
import app.push.NoOpListener;
import app.p2p.RecentContactsStore;
import app.vault2.VaultException;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Drives the login request chain: each network reply arrives in handleServiceResponse and decides the
 * next request. The service stops itself only once both serviceReady and secureConfigLoaded are
 * true.
 */
public class LoginService extends Service implements ServiceCallback
{
    /**
     * Set only by a successful account-details reply. Android keeps one running instance across
     * startService calls, so this flag and secureConfigLoaded can be set by requests begun from
     * different start commands; stopIfDone needs both.
     */
    public boolean serviceReady = false;
    /**
     * Set by any FI customer reply, success or failure, and by a failed business-customer reply.
     */
    public boolean secureConfigLoaded = false;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns no binder; clients use start intents, and replies reach listeners kept in
        // AppSession.
        return null;
    }

    /**
     * The extras are checked in order: KEY_GET_ACCOUNT, then KEY_GET_FI_CUSTOMER outside TIN mode,
     * otherwise an access-token request. A KEY_GET_FI_CUSTOMER intent in TIN mode therefore
     * reaches the access-token branch, and a null intent sends nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            if (intent.hasExtra("KEY_GET_ACCOUNT")) {

                AppSession appSession = AppSession.getInstance();

                // The login screen's listener under LoginBaseFragment.startTime is dropped before
                // the account requests go out.
                appSession.removeNetworkListener(LoginBaseFragment.startTime);

                // In TIN mode this intent sends nothing; the TIN chain requests account details
                // itself after the entitlements reply.
                if (!appSession.tinEnabled) {
                    // RegDD text and account details are sent together; a RegDD reply, success or
                    // failure, also leads to requestAccountDetails outside TIN mode.
                    sendRequest(new RegDDTextInfoObj());
                    requestAccountDetails();
                }
            } else if (intent.hasExtra("KEY_GET_FI_CUSTOMER") && !AppSession.getInstance().tinEnabled) {
                requestFiCustomer();

            } else{
                AccessTokenInfoObj accessTokenInfoObj =
                        new AccessTokenInfoObj();

                // Credentials are attached only when both extras are present; otherwise the token
                // request goes out without them.
                if (intent.hasExtra("username") && intent.hasExtra("password")) {
                    String username = intent.getStringExtra("username");
                    String password = intent.getStringExtra("password");
                    accessTokenInfoObj.setUserName(username);
                    accessTokenInfoObj.setPassword(password);
                }
                sendRequest(accessTokenInfoObj);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void handleServiceResponse(Message msg) {

        // 2002 marks a successful reply; the failure branch below replays some failures with this
        // value so that they take the success path.
        if (msg.arg1 == 2002) {

            final AppSession session = AppSession.getInstance();
            // Recorded on every successful reply of any type, from the session's current TIN flag.
            PreferenceUtils.putBoolean("lastLoginTypeWasBma", session.tinEnabled);
            switch (msg.arg2) {

                case BaseRequestCreator.REQUEST_ACCOUNT_DETAILS: {
                    // This is the only place serviceReady becomes true; the listener under key
                    // 3000 hears about account details before the completion check runs.
                    serviceReady = true;
                    if (getCallback() != null) {
                        getCallback().onAccountDetailsLoaded();
                    }

                    if(!AppUtils.shouldSkipLoginImageSync()) {
                        syncLoginImage();
                    }

                    stopIfDone();
                    break;
                }

                case BaseRequestCreator.REQUEST_GET_ACCESS_TOKEN: {
                    // The session token id is cleared as soon as the access-token reply succeeds,
                    // before either mode continues.
                    session.tokenId = null;
                    if (session.tinEnabled) {
                        String businessAuthId = session.customerId;

                        // The TIN chain continues with the business-customer request. It is keyed
                        // by the session customerId and by the FIID from resources after
                        // normalizeDiPrefix, and its reply leads to requestFiCustomer.
                        AccountDetailsInfoObj baseInfoObj = new BusinessCustomerInfoObj();
                        baseInfoObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.
                                getString(R.string.fiid)));
                        baseInfoObj.setAuthId(businessAuthId);

                        sendRequest(baseInfoObj);

                    } else {

                        // Outside TIN mode this reply sends no further request; session listeners
                        // are released and the login screen callback's onPrepare is called.
                        AppSession.getInstance().releaseListeners();

                        getAccountCallback().onPrepare();
                    }
                    // Runs when PreferenceStore reports no preferences for the hashed user name.
                    // Each listed key found in the TraditionalVault is copied into the
                    // SharedPreferences file named by the encoded hashed user name and then
                    // deleted from the vault.
                    if (!PreferenceStore.prefsExist(PreferenceUtils.getHashedUsername())) {
                        String oldFilename = PreferenceUtils.getHashedUsername();
                        String regionCode = AppSession.getInstance().regionCode;

                        SharedPreferences oldKeyFile =
                                AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(oldFilename),
                                        Context.MODE_PRIVATE);
                        //copy each data from KEYSTORE to XML

                        ArrayList<String> keys = new ArrayList<>(Arrays.asList(RecentContactsStore.RECENT_KEYS));
                        // The two selected-account ids are migrated along with the recent-contact
                        // keys.
                        keys.add("KEY_PR_SELECTED_ACC_ID");
                        keys.add("KEY_SELECTED_ACCOUNT_ID");
                        TraditionalVault tradVault =
                                VaultFactory.getVault(TraditionalVault.class);
                        // A key whose lookup throws VaultException is logged and skipped, so one
                        // failure does not stop the rest; a null result means there is nothing to
                        // copy for that key.
                        for (int index = 0; index < keys.size(); index++) {
                            try {
                                // each row holds the preference name at [0][1] and its value at [0][2]
                                String[][] rows = tradVault.vault.queryEntries(keys.get(index), -1L);
                                if (rows != null) {
                                    String name = rows[0][1];
                                    String value = rows[0][2];
                                    SharedPreferences.Editor editor = oldKeyFile.edit();
                                    editor.putString(name, value);
                                    // commit writes synchronously, so the value is stored before
                                    // the vault entry is deleted.
                                    editor.commit();
                                    tradVault.vault.deleteEntry(rows[0][1]);
                                }
                            } catch (VaultException exception) {
                                AppUtils.logMessage("SecureVaultUtil",
                                        "copyVaultDataToGuidFile - failed to get key " + keys.get(index));
                            }
                        }

                        // clearKeys is read from the preference file named by the encoded region
                        // code, with true as the default when it is absent, and is copied into the
                        // session.
                        boolean oldRememberDevice =
                                AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(regionCode), Context.MODE_PRIVATE)
                                        .getBoolean("clearKeys",
                                                true);
                        AppUtils.logMessage("VaultUtils", "oldRememberDevice   " + oldRememberDevice);
                        AppSession.getInstance().setClearKeys(oldRememberDevice);

                    }

                    break;
                }

                // Reached on success and also on failure, which is replayed as success below. TIN
                // mode continues with the approval count; otherwise account details are requested.
                case BaseRequestCreator.REQUEST_REGDD: {

                    if (session.tinEnabled) {
                        String businessAuthId = AppSession.getInstance().customerId;

                        AccountDetailsInfoObj baseInfoObj = new ApprovalCountInfoObj();
                        baseInfoObj.setFIID(AppUtils.normalizeDiPrefix
                                (AppUtils.getString(R.string.fiid)));
                        baseInfoObj.setAuthId(businessAuthId);


                        sendRequest(baseInfoObj);
                    } else {
                        requestAccountDetails();
                    }
                    break;
                }

                case BaseRequestCreator.REQUEST_PR_GET_USER_OFFERS: {
                    final AppSession appSession = AppSession.getInstance();
                    String key = PRUserOffersDataContainer.class.getName();
                    PRUserOffersDataContainer dataContainer =
                            (PRUserOffersDataContainer) appSession.dataContainers.get(key);

                    // With no PRUserOffersDataContainer stored for this reply, nothing is saved
                    // and neither onClear nor the completion check runs.
                    if (dataContainer != null) {

                        //Values obtained from the PRUserOffers
                        PreferenceUtils.putInt("prOfferCount", dataContainer.getTotalPROffersCount());
                        PreferenceUtils.putBoolean("hasActivePR", dataContainer.hasActivePRAccount());

                        // The feature flag is only ever switched on here, once purchase rewards
                        // are active, and is never reset in this service.
                        if (!PreferenceUtils.getBoolean(
                                "register_purchase_reward_feature", false) && AppUtils.hasActivePurchaseRewards()) {
                            PreferenceUtils.putBoolean(
                                    "register_purchase_reward_feature", true);
                        }

                        RewardsUtils.enabledFlag = true;

                        // In TIN mode the home screen was already opened by the 2012 reply, as
                        // in the failure branch below.
                        if (session.tinEnabled) {
                            stopIfDone();
                        } else {
                            getAccountCallback().onClear();
                        }
                    }
                    break;
                }

                // Outside TIN mode the later steps are tried in order: messages if cross-sell is
                // on, else purchase rewards if enabled, else the account callback's onClear. The
                // messages reply then requests purchase rewards, so with both features on, both
                // run.
                case BaseRequestCreator.REQUEST_SECURE_CONFIG: {
                    if (session.tinEnabled) {
                        sendRequest(new RegDDTextInfoObj());
                    } else if (AppUtils.isCrossSellEnabled()) {
                        requestMessages();
                    } else if (AppUtils.isPurchaseRewardsEnabled()) {
                        requestPurchaseRewards();
                    } else {
                        getAccountCallback().onClear();
                    }
                    break;
                }

                case BaseRequestCreator.REQUEST_MESSAGES: {
                    requestPurchaseRewards();
                    break;
                }

                // The secure-config request is sent before secureConfigLoaded is set, so the flag
                // means the FI customer step is done, not that the secure config has arrived.
                case BaseRequestCreator.REQUEST_FICUSTOMER: {
                    sendRequest(new SecureConfigObj());

                    AppSession appSession = AppSession.getInstance();
                    String key = FICustomerDataContainer.class.getName();
                    FICustomerDataContainer dataContainer =
                            (FICustomerDataContainer)appSession.dataContainers.get(key);

                    secureConfigLoaded = true;
                    stopIfDone();

                    // Condition to fetch registration Id
                    if (AppUtils.isPushEnabled() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                            == ConnectionResult.SUCCESS && (FcmUtils.hasFcmToken() ||
                            FcmUtils.hasGcmToken() || FcmUtils.hasUninitializedToken())) {

                        // Fetch registration Id
                        try {
                            // Reached only when push is enabled, Play services reports SUCCESS,
                            // and an FCM, GCM or uninitialized token state exists. An
                            // IllegalStateException from registration is logged and login
                            // continues.
                            FcmUtils.registerFcmToken(this, NoOpListener.INSTANCE);
                        } catch (IllegalStateException exception) {
                            AppUtils.logError("FCMUtils", "Unable to fetch token because " +
                                    "system is in a bad state: ", exception);
                        }
                    }
                    break;
                }

                // In TIN mode this reply starts the TIN accounts request (its FIID is not passed
                // through normalizeDiPrefix), calls the login screen's onPrepare, requests
                // messages and purchase rewards, and syncs the login image.
                case BaseRequestCreator.REQUEST_BIZ_APPROVAL_COUNT: {
                    TINAccountsInfoObj baseInfoObj = new TINAccountsInfoObj();
                    baseInfoObj.setFIID(AppUtils.
                            getString(R.string.fiid));

                    String userId = AppSession.getInstance().userId;
                    baseInfoObj.setFICustomerId(userId);

                    sendRequest(baseInfoObj);

                    getAccountCallback().onPrepare();
                    requestMessages();
                    requestPurchaseRewards();
                    syncLoginImage();
                    break;
                }

                // A successful business-customer reply moves on to the FI customer request, which
                // is skipped when the session userId is null.
                case BaseRequestCreator.REQUEST_BIZCUSTOMER: {
                    requestFiCustomer();
                    break;
                }

                // Entitlements are requested with the session userId; their reply requests account
                // details, which ends the TIN chain.
                case BaseRequestCreator.REQUEST_TIN_ACCOUNTS: {
                    TINAccountEntitlementsInfoObj baseInfoObj = new TINAccountEntitlementsInfoObj();
                    baseInfoObj.setFIID(AppUtils.
                            getString(R.string.fiid));

                    String authId = AppSession.getInstance().userId;
                    baseInfoObj.setFICustomerId(authId);

                    sendRequest(baseInfoObj);
                    break;
                }

                case BaseRequestCreator.REQUEST_TIN_ACCOUNT_ENTITLEMENTS: {
                    requestAccountDetails();
                    break;
                }

                // Any other reply type needs no action, including P2P user replies replayed from
                // the failure branch.
                default: {
                    break;
                }
            }
        } else {

            // On failure, each request type decides whether login carries on with the next step or
            // stops.
            boolean tinEnabled = AppSession.getInstance().tinEnabled;
            switch (msg.arg2) {

                // Outside TIN mode a failed secure config does not stop login: messages (skipped
                // when cross-sell is off) and purchase rewards are still requested.
                case BaseRequestCreator.REQUEST_SECURE_CONFIG: {
                    if (tinEnabled) {
                        // The completion check runs before the error is passed to the login
                        // screen's callback.
                        stopIfDone();
                        getAccountCallback().handleErrorResponse(msg);
                    } else {
                        requestMessages();
                        requestPurchaseRewards();
                    }
                    break;
                }

                case BaseRequestCreator.REQUEST_MESSAGES: {
                    if (tinEnabled) {
                        // In TIN mode a failed messages request stops the service directly,
                        // without checking the completion flags.
                        stopSelf();
                    } else {
                        requestPurchaseRewards();
                    }
                    break;
                }

                case BaseRequestCreator.REQUEST_PR_GET_USER_OFFERS: {
                    if (tinEnabled) {
                        stopIfDone();
                    } else {
                        // Outside TIN mode a failed offers request clears hasActivePR before
                        // onClear, the same as requestPurchaseRewards does when rewards are
                        // disabled.
                        PreferenceUtils.putBoolean("hasActivePR", false);
                        getAccountCallback().onClear();
                    }
                    break;
                }

                case BaseRequestCreator.REQUEST_REGDD:
                case BaseRequestCreator.REQUEST_P2P_USER: {
                    // handle these responses as if they had succeeded
                    Message successMessage = new Message();
                    // The new message carries only arg2, with arg1 set to 2002, so the success
                    // branch runs its case for the same request type; obj and the other fields are
                    // not copied.
                    successMessage.arg1 = 2002;
                    successMessage.arg2 = msg.arg2;
                    handleServiceResponse(successMessage);
                    break;
                }

                case BaseRequestCreator.REQUEST_FICUSTOMER: {
                    // A failed FI customer reply is handled like a success here: secure config is
                    // still requested and the flag is set.
                    sendRequest(new SecureConfigObj());
                    secureConfigLoaded = true;
                    stopIfDone();
                    break;
                }

                case BaseRequestCreator.REQUEST_BIZCUSTOMER: {
                    // The flag is set without requesting the FI customer, so the TIN chain sends
                    // nothing further from this reply.
                    secureConfigLoaded = true;
                    stopIfDone();
                    break;
                }

                default: {
                    // An access-token failure goes to the login screen's callback, and any other
                    // unlisted failure goes to the listener under key 3000 when one exists. Either
                    // way the service stops, whatever the completion flags say.
                    if (msg.arg2 == BaseRequestCreator.REQUEST_GET_ACCESS_TOKEN) {
                        getAccountCallback().handleErrorResponse(msg);
                    } else if (getCallback() != null) {
                        getCallback().onRequestFailed(msg);
                    }

                    stopSelf();

                }
            }
        }
    }

    /**
     * Sends the FIID from resources, with the session's selected product GUID in the customer-id
     * field; the reply sets serviceReady.
     */
    public final void requestAccountDetails() {

        AccountDetailsInfoObj baseInfoObj = new AccountDetailsInfoObj();
        baseInfoObj.setFIID(AppUtils.
                getString(R.string.fiid));

        String accountId = AppSession.getInstance().getSelectedProductGuid();

        baseInfoObj.setFICustomerId(accountId);
        sendRequest(baseInfoObj);
    }

    public final void requestFiCustomer() {

        String customerId = AppSession.getInstance().userId;

        AccountDetailsInfoObj baseInfoObj = new FiCustomerInfoObj();
        baseInfoObj.setFIID(AppUtils.
                getString(R.string.fiid));
        baseInfoObj.setFICustomerId(customerId);
        // With a null userId nothing is sent, so no FI customer reply arrives and this path never
        // sets secureConfigLoaded.
        if(customerId != null) {
            sendRequest(baseInfoObj);
        }
    }

    public final void requestMessages() {

        // Returns without sending when cross-sell is off, so callers can call it unconditionally;
        // no messages reply then arrives to trigger purchase rewards.
        if(!AppUtils.isCrossSellEnabled()) {
            return;
        }

        MessagesInfoObj baseInfoObj = new MessagesInfoObj(MessageType.MESSAGES);

        baseInfoObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.
                getString(R.string.fiid)));

        String customerId = AppSession.getInstance().userId;
        baseInfoObj.setFICustomerId(customerId);

        HomeAction messageLocation = HomeAction.MOBILE_ACCOUNT_CARD;
        baseInfoObj.setMessageLocation(messageLocation);

        sendRequest(baseInfoObj);
    }

    public final void requestPurchaseRewards() {

        /**
         * Start PR user offers call if PR is enabled.
         */
        if (AppUtils.isPurchaseRewardsEnabled()) {

            BaseInfoObj baseInfoObj = new PRUserOffersInfoObj();
            sendRequest(baseInfoObj);
        }else {

            // With purchase rewards disabled the step finishes at once: hasActivePR is cleared,
            // the completion check runs, and then the account callback's onClear is called.
            PreferenceUtils.putBoolean("hasActivePR", false);
            stopIfDone();
            getAccountCallback().onClear();
        }
    }

    /**
     * The request is stored in the session under its id, with this service as its listener, before
     * NetworkService is started; NetworkService looks the request up by that id. activeIndex, and
     * currentRequestType that the login screens read, always hold the last request type sent.
     */
    public final void sendRequest(BaseInfoObj baseInfoObj) {

        final AppSession session = AppSession.getInstance();
        session.activeIndex = baseInfoObj.getRequestType();
        session.currentRequestType = baseInfoObj.getRequestType();

        Intent intent = new Intent(getApplicationContext(), NetworkService.class);
        session.baseInfoObjects.put(baseInfoObj.getRequestId(), baseInfoObj);
        session.setNetworkListener(baseInfoObj.getRequestId(), this);
        intent.putExtra("requestId", baseInfoObj.getRequestId());
        startService(intent);
    }

    /**
     * The login mode comes from the branding image URL in the user configuration: 20 when the URL
     * is non-empty and 10 when it is empty, stored in both AppUtils.unsetIndex and the
     * APP_LOGIN_MODE preference.
     */
    public final void syncLoginImage() {

        SecureLoginImageConfiguration secureLoginImageConfiguration =
                BankingUtils.getUserConfiguration(SecureLoginImageConfiguration.class);

        String newUrl = secureLoginImageConfiguration.getBrandingImage().getUrl();

        if (!TextUtils.isEmpty(newUrl)) {

            AppUtils.unsetIndex = 20;
            PreferenceUtils.putInt("APP_LOGIN_MODE", 20);
        }
        else {

            AppUtils.unsetIndex = 10;
            PreferenceUtils.putInt("APP_LOGIN_MODE", 10);
        }

        // LoginImageService is started only when the new URL differs from the stored current_url,
        // ignoring case; with no stored URL and no branding URL, nothing is started.
        String oldUrl = PreferenceUtils.getString("current_url", "");
        String publishUrl = PreferenceUtils.getString("current_publish_url", "");

        if (!oldUrl.equalsIgnoreCase(newUrl)) {

            // For example, a stored "a", an empty new URL and a published "p" start mode 10 with
            // "p", while a non-empty new URL starts mode 20 with that URL.
            if (TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(publishUrl)) {

                if (!TextUtils.isEmpty(publishUrl)) {

                    Intent localLoginImageService = new Intent(this, LoginImageService.class);
                    localLoginImageService.putExtra("mode", 10);
                    localLoginImageService.putExtra("login_image_url", publishUrl);
                    startService(localLoginImageService);
                }
            }
            else {

                Intent remoteLoginImageService = new Intent(this, LoginImageService.class);
                remoteLoginImageService.putExtra("mode", 20);
                remoteLoginImageService.putExtra("login_image_url", newUrl);
                startService(remoteLoginImageService);
            }
        }
    }

    /**
     * Returns the login screen's listener stored under LoginBaseFragment.startTime, cast to
     * MessageHandler.
     */
    public final MessageHandler getAccountCallback() {
        return (MessageHandler) AppSession.getInstance().
                getNetworkListener(LoginBaseFragment.startTime);
    }

    /**
     * The listener under the fixed key 3000L may be absent, and every use of it in this class
     * checks for null first.
     */
    public final MessageCallback getCallback() {
        return (MessageCallback) AppSession.getInstance().
                getNetworkListener(3000L);
    }

    /**
     * Calls made before both flags are set do nothing, so any step may call this freely. Once both
     * are set, the listener under key 3000 is told the login data is loaded and the session's
     * image-support check is reset before the service stops.
     */
    public final void stopIfDone() {
        if (serviceReady && secureConfigLoaded) {
            if (getCallback() != null) {
                getCallback().onLoginDataLoaded();
            }

            AppSession.getInstance().resetCheckImageSupported();

            stopSelf();
        }
    }
}
