package app.biometric.login;

import androidx.biometric.BiometricPrompt;

/**
 * Receives what the biometric prompt started by BiometricUtils.authenticate reports.
 */
public interface BiometricAuthenticator
{
    void onAuthenticationSucceeded(BiometricPrompt.CryptoObject cryptoObject);

    /**
     * This callback is terminal and the prompt is gone. onAuthenticationFailed, by contrast,
     * reports one rejected attempt while the prompt stays up.
     */
    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationFailed();
}
