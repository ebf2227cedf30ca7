/*
 * Coordinates fingerprint enrollment and fingerprint login between FingerprintHelper, the settings
 * screen and a network request. For login, startAuthentication sets mode 2 and sets up decryption
 * with the saved fp_iv, and handleResult forwards each helper event to callback. In mode 1,
 * handleResult keeps the event in result, shows it to the settings view and, when the login vault
 * holds a token, sends an alternate-credential request through NetworkService.
 * handleServiceResponse then rebuilds the fingerprint vault, copies values into it, saves fp_en,
 * fp_iv and related preferences, and resends result with a new type. The presenter is a lazily
 * created singleton, and its fields (mode, result, requestId, view, callback) carry state between
 * these calls.
 */
package fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.PreferenceUtils;
import app.biometric.login.BiometricUtils;
import app.callbacks.ServiceCallback;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.AccountDetailFragment;
import app.util.EditTextUtils;
import app.vault.FingerprintVault;
import app.vault.SecureVault;
import app.vault.TraditionalVault;
import app.vault.VaultFactory;
import app.vault2.CipherAlgorithm;
import app.vault2.VaultException;
import app.vault2.VaultStore;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;
import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import java.util.Calendar;

import javax.crypto.Cipher;

/**
 * <p>
 * Controller class to help fingerprint handling and authentication
 */
public class FingerprintPresenter implements ServiceCallback, FingerprintHelper.Listener
{
    public static FingerprintPresenter instance;
    /**
     * Cast to FingerPrintSettingsFragment at each use, so in mode 1 and for network replies it
     * must be that fragment.
     */
    public SettingsView view;
    /**
     * Receives every event handled outside mode 1; startAuthentication sets it.
     */
    public ResultCallback callback;
    /**
     * Used to look up the biometric type, both when building the credential request and when
     * matching the server's reply; startAuthentication assigns it.
     */
    public Context context;
    public final String deviceModel = Build.MODEL;
    /**
     * Holds the last event from handleResult. handleServiceResponse changes its type and resends
     * it, so it must be non-null before any network reply arrives.
     */
    public AppEvent result;
    /**
     * A value of 1 selects enrollment handling here and encryption in the helper's success
     * callback; any other value, such as the 2 set by startAuthentication, routes events to
     * callback.
     */
    public int mode;
    /**
     * Passed to createVault and openVault and saved under the bio vault key when the registration
     * reply builds the fingerprint vault.
     */
    public String userName;
    public final AppSession sessionManager = AppSession.getInstance();
    /**
     * Identifies the registration request this presenter listens for; handleServiceResponse
     * unregisters it at the end of each reply it handles.
     */
    public long requestId;
    /**
     * When false, startAuthentication returns without doing anything.
     */
    public boolean enabled= true;


    /**
     * Synchronized so that concurrent first calls share a single presenter.
     */
    public static synchronized FingerprintPresenter getInstance()
    {
        if(instance == null)
            instance = new FingerprintPresenter();

        return instance;
    }

