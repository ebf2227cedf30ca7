/*
 * Backs the settings screen where the user turns biometric sign-in on or off: the switch's clicks
 * either open a confirmation dialog or start enrollment, depending on whether a session is active
 * and on what the presenter reports. Enrollment creates a user-authenticated AES key in the
 * Android keystore, prepares a cipher, and hands it to the shared FingerprintHelper and
 * FingerprintPresenter singletons, which report progress back through onAuthResult. The numeric
 * codes passed to startActivityForResultWithCaller match the cases that createDialog builds.
 * Dialog state, the last message and the last event name are saved to the bundle so a recreated
 * screen can restart enrollment and show the same text.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.biometric.BiometricPrompt.CryptoObject;
import app.sso.BankingUtils;
import app.surface.EnumLookup;

import app.ui.listeners2.FingerPrintDisableListener;
import app.ui.listeners2.FingerPrintNoopListener;
import app.ui.listeners2.FingerPrintSettingsDialogListener;
import app.ui.listeners2.FingerPrintHelpCancelListener;
import app.ui.listeners2.FingerPrintDismissListener;
import app.ui.listeners2.FingerPrintDialogOkListener;
import app.ui.listeners2.FingerPrintCancelListener;
import app.ui.listeners2.FingerPrintResetListener;
import app.ui.listeners2.FingerPrintLoginDialogListener;
import app.ui.listeners2.FingerPrintDisableAllCancelListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.p2p.ui.SessionFragment;
import app.biometric.login.BiometricUtils;
import fingerprint.AppEvent;
import fingerprint.FingerprintHelper;
import fingerprint.FingerprintPresenter;
import app.session.AppSession;
import app.analytics.SessionTracker;
import app.analytics.AnalyticsPage;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class FingerPrintSettingsFragment extends SessionFragment implements FingerprintPresenter.SettingsView {

    /**
     * Passed to showDialogById when the screen is created; createDialog has no case 0, so the
     * superclass builds that dialog.
     */
    public static final int REQUEST_CODE_BASE = 0;

    /**
     * Set from the launching intent's "fingerprint_prompt_enable" extra and saved across
     * recreation, so that extra starts enrollment at most once.
     */
    public boolean promptEnable = false;
    /**
     * True from createEnrollDialog until the cancel button or an ending result clears it; when a
     * restored bundle has it set, enrollment starts again.
     */
    public boolean dialogOpen = false;
    /**
     * Last text written by showMessage; it is restored into the new dialog after recreation.
     */
    public String dialogMessage = "";
    /**
     * Name of the last event type from onAuthResult; showMessage turns the text green only for
     * "AUTHENTICATION_PARTIAL_SUCCESS".
     */
    public String enrollmentState = "";
    /**
     * Inflated by createEnrollDialog or by the 8008 dialog; showMessage looks up its message view
     * here, so it must be set before any message is shown.
     */
    public View dialogView;
    public Dialog enrollDialog;
    public SwitchMaterial fingerPrintSwitch;


    @Override
    public boolean handleKeyDown(KeyEvent keyEvent) {
        // Back and Home both close the host and consume the key; every other key returns false so
        // default handling continues.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            finishHost();
            return true;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterWithFactory = getLayoutInflaterWithFactory(inflater);
        rootView = inflaterWithFactory.inflate(R.layout.fingerprint_settings_layout, null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(REQUEST_CODE_BASE);

        TextView header = (TextView) findViewSafe(R.id.biometric_header_text);
        header.setText(BiometricUtils.getBiometricHeader(requireContext()));

        fingerPrintSwitch = (SwitchMaterial) findViewSafe(R.id.fingerprint_switch);
        fingerPrintSwitch.setOnClickListener(switchClickListener);

        // The disclaimer view keeps its layout text unless the configuration exists and supplies a
        // non-empty label.
        FISpecificConfiguration fiSpecificConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        String fpDisclaimer = "";
        if (fiSpecificConfiguration != null) {
            fpDisclaimer = fiSpecificConfiguration.getFingerPrint().getLabel().getString();
            if (!TextUtils.isEmpty(fpDisclaimer)) {
                TextView disclaimerTextView = (TextView) findViewSafe(R.id.fp_disclaimer);
                disclaimerTextView.setText(fpDisclaimer);
            }
        }
        // Runs before the bundle is restored, so the switch shows the presenter's current state
        // even when enrollment is then restarted.
        updateSwitchState();

        // On recreation with the dialog open, enrollment starts again (new key, new dialog), and
        // only then is the saved message written into the newly inflated dialogView.
        if (savedInstanceState != null) {
            dialogOpen = savedInstanceState.getBoolean("KEY_FP_DIALOG_OPEN", false);
            dialogMessage = savedInstanceState.getString("KEY_FP_DIALOG_MESSAGE", "");
            enrollmentState = savedInstanceState.getString("KEY_FP_ENROLLMENT_STATE", "");
            promptEnable = savedInstanceState.getBoolean("KEY_FP_PROMPT_ENABLE", false);

            if(dialogOpen){
                startFingerprintEnrollment();
                showMessage(dialogMessage, enrollmentState);
            }
        }


        //check to open the prompt. do it one time
        if (getActivity() != null && !promptEnable && getActivity().getIntent().getExtras() != null) {
            // Reached only while promptEnable is false; once the extra has set it to true, and the
            // bundle keeps it true, this prompt is not started again. A missing extra reads as
            // false.
            promptEnable = getActivity().getIntent().getExtras().getBoolean("fingerprint_prompt_enable");
            if (promptEnable) {
                startFingerprintEnrollment();
            }
        }

        // The analytics page depends on whether the device unlocks by face.
        if (BiometricUtils.isFaceUnlock(getHostContext())) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_FACE_UNLOCK_SETTINGS_PAGE);
        } else {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_FINGERPRINT_ID_SETTINGS_PAGE);
        }

    }

    /**
     * Closes a showing enrollment dialog and cancels any running authentication, because the
     * presenter singleton still holds this fragment as its view.
     */
    public void onDestroy() {
        super.onDestroy();
        if (enrollDialog != null && enrollDialog.isShowing()) {
            enrollDialog.dismiss();
        }

        FingerprintPresenter.getInstance().cancelAuthentication();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onActivityCreated.
        outState.putBoolean("KEY_FP_DIALOG_OPEN", dialogOpen);
        outState.putString("KEY_FP_DIALOG_MESSAGE", dialogMessage);
        outState.putString("KEY_FP_ENROLLMENT_STATE", enrollmentState);
        outState.putBoolean("KEY_FP_PROMPT_ENABLE", promptEnable);
    }


    /**
     * isChecked already holds the state the user just switched to. With no session, on goes to
     * 8002 and off goes to 8007. With a session, on starts enrollment, and off is handled by the
     * three cases below.
     */
    public final View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isSessionActive()){
                if (fingerPrintSwitch.isChecked()) {
                    startActivityForResultWithCaller(8002);
                } else {
                    AppUtils.logMessage("FingerPrintSettingsFragment", "Not logged in but mFingerPrintSwitch is checked..");
                    startActivityForResultWithCaller(8007);
                }
            }else {
                if (fingerPrintSwitch.isChecked()) {
                    startFingerprintEnrollment();

                } else {
                    // Whether the current login uses biometrics decides whether turning the switch
                    // off can simply clear the stored data or must first show the 8005 dialog.
                    String preferredLoginKey = PreferenceUtils.getString(BankingUtils.getPreferredLoginKey());
                    if (FingerprintPresenter.getInstance().isSameUser() && !"fingerprint_login".equals(preferredLoginKey)) {
                        // fingerprint was un-checked; let's stop fingerprint authentication
                        FingerprintPresenter.getInstance().clearPreferences();
                        // Reads the presenter again after clearing, so the switch follows the
                        // stored state instead of the click.
                        updateSwitchState();
                    } else if (FingerprintPresenter.getInstance().isSameUser() && "fingerprint_login".equals(preferredLoginKey)) {
                        // fingerprint was un-checked while the current login uses fingerprint
                        startActivityForResultWithCaller(8005);

                    } else {
                        //first time or authenticated with a different user name
                        startActivityForResultWithCaller(8007);

                    }

                }
            }
        }
    };


    /**
     * With a session, the switch is on when the stored bio id is the current user's. Without one,
     * the presenter's global enabled flag decides it.
     */
    public final void updateSwitchState() {
        // fingerPrintSwitch is assigned in onActivityCreated; this method can only run after that.
        if (isSessionActive()) {
            fingerPrintSwitch.setChecked(FingerprintPresenter.getInstance().isSameUser());
        } else {
            fingerPrintSwitch.setChecked(FingerprintPresenter.getInstance().isFingerprintEnabled());
        }
    }


    /**
     * When the session says keys need not be cleared, only the 8001 message is shown. Otherwise
     * enrollment goes ahead, or the user is sent to device settings when no strong biometric is
     * enrolled.
     */
    public final void startFingerprintEnrollment() {
        if (!AppSession.getInstance().shouldClearKeys()) {
            startActivityForResultWithCaller(8001);
        } else {
            BiometricManager biometricManager = BiometricManager.from(getHostContext());
            BiometricUtils.biometricManager = biometricManager;
            // Only BIOMETRIC_ERROR_NONE_ENROLLED leads to the settings dialog; every other result
            // from canAuthenticate goes on to key generation.
            boolean noneEnrolled = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            if (noneEnrolled) {
                // no biometrics enrolled yet; point the user to the device settings
                startActivityForResultWithCaller(8008);
            } else {
                // Building the dialog sets dialogOpen and replaces dialogView, which showMessage
                // writes into when results arrive.
                enrollDialog = createEnrollDialog();
                final Context context = getHostContext();

                // Making this fragment the presenter's view is what routes later results to
                // onAuthResult; mode 1 is set alongside it.
                FingerprintPresenter presenter = FingerprintPresenter.getInstance();
                presenter.context = context;
                presenter.view = this;
                presenter.mode = 1;

                String secureRandom;
                try {
                    // 64 random bytes, hex-encoded, become the presenter's userName and the
                    // helper's key name. If this fails, both are set to null.
                    SecureRandom random = new SecureRandom();
                    byte[] randomBytes = new byte[64];
                    random.nextBytes(randomBytes);
                    secureRandom = PreferenceUtils.bytesToHex(randomBytes);
                } catch (Exception e) {
                    AppUtils.logMessage("FingerPrintManager : getSecureRandom() ", e.getMessage());
                    secureRandom = null;
                }
                presenter.userName = secureRandom;

                // start Fingerprint signon/enrollment activity
                FingerprintHelper helper = FingerprintHelper.getInstance();
                helper.keyName = presenter.userName;
                helper.listener = presenter;
                boolean keyGenerated = false;
                try {
                    // Any failure from here to generateKey leaves keyGenerated false, so no prompt
                    // starts; both catch blocks report the same failure event to the presenter.
                    helper.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // The keystore must be loaded before a key is generated in it.
                    helper.keyStore.load(null);
                    // The alias is the fixed literal "my_fp_key", so each enrollment generates its
                    // key under the same name. Purpose 3 is encrypt|decrypt (1|2). Because user
                    // authentication is required, the cipher can only be used once a biometric
                    // check succeeds.
                    helper.keyGenerator.init(new KeyGenParameterSpec.Builder("my_fp_key", 3)
                            .setBlockModes("CBC")
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings("PKCS7Padding")
                            .build());
                    helper.keyGenerator.generateKey();
                    keyGenerated = true;
                } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException
                        | CertificateException | IOException e) {
                    ((FingerprintPresenter) helper.listener).handleResult(new AppEvent(null, null, null, 1, null, -1));
                } catch (Exception e) {
                    ((FingerprintPresenter) helper.listener).handleResult(new AppEvent(null, null, null, 1, null, -1));
                }
                if (keyGenerated) {
                    // Starts the attempt count fresh for each enrollment.
                    helper.attemptCount = 1; // reset count on dialog open
                    // start the biometric prompt once the cipher is ready
                    if (helper.initCipher(Cipher.ENCRYPT_MODE, null)) {
                        // The cipher is set for encryption with no parameters; if initCipher
                        // returns false, no prompt is shown. The CryptoObject is stored in the
                        // helper and passed to authenticate.
                        helper.authenticate(helper.cryptoObject = new CryptoObject(helper.cipher), context, this);
                    }
                }
                // restart the session timeout
                SessionTimeoutManager.getInstance().resetElapsed();
                // Runs whether or not the prompt started, so time spent on enrollment starts a
                // fresh timeout period.
                SessionTimeoutManager.getInstance().restartTimer();
            }
        }
    }

    /**
     * Creates the dialog without showing it. Back and outside touches cannot dismiss it, so its
     * cancel button is the only way for the user to close it: that button cancels authentication,
     * requests the progress dialog (102) and clears dialogOpen. Request code 8009 reuses this
     * builder.
     */
    public final Dialog createEnrollDialog() {
        dialogOpen = true;
        final AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(getActivity());
        dialogView = getLayoutInflater().inflate(R.layout.fingerprint_dialog, null);
        TextView helpText = dialogView.findViewById(R.id.fingerprint_help_message);
        helpText.setText(AppUtils.getStringResource(R.string.fingerprint_enroll_message));
        helpDialogBuilder.setView(dialogView)
                .setTitle(R.string.fingerprint_dialog_enroll_title);
        helpDialogBuilder.setPositiveButton(R.string.fingerprint_dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FingerprintPresenter.getInstance().cancelAuthentication();
                dialog.dismiss();
                setProgressVisible(true);
                dialogOpen = false;
            }
        });

        final AlertDialog helpDialog = helpDialogBuilder.create();
        helpDialog.setCancelable(false);
        helpDialog.setCanceledOnTouchOutside(false);
        return helpDialog;
    }

    public void onAuthResult(AppEvent event) {
        // Stored before the dispatch so that every showMessage call below sees the current event's
        // name.
        enrollmentState = EnumLookup.P2PMessageEnum_name(event.type);
        // switch on the status ordinal of the event
        switch (EnumLookup.decrement(event.type)) {
            // Cases 0 and 3 end enrollment with the 8003 error dialog.
            case 0:
            case 3:
                setProgressVisible(false);
                dialogOpen = false;
                startActivityForResultWithCaller(8003); // enrollment error dialog
                break;
            case 1:
                setProgressVisible(false);
                isDialogShown(2);
                break;
            case 2:
                // Case 2 ends enrollment and refreshes the switch from the presenter.
                setProgressVisible(false);
                dialogOpen = false;
                updateSwitchState();
                break;
            case 7:
                setProgressVisible(false);
                showMessage(event.statusMessage, enrollmentState);
                break;
            case 6:  // an error occurred
                setProgressVisible(false);
                // Error code 7 cancels authentication and shows the too-many-attempts text; 5
                // changes nothing; any other code refreshes the switch and shows the event's own
                // message.
                switch (event.errorCode) {
                    case 7: // Too many attempts
                        FingerprintPresenter.getInstance().cancelAuthentication();
                        showMessage(AppUtils.getStringResource(R.string.fingerprint_too_many_attempts), enrollmentState);
                        break;
                    case 5:
                        // leaves the dialog as it is
                        break;
                    default:
                        updateSwitchState();
                        showMessage(event.statusMessage, enrollmentState);
                        break;
                }
                break;
            case 10:
                // This is the only case that requests the progress dialog; the rest remove it.
                setProgressVisible(true);
                showMessage(AppUtils.getStringResource(R.string.fingerprint_authentication_partial_success), enrollmentState);
                break;
            case 8:
                setProgressVisible(false);

                showMessage(AppUtils.getStringResource(R.string.fingerprint_authentication_failure), enrollmentState);
                break;
            default:
                setProgressVisible(false);
                break;
        }

    }

    public final void showMessage(String helpMessage, String enrollmentState) {
        TextView enrollmentText = (TextView) dialogView.findViewById(R.id.fingerprint_message);

        enrollmentText.setText(helpMessage);

        // highlight a partial success in green
        if (enrollmentState != null && enrollmentState.equals("AUTHENTICATION_PARTIAL_SUCCESS")) {
            enrollmentText.setTextColor(getResources().getColor(R.color.green));
        }

        // Saved so onSaveInstanceState can carry the text across recreation.
        dialogMessage = helpMessage;
    }

    public void setProgressVisible(Boolean activityShowProgress) {
        // true requests the progress dialog with code 102; false removes it. A null argument would
        // throw when unboxed.
        if (activityShowProgress) {
            startActivityForResultWithCaller(102);
        } else {
            removeDialogById(102);
        }
    }

    @Override
    public Dialog createDialog(final int requestCode) {
        Dialog dialog;
        AlertDialog.Builder alertDialogBuilder;
        // None of the dialogs below can be closed by Back or an outside touch, so they close only
        // through their buttons. Each button's listener gets this fragment.
        switch (requestCode) {
            case 8001:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                String deviceName = BiometricUtils.getBiometricName(getHostContext());
                String msg = AppUtils.getFormattedString(R.string.fingerprint_remember_device_enable_message, deviceName);
                alertDialogBuilder.setMessage(msg)
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintDisableListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8002:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                String fingerPrint = BiometricUtils.getBiometricName(requireContext());
                String loginMessage = AppUtils.getFormattedString(R.string.fingerprint_login_to_enable_message, fingerPrint);
                alertDialogBuilder.setTitle(R.string.keyword_sorry)
                        .setMessage(loginMessage)
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintResetListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;

            case 8003:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                String fpEnrollmentError = AppUtils.getStringResource(R.string.fingerprint_enrollment_error);
                alertDialogBuilder.setTitle(R.string.keyword_sorry)
                        .setMessage(fpEnrollmentError)
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintCancelListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;

            case 8005:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                String fingerPrintName = BiometricUtils.getBiometricName(getHostContext());
                String message = AppUtils.getFormattedString(R.string.fingerprint_logout, fingerPrintName);
                alertDialogBuilder.setTitle(R.string.terminal_success_screen_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintLoginDialogListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new FingerPrintDismissListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;

            case 8006:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(AppUtils.getStringResource(R.string.fingerprint_device_unsupported))
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintNoopListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8007:
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                String disableallMsg = AppUtils.getFormattedString(R.string.fingerprint_disableall_message, BiometricUtils.getBiometricName(requireContext()));
                alertDialogBuilder.setMessage(disableallMsg)
                        .setPositiveButton(R.string.AlertButton_OK, new FingerPrintDialogOkListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new FingerPrintDisableAllCancelListener(this));
                dialog = alertDialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8008:
                final AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(getActivity());
                // Replaces dialogView, so any later showMessage writes into this settings dialog.
                dialogView = getLayoutInflater().inflate(R.layout.fingerprint_dialog, null);

                ImageView image = dialogView.findViewById(R.id.biometric_icon);

                // The fingerprint icon is used when the presenter reports fingerprint hardware;
                // otherwise the face icon is used.
                if (FingerprintPresenter.getInstance().isHardwareSupported()) {
                    image.setImageResource(R.drawable.biometric_finger_print_unlock_icon);
                } else {
                    image.setImageResource(R.drawable.biometric_face_unlock_icon);
                }

                TextView helpText = dialogView.findViewById(R.id.fingerprint_help_message);
                helpText.setText(AppUtils.getStringResource(R.string.fingerprint_enable_settings_message));
                helpDialogBuilder.setView(dialogView)
                        .setTitle(R.string.fingerprint_dialog_enroll_title);
                helpDialogBuilder.setPositiveButton(R.string.fingerprint_dialog_button_settings, new FingerPrintSettingsDialogListener(this));
                helpDialogBuilder.setNegativeButton(R.string.fingerprint_dialog_button_cancel, new FingerPrintHelpCancelListener(this));
                AlertDialog helpDialog = helpDialogBuilder.create();
                helpDialog.setCancelable(false);
                helpDialog.setCanceledOnTouchOutside(false);
                dialog = helpDialog;
                break;

            case 8009:
                dialog = createEnrollDialog();
                break;

            default:
                // Codes not handled here, such as 0, are left to the superclass.
                dialog = super.createDialog(requestCode);
                break;
        }


        return dialog;
    }
}
