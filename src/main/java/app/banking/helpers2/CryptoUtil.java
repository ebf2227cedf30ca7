package app.banking.helpers2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.EditTextUtils;

/**
 * String encryption helpers: AES/CBC with PKCS7 padding, Base64 text in and out, and a key derived
 * from a password string.
 */
public final class CryptoUtil
{
    public static final IvParameterSpec IV;
    
    static {
        IV = new IvParameterSpec(new byte[16]);
    }
    
    /**
     * The password is whatever PreferenceUtils.getAndroidId returns for the app context.
     */
    public static String decryptDefault(final String s) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        return decrypt(s, key);
    }
    
    /**
     * Returns null after logging on any failure, such as bad Base64, a wrong key or bad padding,
     * so callers must check for null.
     */
    public static String decrypt(final String str, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey(s), "AES");
            final Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, CryptoUtil.IV);
            // The bytes become a String with the platform default charset, matching how encrypt
            // reads the plaintext.
            return new String(instance.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(str.getBytes())));
        }
        catch (Exception ex) {
            EditTextUtils.logException(ex, EditTextUtils.newBuilder("DecryptionError : "), "EncryptDecryptUtil");
            return null;
        }
    }
    
    public static String encryptDefault(final String s) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        return encrypt(s, key);
    }
    
    public static String encrypt(final String str, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey(s), "AES");
            final Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, CryptoUtil.IV);
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(instance.doFinal(str.getBytes())));
        }
        catch (Exception ex) {
            EditTextUtils.logException(ex, EditTextUtils.newBuilder("EncryptionError : "), "EncryptDecryptUtil");
            return null;
        }
    }
    
    // AES key: first 16 bytes of the SHA-1 digest of the password.
    public static byte[] deriveKey(final String s) throws NoSuchAlgorithmException {
        final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        final MessageDigest instance = MessageDigest.getInstance("SHA-1");
        final byte[] digest = instance.digest(bytes);
        final byte[] sourceBuffer = new byte[16];
        final byte[] destinationBuffer = sourceBuffer;
        // SHA-1 gives 20 bytes, so bytes 16 to 19 are dropped and the key is 128 bits.
        System.arraycopy(digest, 0, destinationBuffer, 0, 16);
        final byte[] secretKey = sourceBuffer;
        return secretKey;
    }
    
    /**
     * Returns null when nothing is stored under key s or when decryption fails.
     */
    public static String decryptStored(final String s) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        final String stored = PreferenceUtils.getString(s);
        String decrypt = null;
        if (stored != null) {
            decrypt = decrypt(stored, key);
        }
        return decrypt;
    }
    
    /**
     * If encryption fails, s3 is null and is passed to putString as is.
     */
    public static void encryptAndStore(final String s, final String s2) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        final String s3 = encrypt(s2, key);
        PreferenceUtils.putString(s, s3);
    }
}
