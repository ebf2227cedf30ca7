/*
 * Base fragment that links a screen to the app-wide session in AppSession. It starts network
 * requests through NetworkService and registers itself as their listener. It turns service
 * responses into error dialogs, session-expiry hooks or logout, and createDialog builds those
 * dialogs by id. Error text travels through errorStatus, which the show and handle methods fill
 * before opening dialog 103. When the host activity is paused or gone, redirects (1001, 1002) and
 * notifications (1003, 1004) are parked as codes and replayed in onResume. Logout clears cookies,
 * web storage and the logged-in flag, then starts the login activity.
 */
package app.p2p.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.XSellActivity;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.services.LogoutService;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.core.models.response.ErrorResponse;
import com.google.android.material.snackbar.Snackbar;

import app.ui.listeners2.LoginFragment;
import app.ui.listeners2.LoginBaseFragment;
import app.banking.helpers2.DialogFactory;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.banking.helpers2.CustomTabHelper;
import app.callbacks.ServiceCallback;
import app.callbacks.Shareable;
import app.callbacks.ProgressListener;
import app.callbacks.HostActivityBehavior;
import app.session.AppSession;
import app.p2p.banking.security.KeyStorageHandler;
import app.mais.destinations.NsCoordinator;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.ui.adapters.NavMenuAdapter;
import app.analytics.SessionTracker;
import app.ui.widget.AppRater;
import app.p2p.banking.view.factory.ActionBarFactory;
import app.network.command.Command;
import app.network.command.BaseNetworkCommand;
import app.sso.BankingUtils;

import java.util.LinkedHashMap;

public class SessionFragment extends BaseHostFragment implements View.OnClickListener, ServiceCallback, ProgressListener {

    /**
     * Reads the logged-in flag from the AppSession singleton, so every fragment sees the same
     * value.
     */
    public static boolean isSessionActive() {
        return AppSession.getInstance().loggedIn;
    }

    public static void setSessionActive(boolean loggedIn) {
        AppSession.getInstance().setLoggedIn(loggedIn);
    }

