package app.biometric.login;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthentication;

import fingerprint.FingerprintPresenter;

/**
 * Device biometric checks, the labels that name the device's biometric (fingerprint or face), and
 * the biometric prompt used for fingerprint login and enrollment.
 */
public final class BiometricUtils
{
    /**
     * Set by the settings screen before enrollment; taken from the context when still unset.
     */
    public static BiometricManager biometricManager;

    private BiometricUtils()
    {
    }

    public static BiometricManager getBiometricManager(Context context)
    {
        // Cached on first use, so later calls ignore their context. A manager set earlier by the
        // settings screen wins.
        if(biometricManager == null)
            biometricManager = BiometricManager.from(context);
        return biometricManager;
    }

    /**
     * True when a strong biometric is enrolled and can be used with a cipher now.
     */
    public static boolean canAuthenticate(Context context)
    {
        // Strong only: a device with only a weak biometric counts as unusable, which matches the
        // BIOMETRIC_STRONG prompt in authenticate.
        return getBiometricManager(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * True when the device has usable biometric hardware, enrolled or not.
     */
    public static boolean isBiometricAvailable(Context context)
    {
        int status = getBiometricManager(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // NONE_ENROLLED counts as available, so this is true before enrollment. Missing or
        // unavailable hardware gives false.
        return status == BiometricManager.BIOMETRIC_SUCCESS || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /**
     * Biometric login can be offered when the feature is on for this app and a biometric can be
     * used on the device.
     */
    public static boolean isBiometricLoginSupported(Context context)
    {
        return FingerprintPresenter.getInstance().isFeatureEnabled() && canAuthenticate(context);
    }

    /**
     * The device unlocks with the face only: it reports face hardware and no fingerprint sensor.
     */
    public static boolean isFaceUnlock(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        // Checks hardware features, not enrollment. A device with both a face sensor and a
        // fingerprint sensor is treated as fingerprint.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
                && !packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * The alternate credential type the server knows this device's biometric by.
     */
    public static APXAuthentication.AlternateCredentialType getBiometricType(Context context)
    {
        return isFaceUnlock(context) ? APXAuthentication.AlternateCredentialType.FACE_ID
                : APXAuthentication.AlternateCredentialType.ANDROID_FINGERPRINT;
    }

    /**
     * 1 face, 2 fingerprint, 3 no biometric that can be used now.
     */
    public static int getBiometricStatus(Context context)
    {
        // Checked before the type, so a face device with nothing enrolled reports 3, not 1.
        if(!canAuthenticate(context))
            return 3;
        return isFaceUnlock(context) ? 1 : 2;
    }

    public static String getBiometricName(Context context)
    {
        return context.getString(isFaceUnlock(context) ? R.string.biometric_name_face : R.string.biometric_name_fingerprint);
    }

    public static String getBiometricTitle(Context context)
    {
        return context.getString(R.string.biometric_settings_title, getBiometricName(context));
    }

    public static String getBiometricSettingsLabel(Context context)
    {
        return context.getString(R.string.biometric_settings_label, getBiometricName(context));
    }

    public static String getBiometricHeader(Context context)
    {
        return context.getString(R.string.biometric_settings_header, getBiometricName(context));
    }

    /**
     * Shows the system biometric prompt over the fragment, bound to the crypto object, and reports
     * the outcome to the authenticator on the main thread. The returned prompt can be cancelled.
     */
    public static BiometricPrompt authenticate(Context context, final BiometricAuthenticator authenticator, Fragment fragment,
            BiometricPrompt.CryptoObject cryptoObject)
    {
        // Callbacks run on the main executor. onAuthenticationFailed fires for each rejected
        // attempt while the prompt stays up; an error ends it.
        BiometricPrompt prompt = new BiometricPrompt(fragment, ContextCompat.getMainExecutor(context),
                new BiometricPrompt.AuthenticationCallback()
                {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString)
                    {
                        authenticator.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result)
                    {
                        authenticator.onAuthenticationSucceeded(result.getCryptoObject());
                    }

                    @Override
                    public void onAuthenticationFailed()
                    {
                        authenticator.onAuthenticationFailed();
                    }
                });
        // A negative button is required unless device credential is allowed, and a CryptoObject
        // prompt accepts only BIOMETRIC_STRONG. Otherwise build() or authenticate() throws.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getBiometricName(context))
                .setNegativeButtonText(context.getString(R.string.fingerprint_dialog_button_cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        prompt.authenticate(promptInfo, cryptoObject);
        return prompt;
    }
}
