/*
 * Shared base for login screens. It registers itself as the session's network listener when
 * created and starts LoginService. When login is prepared, it either opens the post-login screens
 * directly or sets up push handling and fetches the customer. Specific login error codes are sent
 * to password reset, account conversion or error dialogs. preLoginFlag and loginOnResume are
 * static, so every instance shares them. If onPrepare arrives while the activity is unavailable,
 * it is deferred through loginOnResume and replayed from onResume. Subclasses hook in through
 * onLoginPrepared, which does nothing here.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AdaptiveConversionActivity;
import com.banking.bankinglibrary.activities.PasswordResetActivity;
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.services.LoginService;
import com.banking.bankinglibrary.services.MFADummyService;
import com.obvora.internal.debug.PulsateDebugLogs;

import app.biometric.login.BiometricLoginFragment;
import app.callbacks.MessageHandler;
import app.marketing.MarketingService;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.p2p.ui.LoginRedirectFragment;
import app.p2p.ui.SessionFragment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.adapters.NavMenuAdapter;
import app.ui.widget.AppRater;

public abstract class LoginBaseFragment extends LoginRedirectFragment implements MessageHandler
{
  /**
   * Fixed once when the class loads, by the static block at the end; every instance passes this
   * same value to AppSession.setNetworkListener.
   */
  public static final long startTime;
  /**
   * Set in onClear from FcmUtils.getProcessStrategy and used there to start a session for the
   * current user id.
   */
  public MarketingService accountHolder;
  /**
   * Set true before navigating to password reset or account conversion and cleared in onPrepare.
   * It is saved and restored under "IS_PRE_LOGIN_KEY"; because it is static, a restore overwrites
   * the value for all instances.
   */
  public static boolean preLoginFlag;
  /**
   * Set when onPrepare finds no usable activity; onResume clears it and replays onPrepare.
   */
  public static boolean loginOnResume;
  /**
   * Set by the MFA screens while their content still waits for a refresh.
   */
  public boolean refreshPending;
  /**
   * Set by the MFA screens when they are part of a registration (enrolment) flow.
   */
  public boolean enableRegistrationFlow;
  public SessionTimeoutManager settingsManager = SessionTimeoutManager.getInstance();

  /**
   * Any message, whatever its what value, calls onDone. The no-argument Handler binds to the
   * looper of the thread that creates the fragment, so onDone runs on that thread after the
   * message is queued.
   */
  public final Handler doneHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      onDone();
    }
  };

  @Override
  public void logoutAndRestart()
  {
    // The kill request goes out and the session token is dropped before the superclass restart
    // runs, so the restarted flow starts without the old token.
    sendKillService(true);
    AppSession.getInstance().tokenId = null;
    clearCachedData();
    super.logoutAndRestart();
  }

  @Override
  public void onLoginRequired()
  {
    // Login only starts when the client credential request is the active one; any other does nothing.
    if (AppSession.getInstance().activeIndex == BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL)
    {
      startLoginService(new Intent());
    }
  }


  @Override
  public void onPrepare()
  {
    // Nothing else runs now; the flag makes onResume repeat this whole method once the activity is
    // back.
    if (isActivityUnavailable())
    {
      loginOnResume = true;
    }
    else
    {
      // The login event counts toward the rating prompt only when the institution's configuration
      // enables app ratings.
      if (BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled())
      {
        AppRater.getInstance(getHostContext()).recordEvent("LOGIN_EVENT");
      }
      SessionFragment.setSessionActive(true);
      preLoginFlag = false;
      // With tinEnabled set, onClear opens the post-login screens directly. Otherwise push
      // handling is initialised and LoginService starts with KEY_GET_FI_CUSTOMER. Both branches
      // then send the kill request and call onLoginPrepared.
      if (AppSession.getInstance().tinEnabled)
      {
        onClear();
      }
      else
      {
        // disable Pulsate debug logging
        PulsateDebugLogs.LOG_NETWORK = false;
        PulsateDebugLogs.LOG_ROOM = false;
        PulsateDebugLogs.LOG_ROOM_MIGRATION = false;
        PulsateDebugLogs.LOG_LOCATION_MANAGER = false;
        PulsateDebugLogs.LOG_GEOFENCE_MANAGER = false;
        PulsateDebugLogs.LOG_GEOFENCE_EVENTS = false;
        PulsateDebugLogs.LOG_BEACON_MANAGER = false;
        PulsateDebugLogs.LOG_BEACON_EVENTS = false;
        PulsateDebugLogs.LOG_PULSATE_FCM = false;
        PulsateDebugLogs.LOG_PULSATE_MANAGER = false;
        PulsateDebugLogs.LOG_PULSATE_MANAGER_LOW = false;
        PulsateDebugLogs.LOG_IN_APP_MANAGER = false;
        PulsateDebugLogs.LOG_SESSION_MANAGER = false;
        PulsateDebugLogs.LOG_ACTIVITY_LIFE = false;
        PulsateDebugLogs.LOG_INBOX_MANAGER = false;
        // The host context is cast to Application, so getHostContext must return the application
        // context here.
        FcmUtils.getProcessStrategy(getHostContext()).initialize((Application) getHostContext());
        // Resets the saved list selection to the first entry and clears the updateAcc flag before
        // the customer fetch starts.
        PreferenceUtils.putInt("LIST_SELECTED_INDEX", 0);
        PreferenceUtils.putBoolean("updateAcc", false);
        Intent intent = new Intent();
        intent.putExtra("KEY_GET_FI_CUSTOMER", true);
        intent.setClass(getHostContext(), LoginService.class);
        getActivity().startService(intent);
      }
      sendKillService(true);
      onLoginPrepared();
    }
  }

  @Override
  public void handleErrorResponse(Message pushInAppMsg)
  {
    // onDone runs first for every error, before any routing below.
    onDone();
    // Only arg1 2008 gets the routing below; every other value goes straight to the superclass
    // handler.
    if (pushInAppMsg.arg1 != 2008)
    {
      super.handleErrorResponse(pushInAppMsg);
      return;
    }
    // arg2 selects the error container. A null container or null fields leave errorType and
    // errorCode empty, which falls to the default branch. Upper-casing the type lets "user_error"
    // match "USER_ERROR".
    ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(pushInAppMsg.arg2);
    String errorType = "";
    String errorCode = "";

    if (errorDataContainer != null && errorDataContainer.getErrorType() != null)
    {
      errorType = errorDataContainer.getErrorType().toUpperCase();
    }

    if (errorDataContainer != null && errorDataContainer.getErrorCode() != null)
    {
      errorCode = errorDataContainer.getErrorCode().toUpperCase();
    }

    // Example: type "user_error" with a code matching must_change_password_error becomes
    // USER_ERROR. The session ends, preLoginFlag is set, and the password reset screen opens
    // without delay or stack rewind. Codes are compared ignoring case, so upper-casing errorCode
    // does not change matching.
    switch (errorType)
    {
      case "USER_ERROR":
        if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.must_change_password_error)))
        {
          Intent intent = new Intent(appContext, PasswordResetActivity.class);
          onSessionExpired();
          preLoginFlag = true;
          navigateTo(intent, false, false);
        }
        else if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.legacy_user_error_code)))
        {
          FISpecificConfiguration fiConf = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
          // Legacy users go to the conversion screen when a conversion URL is configured.
          // Otherwise they see an error dialog with the server's message, or the default legacy
          // message when the server sent none.
          if (fiConf.getAdaptiveConversion().getUrl() != null)
          {
            Intent intent = new Intent(appContext, AdaptiveConversionActivity.class);
            preLoginFlag = true;
            navigateTo(intent, false, false);
          }
          else
          {
            String errorMessage = errorDataContainer != null && errorDataContainer.getErrorMessage() != null ? errorDataContainer.getErrorMessage() : AppUtils.getString(R.string.legacy_user_error_message);
            createErrorDialog(errorMessage).show();
          }
        }
        else if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.no_phone_destinations_error_code)))
        {
          createErrorDialog(AppUtils.getString(R.string.no_phone_destinations_error_message)).show();
        }
        else
        {
          super.handleErrorResponse(pushInAppMsg);
        }
        break;
      case "APP_ERROR":
        // An invalid MFA state handle calls hasPendingDialog instead of the superclass handler;
        // any other APP_ERROR code goes to the superclass.
        if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.mfa_invalid_state_handle)))
        {
          hasPendingDialog();
        }
        else
        {
          super.handleErrorResponse(pushInAppMsg);
        }
        break;
      default:
        super.handleErrorResponse(pushInAppMsg);
    }
  }

  /**
   * The dialog cannot be dismissed with back or an outside touch; its only exit is OK, which calls
   * onDone through OkDialogListener.
   */
  public Dialog createErrorDialog(String errorMessage)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder
      .setMessage(errorMessage)
      .setTitle(AppUtils.getString(R.string.AlertTitle_Sorry))
      .setPositiveButton((int) R.string.AlertButton_OK, new OkDialogListener(this));

    final AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * Starts MFADummyService with KEY_KILL_SERVICE carrying isPreLogin; every call in this class
   * passes true.
   */
  public final void sendKillService(boolean isPreLogin)
  {
    Intent intent = new Intent();
    intent.putExtra("KEY_KILL_SERVICE", isPreLogin);
    intent.setClass(getHostContext(), MFADummyService.class);
    getActivity().startService(intent);
  }

  @Override
  public void onClear()
  {
    // Starts a session for the current user id. The post-login conditions screen opens when prompt
    // items are pending; otherwise the advertising id is tracked and account detail opens with its
    // loading dialog.
    accountHolder = FcmUtils.getProcessStrategy(appContext);
    accountHolder.startSession(AppSession.getInstance().userId);
    if (!PreferenceUtils.getPromptItems().isEmpty())
    {
      startActivity(new Intent(AppUtils.appContext, PostLoginConditionsActivity.class));
    }
    else
    {
      SessionTracker.trackAdvertisingId(getActivity());
      Intent intent = new Intent(appContext, AccountDetailActivity.class);
      intent.putExtra("SHOW_LOADING_DIALOG", true);
      startActivity(intent);
    }

    // The host is closed for other subclasses; LoginFragment, FingerprintLoginFragment and
    // BiometricLoginFragment keep it open. The queued message then makes doneHandler call onDone.
    if (!(this instanceof LoginFragment) && !(this instanceof FingerprintLoginFragment) && !(this instanceof BiometricLoginFragment))
    {
      finishHost();
    }
    this.doneHandler.sendEmptyMessage(0);
  }

  @Override
  public boolean usesSharedToolbar()
  {
    // Starts an activity for result with id 113, the same id createDialog maps to the start-over
    // dialog, on each call, then reports true.
    this.startActivityForResultWithCaller(113);
    return true;
  }

  public boolean isNoMfaError(ErrorDataContainer errorData)
  {
    // True only when the error code, trimmed, equals errorcode_nomfa ignoring case; a null
    // container or null code gives false.
    return errorData != null && errorData.getErrorCode() != null && errorData.getErrorCode().trim().equalsIgnoreCase(AppUtils.getString(R.string.errorcode_nomfa));
  }

  public void navigateTo(Intent intent, boolean delay, boolean updateStack)
  {
    // Pops redirectStack entries until one matches the intent by filterEquals, which compares
    // action, data, type, class and categories but ignores extras. The matching entry and
    // everything above it are removed. onLoginPrepared runs here only when delay is also set.
    if (updateStack)
    {
      Intent lastIntent = null;
      do
      {
        lastIntent = LoginRedirectFragment.redirectStack.pop();
      }
      while (!intent.filterEquals((Intent) lastIntent));
      if (delay)
      {
        onLoginPrepared();
      }
    }
    // With delay set, the host is finished after the new activity starts. This screen's host
    // intent is then pushed when redirectStack exists.
    startActivity(intent);
    if (delay)
    {
      finishHost();
    }

    if (LoginRedirectFragment.redirectStack != null)
    {
      LoginRedirectFragment.redirectStack.push(getHostIntent());
    }
  }

  public void startLogin()
  {
    // Starts login with an empty intent; startLoginService sets its target class.
    Intent intent = new Intent();
    startLoginService(intent);
  }

  @Override
  public Dialog createDialog(int pushInAppMsg)
  {
    Dialog idle;
    if (pushInAppMsg == 113)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder
        .setMessage(AppUtils.getString(R.string.mfa_start_over_msg))
        .setTitle(AppUtils.getString(R.string.AlertTitle_Are_you))
        .setPositiveButton(R.string.mfa_start_over, new DialogClickListener(this))
        .setNegativeButton(R.string.ActionSheetButton_Cancel, new DismissClickListener(this));
      idle = builder.create();
    }
    else if (pushInAppMsg == 1005)
    {
      idle = createUpdateDialog();
    }
    else if (pushInAppMsg == 1006)
    {
      idle = createOkDialog();
    }
    else
    {
      idle = super.createDialog(pushInAppMsg);
    }
    return idle;
  }

  /**
   * Empty hook for subclasses. It is called at the end of a non-deferred onPrepare, and from
   * navigateTo when both updateStack and delay are set.
   */
  public void onLoginPrepared()
  {

  }

  /**
   * Shows or hides (a View visibility value) the screen's utility footer, when its layout has one.
   */
  public void setUtilityFooter(int visibility)
  {
    // A layout without the footer view makes this a no-op.
    View footer = findViewSafe(R.id.web_footer_info);
    if (footer != null)
    {
      footer.setVisibility(visibility);
    }
  }

  /**
   * Shows a one-button alert with the given title, button label and icon resources.
   */
  public void showAlert(String message, int titleId, int buttonTextId, int iconId)
  {
    new AlertDialog.Builder(getActivity())
      .setTitle(titleId)
      .setMessage(message)
      .setIcon(iconId)
      .setPositiveButton(buttonTextId, null)
      .show();
  }

  /**
   * Hands resultCode back to the screen that started the host, and closes the host.
   */
  public void finishWithResult(int resultCode)
  {
    // The result is set only while attached to an activity; the host is finished either way.
    if (getActivity() != null)
    {
      getActivity().setResult(resultCode);
    }
    finishHost();
  }

  public void startLoginService(Intent intent)
  {
    // Re-registers this fragment as the network listener before each start. setClass keeps any
    // extras the caller already put on the intent.
    AppSession appSession = AppSession.getInstance();
    appSession.setNetworkListener(startTime, this);
    intent.setClass(getHostContext(), LoginService.class);
    getActivity().startService(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppSession appSession = AppSession.getInstance();
    // Registering here means responses reach this fragment even before login is started.
    appSession.setNetworkListener(startTime, this);
    if (savedInstanceState != null)
    {
      // The saved value overwrites the static flag shared by all instances.
      preLoginFlag = savedInstanceState.getBoolean("IS_PRE_LOGIN_KEY");
    }
  }

  @Override
  public void onResume()
  {
    if (loginOnResume)
    {
      // The flag is cleared before replaying, so a second unavailable activity sets it again
      // instead of replaying in a loop.
      loginOnResume = false;
      onPrepare();
    }
    // Records the log icon's drawable id as the selected menu entry.
    PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_log);
    int NONE = NavMenuAdapter.NONE;
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Pairs with the restore in onCreate under the same key.
    outState.putBoolean("IS_PRE_LOGIN_KEY", preLoginFlag);
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean isInvalidTimeStampError(ErrorDataContainer errorData)
  {
    // These screens never treat an error as an invalid timestamp.
    return false;
  }

  static
  {
    // Runs once per class load, so startTime is the same for every instance.
    startTime = System.currentTimeMillis();
  }
}
