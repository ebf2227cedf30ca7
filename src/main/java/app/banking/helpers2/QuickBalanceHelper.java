/*
 * Holds the quick balance state of the app: preference flags and the stored user id, the OAuth
 * token request, and the status labels shown for the feature and the watch. fetchAuthTokenAndUrl
 * signs and submits a token request whose answer comes back through authCallback, which stores the
 * token, sets the session state and reports a status code to statusListener. AuthCallback and
 * AccountsCallback deliver a result to a waiting listener once and then clear it, or park it in
 * pendingResult or pendingList when no listener is set. All of this state lives on one shared
 * instance from getInstance.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;

import java.util.ArrayList;
import java.util.List;

import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import oauth.OAuthUtil;
import app.quickbalance.model.AccountItem;
import service.callbacks.RequestInfo;
import service.callbacks.RequestManager;
import service.callbacks.RequestManager.ErrorCode;
import service.callbacks.ResponseHandler;
import service.callbacks.ResponseListener;
import service.callbacks.Retryable;

public final class QuickBalanceHelper {

    /**
     * Filled only when a result arrives while no listener is registered; a later result replaces
     * an earlier one.
     */
    public PendingResult pendingResult;
    public PendingListResult pendingList;
    /**
     * One-shot listeners: each is cleared after receiving a single result, so a caller must set it
     * again for the next one.
     */
    public SortingListener pendingListener;
    public ResultListener sortingListener;
    /**
     * Read when a callback fires, not when the request is made, so a listener set after
     * fetchAuthTokenAndUrl still hears the outcome; 0 means the token was granted and 1 that it
     * failed.
     */
    public StatusListener statusListener;
    public static QuickBalanceHelper instance = null;

    /**
     * Synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized QuickBalanceHelper getInstance() {
        if (instance == null) instance = new QuickBalanceHelper();
        return instance;
    }

    /**
     * The boolean is written in both branches, but the drop-down text only while the feature is
     * enabled; when it is disabled, earlier stored text stays.
     */
    public void syncRegDropDownState() {
        if (AppSession.getInstance().isRegDDEnabled()) {
            PreferenceUtils.putString("reg_dd_text", AppSettingsDataContainer.getInstance().getRegDDText());
            PreferenceUtils.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
        } else {
            PreferenceUtils.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
        }

    }

    public class AuthCallback implements ResponseListener {
        @Override
        public void onResult(ErrorCode errorCode) {
            // With a listener waiting, the result goes straight to it and the listener is cleared;
            // otherwise it is kept for whoever registers later.
            if (pendingListener != null) {
                pendingListener.onResult(errorCode);
                pendingListener = null;
            } else {
                pendingResult = new PendingResult();
                pendingResult.errorCode = errorCode;
            }
        }
    }

    public class AccountsCallback implements ResponseHandler {
        @Override
        public void onSuccess(ArrayList<AccountItem> accounts) {
            ErrorCode errorCode = ErrorCode.SUCCESS;
            if (sortingListener != null) {
                sortingListener.onSortingResult(errorCode, accounts);
                sortingListener = null;
            } else {
                pendingList = new PendingListResult();
                pendingList.items = accounts;
                pendingList.errorCode = errorCode;
            }
        }

        @Override
        public void onError(ErrorCode errorCode) {
            if (sortingListener != null) {
                sortingListener.onSortingResult(errorCode, null);
                sortingListener = null;
            } else {
                pendingList = new PendingListResult();
                pendingList.items = null;
                pendingList.errorCode = errorCode;
            }
        }
    }

    public interface ResultListener {
        void onSortingResult(ErrorCode errorCode, List<AccountItem> accounts);
    }

    public interface SortingListener {
        void onResult(ErrorCode errorCode);
    }

    public interface StatusListener {
        void onStatusChanged(int statusCode);
    }

    /**
     * Synchronized on the helper, so two calls cannot build and submit requests at the same time.
     */
    public synchronized void fetchAuthTokenAndUrl() {
        try {
            ApigeeConfiguration apigeeConfiguration = BankingUtils.getUserConfiguration(ApigeeConfiguration.class);
            // The dynamic URL preference selects the user's auth token; otherwise the application
            // token is sent.
            String bearerToken =
                PreferenceUtils.getBoolean("use_dynamic_quickbalance_url") ? apigeeConfiguration.getAuthToken() :
                    apigeeConfiguration.getApplicationToken();

            // Each request carries the device IP address and two freshly generated UUIDs.
            RequestInfo requestInfo = new RequestInfo(AppUtils.getLocalIpAddress(), AppUtils.generateUuid(), AppUtils
                .generateUuid());

            final String enabledId = PreferenceUtils.getString("qb_enabled_id", null);
            // The signed string fills the sso_signature_url template with the fiid resource and
            // the stored quick balance id, which is null if none was saved.
            String oauthSigningString = AppUtils.getFormattedString(R.string.sso_signature_url, AppUtils.getString(R
                .string.fiid), enabledId);
            SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
            // The consumer key and secret come from the vault of the configured login handler, and
            // the session secret and token from AppSession.
            String signature = OAuthUtil.signRequest(
                vault.getValue(BankingUtils.getKeyName()),
                vault.getValue(BankingUtils.getSecretName()),
                AppSession.getInstance().sessionSecret,
                AppSession.getInstance().sessionToken,
                oauthSigningString, 1);

            // The store is picked by the languageChanged flag, not by getMode.
            RequestManager manager = BankingHelper.getPreferenceStore(
                AppUtils.languageChanged ? "DEMO_MODE" : "REGULAR_MODE", AppUtils.appContext);
            // Submitting does not wait for the answer; the token arrives later through
            // authCallback.
            RequestManager.ResultCode rc = manager.submitRequestBeacon(AppUtils.appContext, requestInfo,
                AppNameResolver.getBankingAppNameFallback(), bearerToken, signature, RequestManager.ReportType.CBS,
                AppUtils.getQuickBalanceUrl(AppUtils.getString(R.string.apigee_oauth2_url)),
                AppUtils.getString(R.string.fiid), enabledId, AppUtils.getUserAgent(1), authCallback);
            // An immediate FAILURE is reported the same way as onAuthFailed: state -1 and status
            // 1.
            if (rc == RequestManager.ResultCode.FAILURE) {
                AppSession.getInstance().setState(-1);
                if (statusListener != null) {
                    statusListener.onStatusChanged(1);
                }
            }
        } catch (Exception ex) {
            // Any exception, such as missing configuration, is only logged, so statusListener
            // hears nothing in that case.
            AppUtils.logMessage("QuickBalanceHelper", "getAuth2TokenAndURL exception -" + ex.toString());
        }
    }


    public String getMode() {
        // DEMO_MODE only when the stored quick balance id equals the demo user GUID resource.
        return AppUtils.getString(R.string.demo_user_quick_balance_guid).equals(PreferenceUtils.getString
            ("qb_enabled_id", "")) ? "DEMO_MODE" : "REGULAR_MODE";
    }

    public boolean isQuickBalanceEnabled() {
        try {
            // Any Throwable, such as a missing resource, turns into false.
            return AppUtils.getBooleanResource(R.bool.qb_enabled);
        } catch (Throwable thr) {
            AppUtils.logMessage("QuickBalanceHelper", "isQuickBalanceEnabled exception -" + thr.toString());
            return false;
        }
    }

    public boolean isQuickBalanceOn() {
        // An absent key reads as off.
        return PreferenceUtils.contains("is_quickbalance_on") && PreferenceUtils.getBoolean
            ("is_quickbalance_on");
    }

    public boolean isQuickBalanceForUser() {
        // True only when an id has been stored and it equals the id of the user in the current
        // session; saveQuickBalanceId and deletePersistedQuickBalanceId change the answer.
        return PreferenceUtils.contains("qb_enabled_id") && AppSession.getInstance().userId.equals
            (PreferenceUtils.getString("qb_enabled_id"));
    }

    public boolean isQuickBalanceAllowed() {
        FISpecificConfiguration config = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        // Without FI configuration quick balance counts as allowed, while
        // isQuickBalanceTransactionsEnabled below answers false in the same case.
        return config != null ? config.getQuickBalance().isQuickBalanceEnabled() : true;
    }

    public boolean isQuickBalanceTransactionsEnabled() {
        FISpecificConfiguration config = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        return config != null ? config.getQuickBalance().getQuickBalanceTransaction().isTransactionsEnabled() : false;
    }


    public boolean isWearEnabled() {
        try {
            return AppUtils.getBooleanResource(R.bool.wear_enabled);
        } catch (Throwable thr) {
            AppUtils.logMessage("QuickBalanceHelper", "isWearEnabled exception -" + thr.toString());
            return false;
        }
    }

    /**
     * Status label of quick balance on this device: off while it is not switched on; once on,
     * "on" for the user it was set up for and "in use" for anyone else or when logged out.
     */
    public String getQuickBalanceStatus(int onRes, int inUseRes, int offRes) {
        return getFeatureStatus(isQuickBalanceOn(), onRes, inUseRes, offRes);
    }

    /**
     * Same labels for the watch: on while the wear permission is granted.
     */
    public String getWearStatus(int onRes, int inUseRes, int offRes) {
        return getFeatureStatus(PreferenceUtils.getBoolean("isWearPermissionEnabled", false), onRes, inUseRes, offRes);
    }

    /**
     * Example: switched on and logged in as the stored user gives onRes; switched on while logged
     * out gives inUseRes. The wear status also goes through isQuickBalanceForUser, so it depends
     * on the stored quick balance id as well.
     */
    private String getFeatureStatus(boolean switchedOn, int onRes, int inUseRes, int offRes) {
        if (!switchedOn) {
            return AppUtils.getString(offRes);
        }
        boolean forCurrentUser = AppSession.getInstance().loggedIn && isQuickBalanceForUser();
        return AppUtils.getString(forCurrentUser ? onRes : inUseRes);
    }

    public void saveQuickBalanceId() {
        // This id is what isQuickBalanceForUser compares against and what fetchAuthTokenAndUrl
        // signs.
        PreferenceUtils.putString("qb_enabled_id", AppSession.getInstance().userId);
    }

    /**
     * A due date of the quick balance feed (yyyy-MM-dd) as shown in the list, e.g. "Mar 05, 2024";
     * text in another form is shown as received.
     */
    public String formatDueDate(String dueDate) {
        return CommonUtils.reformatDate(dueDate, "yyyy-MM-dd", "MMM dd, yyyy");
    }

    // Forgets the stored quick balance id again.
    public void deletePersistedQuickBalanceId() {
        PreferenceUtils.removePref("qb_enabled_id");
    }

    /**
     * Passed to submitRequestBeacon by fetchAuthTokenAndUrl; the token is stored under the
     * "qb_oauth_token" key.
     */
    public Retryable authCallback = new Retryable() {
        // The granted token is kept for the balance and transaction requests, and listeners
        // hear status 0; a failure marks the session state -1 and reports status 1.
        @Override
        public void onAccessToken(String accessToken) {
            PreferenceUtils.putString("qb_oauth_token", accessToken);
            AppSession.getInstance().setState(0);
            if (statusListener != null) {
                statusListener.onStatusChanged(0);
            }
        }

        @Override
        public void onAuthFailed() {
            AppSession.getInstance().setState(-1);
            if (statusListener != null) {
                statusListener.onStatusChanged(1);
            }
        }
    };

    /**
     * Holders for results that arrive while no listener is set; as inner classes each one belongs
     * to the helper instance.
     */
    public class PendingResult {
        public ErrorCode errorCode;
    }

    public class PendingListResult {
        public ErrorCode errorCode;
        public List<AccountItem> items;
    }
}