    /**
     * Stores the event so handleServiceResponse can later update and forward it. In mode 1 a result with
     * enabledValue also sends the credential registration request.
     */
    public void handleResult(AppEvent appEvent)
    {
        result = appEvent;
        // Any mode other than 1 skips the view and the network request and passes the event
        // unchanged to callback.
        if(mode==1)
        {
            // Events without enabledValue are only shown to the view, and nothing is sent.
            if(result.enabledValue != null)
            {
                ((FingerPrintSettingsFragment)view).onAuthResult(result);
                sessionManager.setNetworkListener(Notifications.loadTime, this);

                SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());

                // The token stored under the key name in the login vault becomes the credential's
                // consumer key. If the token is empty, no request is sent and the view gets
                // SYSTEM_ERROR (1) instead.
                String token = vault.getValue(BankingUtils.getKeyName());
                if(!TextUtils.isEmpty(token))
                {

                    AlternateCredentialsInfoObj alternateCredentialsInfoObj = new AlternateCredentialsInfoObj();
                    alternateCredentialsInfoObj.setFIID(AppUtils.getString(R.string.fiid));
                    alternateCredentialsInfoObj.setFICustomerId(AppSession.getInstance().userId);
                    AlternateCredential alternateCredential = new AlternateCredential(BiometricUtils.getBiometricType(context).name(), "MOBILE_APP", deviceModel);
                    alternateCredential.setConsumerKey(token);
                    alternateCredentialsInfoObj.setAlternateCredential(alternateCredential);

                    // The request object is kept in baseInfoObjects under the same ID that the
                    // intent below carries as requestId.
                    sessionManager.activeIndex=  alternateCredentialsInfoObj.getRequestType();
                    sessionManager.baseInfoObjects.put(alternateCredentialsInfoObj.getRequestId(), alternateCredentialsInfoObj);

                    requestId= alternateCredentialsInfoObj.getRequestId();
                    // The listener is registered before startService, so handleServiceResponse is
                    // already set up when the reply for this ID comes back.
                    sessionManager.setNetworkListener(requestId, this);
                    Intent networkIntent= new Intent(AppUtils.appContext, NetworkService.class);
                    networkIntent.putExtra("requestId", alternateCredentialsInfoObj.getRequestId());

                    AppUtils.appContext.startService(networkIntent);
                }
                else
                {

                    ((FingerPrintSettingsFragment)view).onAuthResult(new AppEvent(null, null, null, 1, null, -1));

                }

            }
            else
            {
                ((FingerPrintSettingsFragment)view).onAuthResult(result);
            }
        }
        else
            callback.onAuthResult(result);


    }


    /**
     * Undoes enrollment: deletes the fingerprint vault, removes both bio ID keys (the ones
     * isFingerprintEnabled checks), and resets both preferred-login keys to username_login.
     */
    public void clearPreferences()
    {
        FingerprintVault fingerPrintDataVault = VaultFactory.getVault(FingerprintVault.class);
        fingerPrintDataVault.deleteVault();
        PreferenceUtils.removePref(BankingUtils.bioIdKeyFor(true));
        PreferenceUtils.removePref(BankingUtils.bioIdKeyFor(false));
        PreferenceUtils.putString(BankingUtils.preferredLoginKey(true), "username_login");
        PreferenceUtils.putString(BankingUtils.preferredLoginKey(false), "username_login");

    }

    /**
     * When logged out, the text is "in use" if any bio ID key exists, otherwise "off". When logged
     * in, fingerprint_login gives "on". username_login gives "on" if the saved consumer bio ID
     * equals the current hashed username, "in use" if it belongs to someone else, and "off" if
     * none is saved. Any other preferred-login value, including the empty default, returns an
     * empty string.
     */
    public String getStatusText()
    {
        if(!AppSession.getInstance().loggedIn)
        {
            if(isFingerprintEnabled())
                return AppUtils.appContext.getResources().getString(R.string.fingerprint_in_use);
            else
                return AppUtils.appContext.getResources().getString(R.string.fingerprint_off);
        }
        else
        {
            final String bioLoginType = PreferenceUtils.getString(BankingUtils.getPreferredLoginKey(), "");
            if(bioLoginType.equals("username_login"))
            {
                final boolean sessionLoggedInWithOtherUser = PreferenceUtils.contains(BankingUtils.getConsumerBioIdKey());
                if(sessionLoggedInWithOtherUser)
                {
                    final boolean selectedFPUser = PreferenceUtils.getHashedUsername().equals(PreferenceUtils.getString(BankingUtils.getConsumerBioIdKey()));
                    return selectedFPUser ? AppUtils.appContext.getResources().getString(R.string.fingerprint_on) : AppUtils.appContext.getResources().getString(R.string.fingerprint_in_use);
                }

                return AppUtils.appContext.getResources().getString(R.string.fingerprint_off);
            }
            else if(bioLoginType.equals("fingerprint_login"))
                return AppUtils.appContext.getResources().getString(R.string.fingerprint_on);
        }


        return "";
    }


    /**
     * True when either bio ID key is present, whatever value it holds.
     */
    public boolean isFingerprintEnabled()
    {
        return PreferenceUtils.contains(BankingUtils.bioIdKeyFor(true)) || PreferenceUtils.contains(BankingUtils.bioIdKeyFor(false));
    }

    /**
     * Any Throwable raised while reading the boolean resource yields false.
     */
    public boolean isFeatureEnabled()
    {
        try
        {
            return AppUtils.getBooleanResource(R.bool.fingerprint_enabled);
        }
        catch(Throwable ignored)
        {
            return false;
        }
    }

    /**
     * Returns false when the helper could not get the fingerprint service, instead of throwing.
     */
    public boolean isHardwareSupported()
    {
        FingerprintHelper fingerprintHelper = FingerprintHelper.getInstance();
        return fingerprintHelper.fingerprintManager != null ? fingerprintHelper.fingerprintManager.isHardwareDetected() : false;
    }


    /**
     * True when the saved consumer bio ID equals the current hashed username.
     */
    public boolean isSameUser()
    {
        return PreferenceUtils.getHashedUsername().equals(PreferenceUtils.getString(BankingUtils.getConsumerBioIdKey()));
    }

    /**
     * True when app_state is new_install or app_relaunch; contains is checked first, so a missing
     * key gives false.
     */
    public final boolean isNewInstall()
    {
        return (PreferenceUtils.contains("app_state") && PreferenceUtils.getString("app_state").equals("new_install"))
                || (PreferenceUtils.contains("app_state") && PreferenceUtils.getString("app_state").equals("app_relaunch"));
    }


    /**
     * Works only where biometric login is supported, and then only after a new install or
     * relaunch. If FP_LOGIN_PROMPT is absent, it shows the prompt, saves 1 and the current time,
     * and returns true. If FP_LOGIN_PROMPT is 1 and CommonUtils.getDaysDifference between now and
     * the saved time exceeds 30, it shows the prompt again, saves 2 and returns true. In every
     * other case, including a saved value of 2, it returns false. callback must be an
     * AccountDetailFragment.
     */
    public boolean promptForLogin(Callback2 callback)
    {
        if(!BiometricUtils.isBiometricLoginSupported(AppUtils.appContext))
            return false;


        final boolean newInstallNotShown = isNewInstall() && !PreferenceUtils.contains("FP_LOGIN_PROMPT");
        if(newInstallNotShown)
        {
            // The count and time are saved before the prompt is shown, so the next call skips this
            // branch and measures its 30-day wait from this moment.
            PreferenceUtils.putInt("FP_LOGIN_PROMPT", 1);
            PreferenceUtils.putLong("FP_LOGIN_PROMPT_DATE", Calendar.getInstance().getTimeInMillis());
            ((AccountDetailFragment)callback).showFingerprintPrompt();
            return true;
        }

        final boolean newInstallShownOnceAndNotDismissed = isNewInstall() && PreferenceUtils.getInt("FP_LOGIN_PROMPT") == 1 &&
                CommonUtils.getDaysDifference(Calendar.getInstance().getTimeInMillis(), PreferenceUtils.getLong("FP_LOGIN_PROMPT_DATE")) > 30;
        if(newInstallShownOnceAndNotDismissed)
        {
            PreferenceUtils.putInt("FP_LOGIN_PROMPT", 2);
            ((AccountDetailFragment)callback).showFingerprintPrompt();
            return true;
        }
        return false;

    }



    /**
     * Cancels the prompt through the signal linked in FingerprintHelper.authenticate and clears
     * it, so a second call does nothing.
     */
    public void cancelAuthentication()
    {
        FingerprintHelper fingerprintHelper = FingerprintHelper.getInstance();
        if(fingerprintHelper.cancellationSignal != null)
        {
            fingerprintHelper.cancellationSignal.cancel();
            fingerprintHelper.cancellationSignal = null;
        }
    }

    public void startAuthentication(ResultCallback callback, Context context, Fragment activity)
    {
        if(enabled) {
            this.context = context;
            this.callback = callback;

            // mode, callback and the helper's listener are set before initCipher because its
            // failure path already calls handleResult, which uses mode to route the event to
            // callback.
            this.mode = 2;
            //init crypto object
            FingerprintHelper fingerprintHelper = FingerprintHelper.getInstance();
            fingerprintHelper.listener = this;
            fingerprintHelper.attemptCount = 2;
            // Decrypt mode needs the IV saved as fp_iv at enrollment. If initCipher returns false,
            // no prompt is shown, and the caller hears only what initCipher itself reported.
            boolean cipherReady = fingerprintHelper.initCipher(Cipher.DECRYPT_MODE, Base64.decode(PreferenceUtils.getString("fp_iv"), Base64.DEFAULT));

            if(cipherReady) {
                fingerprintHelper.cryptoObject = new BiometricPrompt.CryptoObject(fingerprintHelper.cipher);
                fingerprintHelper.authenticate(fingerprintHelper.cryptoObject, context, activity);
            }
        }
    }

    /**
     * message.arg2 identifies the request (registration or delete), and message.arg1 picks the
     * branch. Each branch that answers changes result.type and resends result to the settings
     * view, so handleResult must have stored an event first. An arg1 or arg2 value that matches no
     * branch changes nothing except the listener removal at the end.
     */
    @Override
    public void handleServiceResponse(Message message)
    {
        switch(message.arg1)
        {
            // For a registration reply, this branch picks the returned credential matching this
            // device's biometric type, recreates the fingerprint vault and saves the fingerprint
            // login preferences.
            case 2002:

                if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS)
                {
                    String bioCredential = "";
                    AlternateCredentialsDataContainer alternateCredentialsDataContainer = (AlternateCredentialsDataContainer)AppSession.getInstance().dataContainers.get(AlternateCredentialsDataContainer.class.getName());

                    if(alternateCredentialsDataContainer.getList() != null)
                        for(AlternateCredential alternateCredential : alternateCredentialsDataContainer.getList())
                        {
                            // Later matches overwrite earlier ones, so with two credentials of the
                            // same type the last value is kept; with no match, bioCredential stays
                            // the empty string.
                            if(alternateCredential.getType().equals(BiometricUtils.getBiometricType(context).name()))
                            {
                                bioCredential = alternateCredential.getValue();
                            }
                        }


                    FingerprintVault fingerprintVault = VaultFactory.getVault(FingerprintVault.class);
                    SecureVault oldVault = VaultFactory.getVault(TraditionalVault.class);

                    // The new UUID is saved under the bio UUID key, then used both to create the
                    // vault and to open it below.
                    String vaultUuid = AppUtils.generateUuid();
                    PreferenceUtils.putString(BankingUtils.getBioUuidKey(false, 1), vaultUuid);

                    // replace any existing fingerprint vault with a new one
                    boolean vaultExists = false;
                    try
                    {
                        // Any status other than NO_DATA_FOUND counts as an existing vault and
                        // leads to its deletion; if the status check throws, the error is logged
                        // and the vault is treated as absent.
                        if(VaultStore.vaultStatus(BankingUtils.getFingerprintVaultName()) != VaultException.VaultError.NO_DATA_FOUND)
                        {
                            vaultExists = true;
                        }
                    }
                    catch(Exception e)
                    {
                        AppUtils.logMessage("FingerprintVault", "In isExists(), failed to open fingerprint vault with name <<"
                                + BankingUtils.getFingerprintVaultName() + ">>: " + e.getMessage());
                    }
                    if(vaultExists)
                    {
                        fingerprintVault.deleteVault();
                    }

                    boolean vaultCreated;
                    // Holds the vault lock while creating it so that no other user of fingerprintVault sees a
                    // half-built vault.
                    synchronized(fingerprintVault)
                    {
                        try
                        {
                            app.vault2.SecureVault.createVault(BankingUtils.getFingerprintVaultName(), userName, CipherAlgorithm.AES128, -1L, -1L, vaultUuid, null, false);
                            AppUtils.logMessage("FingerprintVault", "Created fingerprint vault with name <<" + BankingUtils.getFingerprintVaultName() + ">>");
                            vaultCreated = true;
                        }
                        catch(Exception e)
                        {
                            AppUtils.logMessage("FingerprintVault", "Failed to create fingerprint vault with name <<" + BankingUtils.getFingerprintVaultName() + ">>");
                            vaultCreated = false;
                        }
                    }

                    // Only when both creation and opening succeed are the values copied in and the
                    // vault closed; the preference writes after this block run either way.
                    if(vaultCreated && fingerprintVault.openVault(userName, vaultUuid))
                    {
                        PreferenceUtils.putString(BankingUtils.getBioVaultKey(false, 1), userName);
                        String key = BankingUtils.getKeyName();
                        String secret = BankingUtils.getSecretName();
                        String alternateCredentialKey = BankingUtils.getAlternateCredentialKey(false, 1);

                        // These are the values stored under the same key and secret names in the
                        // traditional vault; they are copied unchanged next to the server
                        // credential.
                        String oldKey = oldVault.getValue(key);
                        String oldSecret = oldVault.getValue(secret);
                        fingerprintVault.putValue(key, oldKey);
                        fingerprintVault.putValue(secret, oldSecret);
                        fingerprintVault.putValue(alternateCredentialKey, bioCredential);
                        fingerprintVault.close();


                    }

                    String hashedUserName = PreferenceUtils.getHashedUsername();
                    Context appContext = AppUtils.appContext;
                    // Per-user preferences file named from the encoded hashed username; it
                    // receives FINGERPRINT_OOB at the end of this branch.
                    SharedPreferences userPrefs = appContext.getSharedPreferences(AppUtils.encodeFileName(hashedUserName), Context.MODE_PRIVATE);
                    //write cred to pref
                    PreferenceUtils.putString(BankingUtils.getConsumerBioIdKey(), PreferenceUtils.getHashedUsername());
                    // These are the values that startAuthentication and onAuthenticationSucceeded
                    // read back at the next fingerprint login.
                    PreferenceUtils.putString("fp_en", result.enabledValue);
                    PreferenceUtils.putString("fp_iv", result.ivValue);
                    PreferenceUtils.putString("login_to_display", "fingerprint_login");

                    result.type = 3;
                    ((FingerPrintSettingsFragment)view).onAuthResult(result);

                    // Setting 2 stops promptForLogin from showing its prompt again, because both
                    // of its branches need the key to be absent or equal to 1.
                    PreferenceUtils.putInt("FP_LOGIN_PROMPT", 2);


                    if(BiometricUtils.isFaceUnlock(context))
                    {
                        SessionTracker.trackEvents(AnalyticsEvent.FACE_UNLOCK_ENABLE_SUCCESS);
                    }
                    else
                        SessionTracker.trackEvents(AnalyticsEvent.FINGER_PRINT_ENABLE_SUCCESS);


                    final MFADataContainer mfaDataContainer = (MFADataContainer)AppSession.getInstance().dataContainers.get(MFADataContainer.class.getName());
                    // FINGERPRINT_OOB is true only when an MFA container exists and its type
                    // equals SECONDARY_AUTHENTICATION, ignoring case.
                    final boolean fingerPrintOOBEnabled = mfaDataContainer != null && mfaDataContainer.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION");
                    EditTextUtils.putBoolean(userPrefs, "FINGERPRINT_OOB", fingerPrintOOBEnabled);

                }
                else if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS_DELETE)
                {
                    // A delete reply on this branch removes the local enrollment and does not send
                    // an event to the view.
                    clearPreferences();
                }
                break;

            case 2004:
                if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS)
                {
                    result.type = 4;
                    ((FingerPrintSettingsFragment)view).onAuthResult(result);

                }
                else if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS_DELETE)
                {
                    result.type = 12;
                    ((FingerPrintSettingsFragment)view).onAuthResult(result);
                }
                break;

            // An error reply updates the view only for HTTP 401 or one of the listed error codes;
            // any other error sends no event.
            case 2008:
                if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS)
                {
                    ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(message.arg2);
                    if(401 == errorDataContainer.getHttpStatusCode())
                    {
                        //not auth header
                        result.type = 2;
                        ((FingerPrintSettingsFragment)view).onAuthResult(result);

                    }
                    else if(errorDataContainer.getErrorCode().equals("25140") || errorDataContainer.getErrorCode().equals("26345") ||
                            errorDataContainer.getErrorCode().equals("25105"))
                    {
                        result.type = 4;
                        ((FingerPrintSettingsFragment)view).onAuthResult(result);

                    }

                }

                // This check is a separate if, not an else if. The delete branch also accepts
                // 25141 in addition to the codes accepted for registration.
                if(message.arg2 == BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS_DELETE)
                {
                    ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(message.arg2);
                    if(401 == errorDataContainer.getHttpStatusCode())
                    {
                        result.type = 2;
                        ((FingerPrintSettingsFragment)view).onAuthResult(result);

                    }
                    else if(errorDataContainer.getErrorCode().equals("25141") || errorDataContainer.getErrorCode().equals("26345") ||
                            errorDataContainer.getErrorCode().equals("25140") || errorDataContainer.getErrorCode().equals("25105"))
                    {
                        result.type = 12;
                        ((FingerPrintSettingsFragment)view).onAuthResult(result);

                    }

                }
                break;

        }


        // Runs for every arg1 value, including unmatched ones, and removes whatever requestId
        // currently holds.
        sessionManager.removeNetworkListener(requestId);

    }

    /**
     * Callback for the fingerprint authentication result
     */
    public interface ResultCallback
    {
        /**
         * Called whenever the result of authentication is available
         *
         * @param result the authentication result
         */
        void onAuthResult(AppEvent result);
    }

    /**
     * Empty marker interface; every use of view casts it to FingerPrintSettingsFragment.
     */
    public interface SettingsView
    {

    }

    /**
     * Empty marker interface; promptForLogin casts its argument to AccountDetailFragment.
     */
    public interface Callback2
    {
    }


}
