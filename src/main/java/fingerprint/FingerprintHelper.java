/*
 * Sets up an AES cipher backed by the Android keystore and runs a biometric prompt, then turns
 * each prompt outcome into an AppEvent passed to FingerprintPresenter.handleResult. The caller
 * sets listener first, because every callback and failure path casts it to FingerprintPresenter.
 * Next the caller runs initCipher, wraps the resulting cipher in a CryptoObject and passes it to
 * authenticate. On success, the cipher returned with the result either encrypts keyName or
 * decrypts the saved fp_en preference, chosen by the presenter's mode. One lazily created instance
 * is shared, and the presenter reads and replaces its public fields directly.
 */
package fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.biometric.login.BiometricAuthenticator;
import app.biometric.login.BiometricUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * <p>
 * Fingerprint authentication helper that wraps the use of {@link FingerprintManager}
 */
public final class FingerprintHelper extends FingerprintManager.AuthenticationCallback implements BiometricAuthenticator
{
    /**
     * Stays null until the first getInstance call creates it.
     */
    public static FingerprintHelper instance;

    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    /**
     * Replaced on every initCipher call, even one that fails after Cipher.getInstance succeeds, so
     * read it only after initCipher returned true.
     */
    public Cipher cipher;
    public int attemptCount;
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    public BiometricPrompt.CryptoObject cryptoObject;
    /**
     * A new signal is created on each authenticate call and linked to that prompt;
     * FingerprintPresenter.cancelAuthentication cancels it and then sets it to null.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Must reference a FingerprintPresenter before initCipher, authenticate or any prompt callback
     * runs, since each of them casts it to that class.
     */
    public Listener listener;
    /**
     * Plaintext that is encrypted when enrollment (mode 1) succeeds; a null value throws
     * NullPointerException there, which is caught and reported as SYSTEM_ERROR (1).
     */
    public String keyName;

    /**
     * Gets the fingerprint and keyguard services from AppUtils.appContext and an AndroidKeyStore
     * instance. Any failure is only logged, and the fields not yet assigned stay null. Callers
     * therefore check fingerprintManager for null, as isFingerprintAvailable and the presenter's
     * isHardwareSupported do.
     */
    public FingerprintHelper()
    {
        try
        {
            fingerprintManager = AppUtils.appContext.getSystemService(FingerprintManager.class);
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyguardManager = AppUtils.appContext.getSystemService(KeyguardManager.class);
        }
        catch(KeyStoreException e)
        {
            AppUtils.logMessage("FingerPrintHelper", e.getMessage());
        }
        catch(Exception e)
        {
            AppUtils.logMessage("FingerPrintHelper", e.getMessage());
        }

        if(fingerprintManager == null || keyStore == null || keyguardManager == null)
        {
            return;
        }
    }

    /**
     * Synchronized so that concurrent first calls create exactly one helper.
     */
    public static synchronized FingerprintHelper getInstance()
    {
        if(instance == null)
        {
            instance = new FingerprintHelper();
        }
        return instance;
    }


    /**
     * Returns false when the fingerprint service could not be obtained; otherwise returns true
     * only if at least one fingerprint is enrolled.
     */
    public boolean isFingerprintAvailable()
    {
        if(fingerprintManager !=null)
            return fingerprintManager.hasEnrolledFingerprints();
        else return false;
    }