    public Context appContext;
    /**
     * Id of the dialog most recently prepared by any instance, because the field is static. onDone
     * removes that dialog and resets this to -1.
     */
    public static int dialogRequestCode = -1;
    /**
     * Deferred redirect code, set while the activity is unavailable: 1001 replays a timeout and
     * 1002 replays a logout. onResume treats any value above -1 as pending, runs it and resets it
     * to -1. It is static, so one instance can park a code that another replays.
     */
    public static int pendingRedirect;
    public IFSActivityController activityController;
    /**
     * Request id this fragment listens under in AppSession, with -1 meaning none. It is saved
     * across recreation so that onResume can register again.
     */
    public long listenerId = -1L;
    /**
     * The error shown by dialog 103. createDialog reads its title, message, codes and retry flag
     * from here.
     */
    public ErrorStatusContainer errorStatus;
    /**
     * String id for the loading text that createDialog passes to DialogFactory. It is saved under
     * the key CurrentRequestId.
     */
    public int loadingMessageId;
    /**
     * Set only by isDialogShown, carrying timeout extras. When it is present, logoutAndRestart
     * starts it instead of a plain login intent.
     */
    public Intent loginIntent;
    /**
     * Deferred notification: 1003 means login is required and 1004 means an error dialog. onResume
     * replays it only when no redirect is pending.
     */
    public int pendingNotification;
    public final DialogFactory dialogHelper = DialogFactory.getInstance();
    public final SessionTimeoutManager navigationHelper = SessionTimeoutManager.getInstance();
    /**
     * Every message, whatever its content, runs onSessionTimeout, which closes the recorded dialog
     * and opens dialog 102. startLoadingRequest, onRequestResult and performLogout send message 0
     * here after setting loadingMessageId.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            SessionFragment.this.onSessionTimeout();
        }
    };



    /**
     * If the host asks to confirm logout, back opens dialog 101, and its result arrives in
     * setProgressValue. Otherwise every fragment except LoginFragment and
     * CheckImageDisplayFragment runs onBeforeDestroy, reopens a redirect target when logged out,
     * finishes the host and returns true. The test uses the event's key code, not the keyCode
     * argument.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is only intercepted inside HostActivityBehavior activities. Elsewhere it returns false, so
        // default handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.getActivity() instanceof HostActivityBehavior) {
            if (((HostActivityBehavior) this.getActivity()).shouldConfirmLogout()) {
                startActivityForResultWithCaller(101);
                return true;
            }
            else {
                if (!(this instanceof LoginFragment) && !(this instanceof CheckImageDisplayFragment)) {

                    onBeforeDestroy();

                    // The screen to reopen comes from LoginRedirectFragment's stack, with the
                    // login screen as fallback. CLEAR_TOP drops the activities above it.
                    if (!AppSession.getInstance().loggedIn) {
                        Intent intent = LoginRedirectFragment.popRedirectIntent(appContext);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finishHost();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBeforeDestroy() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without saved state, fall back to the bundle carried by the host intent
        Bundle stateBundle;
        if ((getHostIntent().getBundleExtra("myBundle") != null) && (savedInstanceState == null)) {
            stateBundle = getHostIntent().getBundleExtra("myBundle");
        } else {
            stateBundle = savedInstanceState;
        }
        super.onCreate(stateBundle);
        appContext = getHostContext();
        int color = BankingUtils.getActionBarColor();

        // Pure white and pure black are used unchanged. Any other action bar colour goes through
        // adjustColor with 12 before it tints the status bar.
        if (color != Color.WHITE && color != Color.BLACK) {
            color = CommonUtils.adjustColor(color, 12);
        }
        AppUtils.setStatusBarColor(getHostWindow(), color);
        if (PlatformUtils.isTabletDevice()) {
            getHostWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        AppUtils.appContext = appContext;
        // Reads back the keys written by onSaveInstanceState. For a bundle taken from the host
        // intent, missing keys read as 0, so listenerId becomes 0 rather than -1. errorStatus is
        // set only when the bundle holds errorData.
        if (stateBundle != null) {
            this.loadingMessageId = stateBundle.getInt("CurrentRequestId");
            this.listenerId = stateBundle.getLong("CurrentListenerId");
            this.pendingNotification = stateBundle.getInt("CurrentPendingNotification");
            if (stateBundle.containsKey("errorData")) {
                this.errorStatus = (ErrorStatusContainer) stateBundle.getParcelable("errorData");
            }
        }
        else {
            this.listenerId = -1L;
            this.loadingMessageId = 0;
            this.errorStatus = new ErrorStatusContainer();
        }
        // Plain cast with no type check, unlike getActivityController.
        this.activityController = (IFSActivityController) this.getActivity();
    }

    /**
     * Wipes all session-wide state: stored keys, the AppSession, both notification coordinators,
     * the custom tab bind flag, and every navigation item, tab bar item and widget. itemMap and
     * widgetMap are null-checked first; the other collections are cleared directly. Response 2005
     * calls this before logging out.
     */
    public void clearCachedData() {
        KeyStorageHandler.clear();
        AppSession.getInstance().clearSession();
        NsCoordinator.shutdown();
        MAISCoordinator.shutdown();
        CustomTabHelper.resetBindFailed();

        NavigationManager navigationManager = NavigationManager.getInstance();
        navigationManager.standardItems.clear();
        navigationManager.alternateItems.clear();

        FeatureNavigationManager featureNavigationManager = FeatureNavigationManager.getInstance();
        LinkedHashMap<String, Item> items = featureNavigationManager.itemMap;
        if (items != null) {
            items.clear();
        }
        featureNavigationManager.tabBarItems.clear();
        LinkedHashMap<String, Widget> widgets = featureNavigationManager.widgetMap;
        if (widgets != null) {
            widgets.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters whatever listener was stored under this fragment's listenerId, so responses
        // stop arriving after destruction.
        AppSession.getInstance().removeNetworkListener(this.listenerId);
    }

    /**
     * Ids 1005 and 1006 build the update dialogs here. Every other id goes to DialogFactory, with
     * callController set first so the factory's buttons call back into this fragment. A positive
     * severity is a string resource id that gets localized; otherwise the raw detail text becomes
     * the title. For example, severity R.string.AlertTitle_Sorry yields the localized Sorry title.
     */
    @Override
    public Dialog createDialog(int dialogId) {
        if (dialogId == 1005){
            return createUpdateDialog();
        }
        else if(dialogId == 1006){
            return createOkDialog();
        }else {
            this.dialogHelper.callController = this;
            int titleRes = 0;
            if (this.errorStatus.severity > 0) {
                titleRes = this.errorStatus.severity;
            }
            String title = titleRes > 0 ? AppUtils.getLocalizedString(titleRes) : this.errorStatus.detail;
            return this.dialogHelper.createDialog(dialogId, title,
                    this.errorStatus.getMessage(), this.loadingMessageId,
                    this.errorStatus.errorCode, this.errorStatus.retryable, this.errorStatus.subCode,
                    this.getActivity());
        }
    }



    /**
     * Dialog 1005, for the app update error code. UPDATE builds the store link by formatting the
     * link resource with this package name, opens it, then calls onDone. OK only calls onDone,
     * which removes the dialog.
     */
    public Dialog createUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(AppUtils.getLocalizedString(R.string.ER30045))
                .setTitle(AppUtils.getLocalizedString(R.string.AlertTitle_Sorry))
                .setPositiveButton(R.string.AlertButton_UPDATE, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        final String googlePlayStoreLink = String.format(
                                getResources().getString(R.string.google_play_store_link),
                                getHostContext().getPackageName());
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(googlePlayStoreLink));
                        startActivity(storeIntent);
                        onDone();
                    }
                })
                .setNegativeButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDone();
                    }
                });
        return builder.create();
    }


    /**
     * Dialog 1006, for the OS update error code: a single OK button that calls onDone.
     */
    public Dialog createOkDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(AppUtils.getLocalizedString(R.string.ER30046))
                .setTitle(AppUtils.getLocalizedString(R.string.AlertTitle_Sorry))
                .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDone();
                    }
                });
        return builder.create();
    }



    /**
     * Records the code so a later onDone removes this dialog, and routes the factory's callbacks
     * here. It hides the keyboard, then installs DialogKeyListener so menu and search presses stop
     * at the dialog.
     */
    @Override
    public void onDialogPrepared(int requestCode, Dialog dialog) {
        dialogRequestCode = requestCode;
        this.dialogHelper.callController = this;
        hideKeyboard();
        dialog.setOnKeyListener(new DialogKeyListener(this));
    }

    @Override
    public void handleServiceResponse(Message message) {
        // arg1 carries the result code. 2002 runs the session-expired path; 2005 clears cached
        // data and logs out only if the session was still active. Any other value is an error code
        // for handleErrorResponse. Putting default first does not change matching.
        switch (message.arg1) {
            default:
                handleErrorResponse(message);
                break;
            case 2002:
                onSessionExpired();
                break;
            case 2005:
                clearCachedData();
                if (isSessionActive()){
                    logoutAndRestart();
                }
                break;
        }
    }

    /**
     * Handles a session timeout of the given type. While the activity is unavailable it only parks
     * 1001 for onResume. Otherwise, if logged in, in pre-login, or when FORCE_LOGOUT is set, it
     * builds loginIntent with the timeout extras. It starts the logout service when still logged
     * in; restart true skips cross-sell. logoutAndRestart then opens loginIntent. It returns true
     * on every path.
     */
    @Override
    public boolean isDialogShown(int timeoutType) {
        if (this.isActivityUnavailable()) {
            pendingRedirect = 1001;
        }else {
            if (AppSession.getInstance().loggedIn || LoginBaseFragment.preLoginFlag || PreferenceUtils.getBoolean("FORCE_LOGOUT")) {
                loginIntent = new Intent(appContext, LoginActivity.class);
                loginIntent.putExtra("timeout", true);
                loginIntent.putExtra("keyRestartGroup", true);
                loginIntent.putExtra("KEY_SESSION_TIMEOUT_TYPE", timeoutType);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (isSessionActive()){
                    redirectToXSell(true, true);
                }
                logoutAndRestart();
            }
        }
        return true;
    }

    public void showSnackbar(int messageId) {
        String message = getString(messageId);
        View view = getView();
        // Does nothing when the fragment has no view yet or any more.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the request, then stores its loading message and sends message 0, which leads to
     * dialog 102 showing that text.
     */
    public final void startLoadingRequest(BaseInfoObj request) {
        this.startNetworkRequest(request);
        this.loadingMessageId = request.getLoadingStatusMessageId();
        this.messageHandler.sendEmptyMessage(0);
    }

    /**
     * silent true skips the loading dialog and only sends the request.
     */
    public final void startRequest(BaseInfoObj request, boolean silent) {
        if(silent) {
            this.startNetworkRequest(request);
        }else {
            this.startLoadingRequest(request);
        }
    }

    /**
     * Restarts the inactivity timer and records the request id as this fragment's listenerId. It
     * stores the request type as both activeIndex and currentRequestType and saves the request by
     * id. It then registers this fragment as the id's listener before asking NetworkService to run
     * it.
     */
    public final void startNetworkRequest(BaseInfoObj request) {
        this.navigationHelper.resetElapsed();
        this.navigationHelper.restartTimer();
        AppSession appSession = AppSession.getInstance();
        this.listenerId = request.getRequestId();
        appSession.activeIndex = appSession.currentRequestType = request.getRequestType();
        appSession.baseInfoObjects.put(request.getRequestId(), request);
        appSession.setNetworkListener(this.listenerId, this);
        final Intent intent = new Intent(appContext, NetworkService.class);
        intent.putExtra("requestId", request.getRequestId());
        // NetworkService looks the request up in baseInfoObjects by this id, so the put must come
        // first.
        appContext.startService(intent);
    }

    /**
     * Chooses message and title by arg1. 2004 and 2016 give Network_Error under the backend server
     * title. 2007 gives the internet error under Sorry. 2008 looks up the error container stored
     * for arg2. Any other code shows errorStatus unchanged. Every path ends in handleErrorStatus.
     */
    public void handleErrorResponse(Message message) {
        label13: {
            label8: {
                // break label13 jumps to the network-error tail at the end, break label8 jumps to
                // the container lookup, and 2007 falls through to the internet message.
                if (message.arg1 != 2004 && message.arg1 != 2016) {
                    if (message.arg1 != 2007) {
                        if (message.arg1 == 2008) {
                            break label8;
                        }
                        this.handleErrorStatus(this.errorStatus.getMessage(), this.errorStatus.severity);
                        return;
                    }
                } else {
                    break label13;
                }

                this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.AlertMessage_NetworkErrorInternet);
                this.errorStatus.severity = R.string.AlertTitle_Sorry;
                handleErrorStatus(this.errorStatus.getMessage(), this.errorStatus.severity);
                return;
            }

            // Containers are stored by request type. handleSystemError stores one under
            // currentRequestType and passes that same value as arg2.
            final ErrorDataContainer error = AppSession.getInstance().getErrorContainer(message.arg2);
            if (error != null) {
                // A 401 with no known code or message runs timeout type 2, and execution still
                // reaches the final handleErrorStatus. An empty code changes nothing, so
                // errorStatus is shown as it stands.
                if (this.isInvalidTimeStampError(error)) {
                    isDialogShown(2);
                } else if (!TextUtils.isEmpty(error.getErrorCode())) {
                    this.errorStatus.severity = R.string.AlertTitle_Sorry;
                    final String localizedMessage = this.getLocalizedMessage(error.getErrorCode());

                    // The password-change and invalid-params codes share one generic message. The
                    // invalid timestamp code gets its own message and is marked retryable. Other
                    // codes use a localized message if one exists, and the app or OS update code
                    // is kept in reference so handleErrorStatus opens 1005 or 1006. Failing that,
                    // non-user, non-special errors get the backend error, and the rest show the
                    // server's own message.
                    if(!(error.getErrorCode().equals(AppUtils.getLocalizedString(R.string.invalid_password_change_error)) ||
                            error.getErrorCode().equals(AppUtils.getLocalizedString(R.string.invalid_params_error)))){
                        if(error.getErrorCode().equals(AppUtils.getLocalizedString(R.string.invalid_time_stamp_error_code))){
                            this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.Invalid_time_stamp);
                            this.errorStatus.retryable = true;
                        }else {
                            if (!TextUtils.isEmpty(localizedMessage)) {
                                this.errorStatus.defaultMessage = localizedMessage;
                                if (error.getErrorCode().equals(AppUtils.getLocalizedString(R.string.app_update_error_code))) {
                                    this.errorStatus.reference = AppUtils.getLocalizedString(R.string.app_update_error_code);
                                } else if (error.getErrorCode().equals(AppUtils.getLocalizedString(R.string.os_update_error_code))) {
                                    this.errorStatus.reference = AppUtils.getLocalizedString(R.string.os_update_error_code);
                                }
                            } else if (!error.getErrorType().equalsIgnoreCase("USER_ERROR") && !AppUtils.isSpecialErrorCode(error)) {
                                this.errorStatus.severity = R.string.AlertTitle_BackendServerError;
                                this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.AlertMessage_BackendServerError);
                            } else {
                                this.errorStatus.defaultMessage = error.getErrorMessage();
                            }
                        }
                    }else{
                        this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.change_password_generic_error);
                    }
                }
            } else {
                // No container stored for this request type, so a generic backend error is shown.
                this.errorStatus.severity = R.string.AlertTitle_BackendServerError;
                this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.AlertMessage_BackendServerError);
            }
            this.handleErrorStatus(this.errorStatus.getMessage(), this.errorStatus.severity);
            return;
        }

        this.errorStatus.defaultMessage = AppUtils.getLocalizedString(R.string.Network_Error);
        this.errorStatus.severity = R.string.AlertTitle_BackendServerError;
        this.handleErrorStatus(this.errorStatus.getMessage(), this.errorStatus.severity);
    }

    /**
     * Uses a configured label for the code first. Failing that, it looks for a string resource
     * named ER followed by the code; for example, code 30045 resolves to R.string.ER30045. It
     * returns an empty string when neither exists or the fragment has no activity.
     */
    public String getLocalizedMessage(String errorCode) {
        Object label = AppUtils.getErrorMessageLabel(errorCode);
        if (label != null) {
            return ((LocalizationLabel) label).getString();
        }
        int stringId = 0;
        if (getActivity() != null) {
            stringId = getResources().getIdentifier("ER" + errorCode, "string", getActivity().getPackageName());
        }
        label = "";
        if (stringId != 0) {
            String resourceString = getString(stringId);
            label = resourceString;
        }
        return (String) label;
    }

    /**
     * On tablets it returns a copy bound to the activity with ActionBarFactory as its factory, and
     * the argument is not modified. On other devices it returns the argument itself.
     */
    public LayoutInflater getLayoutInflaterWithFactory(LayoutInflater layoutInflater) {
        String activityTag = IFSActivityController.TAG;
        Object inflater = layoutInflater;
        if (PlatformUtils.isTabletDevice()) {
            inflater = layoutInflater.cloneInContext(this.getActivity());
            ((LayoutInflater) inflater).setFactory(new ActionBarFactory());
        }
        return (LayoutInflater) inflater;
    }

    /**
     * Hook for subclasses. Returning false stops handleErrorStatus and onResume's 1004 replay from
     * opening dialog 103.
     */
    public boolean shouldHandleNetworkError() {
        return true;
    }

    /**
     * Same bookkeeping as startLoadingRequest, for command-based requests. The command must be a
     * BaseNetworkCommand. It does not register a listener or restart the timer.
     */
    public final void onRequestResult(Command command, int loadingMessageId, int requestType) {
        this.loadingMessageId = loadingMessageId;
        AppSession.getInstance().activeIndex = AppSession.getInstance().currentRequestType = requestType;
        ((BaseNetworkCommand) command).startRequest();
        this.messageHandler.sendEmptyMessage(0);
    }

    /**
     * Checked form of the host cast. It throws IllegalStateException when the host is not an
     * IFSActivityController, including when the fragment is detached and getActivity() is null.
     */
    public IFSActivityController getActivityController() {
        if (!(this.getActivity() instanceof IFSActivityController)) {
            throw new IllegalStateException("base activity of fragment is not a instance of IFSActivityController");
        } else {
            return (IFSActivityController) this.getActivity();
        }
    }

    /**
     * Registers listeners again: 21112, the id performLogout uses, only if AppSession still has
     * one, and the request listener when listenerId is set. A timed-out host forces redirect 1001.
     */
    @Override
    public void onResume() {
        AppSession appSession = AppSession.getInstance();

        if (appSession.hasNetworkListener(21112L)) {
            appSession.setNetworkListener(21112L,this);
        }
        if (this.listenerId != -1L) {
            appSession.setNetworkListener(this.listenerId, this);
        }
        this.dialogHelper.callController = this;

        if (((IFSActivityController) getActivity()).sessionTimedOut){
            pendingRedirect = 1001;
        }

        // A pending redirect takes precedence, and a notification is replayed only when none is
        // pending. Both codes are cleared afterwards, so a notification parked together with a
        // redirect is dropped. For example, 1001 plus 1004 runs only the timeout.
        if (pendingRedirect > -1){
            switch (pendingRedirect){
                case 1001:
                    onPendingTimeout();
                    break;
                case 1002:
                    logoutAndRestart();
                    break;
            }
        }else {
            if (pendingNotification > -1){
                switch (pendingNotification){
                    case 1003:
                        onLoginRequired();
                        break;
                    case 1004:
                        if (shouldHandleNetworkError()) {
                            startActivityForResultWithCaller(103);
                        }
                }
            }
        }
        pendingNotification = -1;
        pendingRedirect = -1;
        super.onResume();
    }

    /**
     * Empty hook that subclasses override. It runs after response 2002 through checkSessionState,
     * or when onResume replays 1003.
     */
    public void onLoginRequired() {
    }

    /**
     * Runs the session timeout (type 1, the timer's) that was deferred as 1001 while the screen was
     * paused.
     */
    public void onPendingTimeout() {
        isDialogShown(1);
    }

    /**
     * Uses the same keys onCreate reads back. pendingRedirect is static and is not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("CurrentRequestId", this.loadingMessageId);
        outState.putLong("CurrentListenerId", this.listenerId);
        outState.putInt("CurrentPendingNotification", this.pendingNotification);
        outState.putParcelable("errorData", this.errorStatus);
        super.onSaveInstanceState(outState);
    }

    public void onSessionExpired() {
        // true means the recorded dialog is closed before onLoginRequired runs or is parked.
        this.checkSessionState(true);
    }

    /**
     * Reached through messageHandler after a request starts. It replaces the recorded dialog with
     * dialog 102, which shows loadingMessageId.
     */
    public void onSessionTimeout() {
        this.onDone();
        this.startActivityForResultWithCaller(102);
    }

    /**
     * When app ratings are enabled, dismisses any open rating dialog. It saves rater state only
     * when events were recorded, clearing the flag first so the next stop does not save again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()){
            final AppRater appRater = AppRater.getInstance(appContext);
            if (appRater.dialog != null) {
                appRater.dialog.dismiss();
            }
            if (appRater.hasEvents) {
                appRater.hasEvents = false;
                appRater.saveState();
            }
        }
    }

    /**
     * Detaches the factory's callbacks and removes the dialog most recently prepared by any
     * instance, since the code is static. Resetting the code to -1 marks that no dialog is
     * recorded.
     */
    @Override
    public void onDone() {
        this.dialogHelper.callController = null;
        removeDialogById(dialogRequestCode);
        dialogRequestCode = -1;
    }

    /**
     * Receives dialog results by request code. 101, the logout confirmation, goes to login or
     * cross-sell when logged in, and otherwise restarts at login. 103 resets both error codes to
     * -1 so the next error starts without old codes.
     */
    @Override
    public void setProgressValue(int done) {
        switch (done) {
            case 101:
                if (isSessionActive()){
                    redirectToLogin(false);
                }else {
                    logoutAndRestart();
                }
                break;
            case 103:
                this.errorStatus.errorCode = -1;
                this.errorStatus.subCode = -1;
                break;
        }
    }

    /**
     * Acts only when the configuration's keyboardHidden is KEYBOARDHIDDEN_YES; then it hides the
     * soft input tied to the host window.
     */
    public void hideKeyboard() {
        if (this.getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            ((InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getHostWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * True when detached or when the host controller reports paused. Callers use it to decide
     * whether to park work in pendingRedirect or pendingNotification.
     */
    public boolean isActivityUnavailable() {
        if (getActivity() == null) {
            return true;
        }
        IFSActivityController activityController = ((IFSActivityController) getActivity());

        return activityController == null ? true : activityController.paused;
    }

    /**
     * A 401 counts only when its code is empty or differs from the invalid timestamp code, and no
     * localized message exists for it. For example, a 401 with the timestamp code returns false
     * and becomes a retryable error, while a 401 with an unmapped code returns true and runs
     * timeout type 2.
     */
    public boolean isInvalidTimeStampError(ErrorDataContainer container) {
        boolean isInvalidTimeStamp = false;

        if (container != null && 401 == container.getHttpStatusCode()) {
            isInvalidTimeStamp = true;
        }

        if(isInvalidTimeStamp) {
            isInvalidTimeStamp = (TextUtils.isEmpty(container.getErrorCode())
                            || !container.getErrorCode().equals(getResources().getString(R.string.invalid_time_stamp_error_code)))
                            && TextUtils.isEmpty(getLocalizedMessage(container.getErrorCode()));
        }
        return isInvalidTimeStamp;
    }

    /**
     * Returns isShutOffSwitch for the two bill pay screen ids, after showing the bill-not-present
     * error when it is on; every other screen returns false. A true result means the intent is not
     * continued.
     */
    @Override
    public boolean consumeIntent(Intent intent) {
        boolean continueFlag = true;

        int screenId = intent.getIntExtra("screenId", 0);

        if ((screenId == R.drawable.icon_billpay || screenId == R.drawable.icons_bil_72_tab)){
            boolean isShutOffSwitch = BankingUtils.getUserConfiguration(BillPayConfiguration.class).isShutOffSwitch();
            if (isShutOffSwitch) {
                showErrorMessage(AppUtils.getLocalizedString(R.string.AlertMessage_BillNotPresent), R.string.AlertTitle_Sorry);
            }
            continueFlag = !isShutOffSwitch;
        }
        return !continueFlag;
    }

    /**
     * Marks the app visible when a controller is attached. It starts the activity only while
     * attached, then applies the fade transition.
     */
    @Override
    public void startActivity(Intent intent) {
        if (this.activityController != null){
            IFSActivityController.sActivityVisible = true;
        }
        if (getActivity() != null){
            super.startActivity(intent);
        }
        if (this.activityController != null){
            ((IFSActivityController)this.activityController).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Every call starts LogoutService and sets the selected menu to the log entry. For a user
     * logout, where timeout is false, it also sends message 0 to open dialog 102, with the logout
     * text when performLogout is true. It then registers under 21112, which onResume registers
     * again.
     */
    public void performLogout(boolean timeout, boolean performLogout) {
        Intent logoutService = new Intent(appContext, LogoutService.class);
        getActivity().startService(logoutService);

        PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_log);
        if (!timeout) {
            if (performLogout){
                loadingMessageId = R.string.Loading_Logout_Message;
            }
            messageHandler.sendEmptyMessage(0);
            AppSession.getInstance().setNetworkListener(21112L, this);
        }
    }

    public void redirectToLogin(final boolean timedOut) {
        this.redirectToXSell(timedOut, false);
    }

    /**
     * Opens cross-sell only when it is enabled, the host has not timed out and restart is false;
     * otherwise it runs performLogout with the logout message. redirectToLogin always passes
     * restart false.
     */
    public void redirectToXSell(final boolean timedOut, boolean restart) {
        if (AppUtils.isCrossSellEnabled() && !((IFSActivityController)this.getActivity()).sessionTimedOut && !restart){
            Intent intent = new Intent(this.getHostContext(), XSellActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("keyRestartGroup", true);
            this.startActivity(intent);
        }
        else{
            this.performLogout(timedOut, true);
        }
    }

    /**
     * Resets the language state, clears WebView cookies and web storage when attached, and marks
     * the user logged out before the availability check, so these run even while paused. It then
     * either parks 1002 for onResume, or closes the dialog, cancels the timer and starts
     * loginIntent or a plain login intent that restarts the group. Session tracking and tinEnabled
     * are cleared in both cases.
     */
    public void logoutAndRestart() {
        AppUtils.updateLanguageState(false);
        if (getActivity() != null) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        if (getActivity() != null) {
            WebStorage.getInstance().deleteAllData();
        }

        AppSession.getInstance().setLoggedIn(false);
        if (isActivityUnavailable()) {
            pendingRedirect = 1002;
        } else {
            onDone();
            navigationHelper.cancelTimer();
            onBeforeDestroy();
            if (loginIntent == null) {
                Intent intent = new Intent(appContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("keyRestartGroup", true);
                startActivity(intent);
            } else {
                startActivity(loginIntent);
            }
            int selectedScreen = PreferenceUtils.getInt("currentSelectedMenuId");
            PreferenceUtils.putInt("screenId", R.drawable.icon_log);
        }

        // Clear Session Tracking Instance
        SessionTracker.clearInstance(getActivity());
        AppSession.getInstance().tinEnabled = false;
    }

    /**
     * Each call also starts the logout flow: dialog 101 when logged in, otherwise
     * logoutAndRestart. The return value is always true.
     */
    @Override
    public boolean usesSharedToolbar() {
        if (isSessionActive()){
            startActivityForResultWithCaller(101);
        }else {
            logoutAndRestart();
        }
        return true;
    }

    /**
     * Closes the recorded dialog and opens error dialog 103, which createDialog fills from
     * errorStatus.
     */
    public final void showErrorAndReset() {
        this.onDone();
        this.startActivityForResultWithCaller(103);
    }

    /**
     * code is a title string resource, and detail holds its localized text. Both error codes are
     * set to -1 before the dialog opens.
     */
    public final void showErrorMessage(String message, int code) {
        this.errorStatus.defaultMessage = message;
        this.errorStatus.severity = code;
        this.errorStatus.detail = AppUtils.getLocalizedString(code);
        this.errorStatus.errorCode = -1;
        this.errorStatus.subCode = -1;
        this.showErrorAndReset();
    }

    public final void showErrorResource(int messageRes, int severity) {
        showErrorMessage(AppUtils.getLocalizedString(messageRes), severity);
    }

    /**
     * Same as showErrorMessage but with explicit codes; detail comes from getString instead of
     * AppUtils localization. showErrorWithCode below differs only in fixing subCode to -1.
     */
    public void showErrorWithCodes(String message, int severity, int errorCode, int subCode) {
        this.errorStatus.defaultMessage = message;
        this.errorStatus.severity = severity;
        this.errorStatus.detail = getString(severity);
        this.errorStatus.errorCode = errorCode;
        this.errorStatus.subCode = subCode;
        this.showErrorAndReset();
    }

    public final void showErrorWithCode(String message, int severity, int errorCode) {
        this.errorStatus.defaultMessage = message;
        this.errorStatus.severity = severity;
        this.errorStatus.detail = getString(severity);
        this.errorStatus.errorCode = errorCode;
        this.errorStatus.subCode = -1;
        this.showErrorAndReset();
    }

    /**
     * Stores the message and title, closes the current dialog and clears reference so it applies
     * only once. While unavailable it parks 1004, and the replay opens 103 because reference is
     * already gone. Otherwise the app update code opens 1005, the OS update code opens 1006, and
     * anything else opens 103 if shouldHandleNetworkError allows it.
     */
    public void handleErrorStatus(String message, int code) {
        this.errorStatus.defaultMessage = message;
        this.errorStatus.severity = code;
        this.errorStatus.detail = AppUtils.getLocalizedString(code);
        this.onDone();
        final String reference = this.errorStatus.reference;
        this.errorStatus.reference = null;
        ErrorDataContainer referenceContainer = new ErrorDataContainer();
        referenceContainer.setErrorCode(reference);
        if (this.isActivityUnavailable()) {
            this.pendingNotification = 1004;
        } else if (reference != null && reference.equals(getResources().getString(R.string.app_update_error_code))){
            this.startActivityForResultWithCaller(1005);
        } else if (reference != null && reference.equals(getResources().getString(R.string.os_update_error_code))){
            this.startActivityForResultWithCaller(1006);
        }else if (this.shouldHandleNetworkError()) {
            this.startActivityForResultWithCaller(103);
        }

    }

    /**
     * result true closes the recorded dialog first. Then onLoginRequired runs now, or 1003 waits
     * for onResume.
     */
    public void checkSessionState(boolean result) {
        if (result) {
            this.onDone();
        }
        if (this.isActivityUnavailable()) {
            this.pendingNotification = 1003;
        } else {
            this.onLoginRequired();
        }
    }

    /**
     * Sends a core ErrorResponse down the same path as a service result. A null response gives
     * code -1 with a fixed message. Codes of 2000 and above become arg1 unchanged; lower codes,
     * including -1, become 2004 and show Network_Error. For example, code 500 becomes arg1 2004,
     * while code 2005 clears data and logs out.
     */
    public final void handleSystemError(ErrorResponse error, String userErrorMessage) {
        int errorCode = -1;
        String errorMessage = "Response object was null";

        if (error != null) {
            errorCode = (error.getCode() != null) ? error.getCode() : errorCode;
            errorMessage = error.getMessage();
            userErrorMessage =(!TextUtils.isEmpty(error.getLocalizedMessage())) ? error.getLocalizedMessage() : userErrorMessage;
        }
        int requestType = AppSession.getInstance().currentRequestType;
        ErrorDataContainer container = new ErrorDataContainer();
        container.setErrorType("SYSTEM_ERROR");
        container.setErrorCode(String.valueOf(errorCode));
        container.setErrorMessage(errorMessage);
        // The container is stored under the current request type, which becomes arg2 for the
        // lookup in handleErrorResponse.
        AppSession.getInstance().putErrorContainer(requestType, container);
        Message msg = new Message();
        msg.arg1 = errorCode >= 2000 ? errorCode : 2004;
        msg.arg2 = requestType;
        handleServiceResponse(msg);
    }
}