    /**
     * Builds an AES/CBC/PKCS7 cipher from the keystore entry my_fp_key. In encrypt mode the cipher
     * chooses its own IV, and ivBytes is not used; onAuthenticationSucceeded later reads that IV
     * back with getIV. Decrypt mode needs the IV saved at enrollment. A permanently invalidated
     * key or any listed keystore or crypto error sends event type 10 to the presenter and returns
     * false. For example, a missing entry makes getKey return null, cipher.init then throws
     * InvalidKeyException, and event type 10 follows. Any other exception, such as a null ivBytes
     * in decrypt mode, is only logged.
     */
    public final boolean initCipher(int opmode, byte[] ivBytes)
    {
        try
        {

            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);


            // The keystore must be loaded before getKey, which throws KeyStoreException on an
            // uninitialised KeyStore.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("my_fp_key", null);

            if(opmode == Cipher.ENCRYPT_MODE)
            {
                cipher.init(opmode, key);
            }
            else
            {
                cipher.init(opmode, key, new IvParameterSpec(ivBytes));
            }

            return true;
        }
        catch(KeyPermanentlyInvalidatedException keyPermanentlyInvalidatedException)
        {
            ((FingerprintPresenter) listener).handleResult(new AppEvent(null, null, null, 10, null, -1));

        }
        catch(KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e)
        {
            ((FingerprintPresenter) listener).handleResult(new AppEvent(null, null, null, 10, null, -1));
        }
        catch(Exception e)
        {
            AppUtils.logMessage("FingerPrintHelper", e.getMessage());
        }
        return false;
    }


    /**
     * Does nothing when BiometricUtils.canAuthenticate is false, so the presenter gets no event in
     * that case. Otherwise it passes this helper as the prompt's callback and links the new signal
     * to the prompt, so cancelling the signal dismisses the prompt. If the prompt cannot be shown,
     * the IllegalArgumentException or IllegalStateException is reported as SYSTEM_ERROR (1).
     */
    public final void authenticate(BiometricPrompt.CryptoObject cryptoObject, Context context, Fragment activity)
    {
        if(BiometricUtils.canAuthenticate(context))
        {
            cancellationSignal = new CancellationSignal();
            try
            {
                final BiometricPrompt prompt = BiometricUtils.authenticate(context, this, activity, cryptoObject);
                cancellationSignal.setOnCancelListener(prompt::cancelAuthentication);
            }
            catch(IllegalArgumentException | IllegalStateException sec)
            {
                ((FingerprintPresenter) listener).handleResult(new AppEvent(null, null, null, 1, null, -1));
            }
        }
    }



    /**
     * Enrollment (presenter mode 1) encrypts the key name and reports its ciphertext and IV as
     * AUTHENTICATION_PARTIAL_SUCCESS (11); login decrypts the stored fp_en value and reports it as
     * VERIFICATION_SUCCESS (5). A cipher failure is reported as SYSTEM_ERROR (1).
     */
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.CryptoObject result)
    {
        // The cast sits before the try so the catch block below can still report through
        // presenter.
        FingerprintPresenter presenter = (FingerprintPresenter) listener;
        try
        {
            Cipher authCipher = result.getCipher();
            if(presenter.mode == 1)
            {
                // The cipher was initialised in encrypt mode, so doFinal encrypts the UTF-8 bytes
                // of keyName. Both the ciphertext and the generated IV are Base64 encoded, so they
                // can be stored as preference strings.
                byte[] encrypted = authCipher.doFinal(keyName.getBytes(StandardCharsets.UTF_8));
                presenter.handleResult(new AppEvent(Base64.encodeToString(encrypted, Base64.DEFAULT),
                        Base64.encodeToString(authCipher.getIV(), Base64.DEFAULT), null, 11, null, -1));
            }
            else
            {
                // Decrypts the Base64 text saved as fp_en, using a cipher initialised with the
                // fp_iv bytes. If that IV or the key does not match, doFinal throws and the catch
                // below handles it.
                byte[] decrypted = authCipher.doFinal(Base64.decode(PreferenceUtils.getString("fp_en"), Base64.DEFAULT));
                presenter.handleResult(new AppEvent(null, null, null, 5, new String(decrypted, StandardCharsets.UTF_8), -1));
            }
        }
        catch(GeneralSecurityException | RuntimeException e)
        {
            AppUtils.logMessage("FingerPrintHelper", e.getMessage());
            presenter.handleResult(new AppEvent(null, null, null, 1, null, -1));
        }
    }

    /**
     * Reported as AUTHENTICATION_ERROR (7) with the prompt's code, e.g. 7 for too many attempts.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString)
    {
        ((FingerprintPresenter) listener).handleResult(new AppEvent(null, null, errString == null ? null : errString.toString(), 7, null, errorCode));
    }

    /**
     * A biometric that was read but not recognised: AUTHENTICATION_FAILED (9).
     */
    @Override
    public void onAuthenticationFailed()
    {
        ((FingerprintPresenter) listener).handleResult(new AppEvent(null, null, null, 9, null, -1));
    }

    /**
     * Empty marker interface; FingerprintPresenter implements it, and every use of listener casts
     * it to that class.
     */
    public interface Listener
    {

    }
}
