/*
 * Encrypts and decrypts strings with AES in CBC mode and carries the ciphertext as Base64 text.
 * The key comes from a password through deriveKey. The *Default and stored-value helpers use the
 * Android ID from PreferenceUtils as that password, so a value decrypts only where the same ID is
 * returned. encryptAndStore and decryptStored pair this with PreferenceUtils string storage under
 * a preference key, and every encrypt or decrypt call returns null instead of throwing.
 */
package app.banking.helpers2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.EditTextUtils;

public final class CryptoUtil
{
    /**
     * Every encrypt and decrypt call uses this one IV object, and decryption depends on both
     * directions using the same value.
     */
    public static final IvParameterSpec IV;
    
    static {
        IV = new IvParameterSpec(new byte[16]);
    }
    
    public static String decryptDefault(final String cipherText) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        return decrypt(cipherText, key);
    }
    
    /**
     * Any failure, such as a null cipherText, a wrong password or bad padding, is caught below,
     * passed to EditTextUtils.logException and returned as null.
     */
    public static String decrypt(final String cipherText, final String password) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey(password), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, CryptoUtil.IV);
            return new String(cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(cipherText.getBytes())));
        }
        catch (Exception ex) {
            EditTextUtils.logException(ex, EditTextUtils.newBuilder("DecryptionError : "), "EncryptDecryptUtil");
            return null;
        }
    }
    
    public static String encryptDefault(final String plainText) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        return encrypt(plainText, key);
    }
    
    public static String encrypt(final String plainText, final String password) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey(password), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, CryptoUtil.IV);
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(cipher.doFinal(plainText.getBytes())));
        }
        catch (Exception ex) {
            EditTextUtils.logException(ex, EditTextUtils.newBuilder("EncryptionError : "), "EncryptDecryptUtil");
            return null;
        }
    }
    
    // AES key: first 16 bytes of the SHA-1 digest of the password.
    public static byte[] deriveKey(final String password) throws NoSuchAlgorithmException {
        final byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        final MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        final byte[] digest = messageDigest.digest(bytes);
        // Sixteen bytes make an AES-128 key; SHA-1 yields 20 bytes, so the copy always stays in
        // range.
        final byte[] secretKey = new byte[16];
        System.arraycopy(digest, 0, secretKey, 0, 16);
        return secretKey;
    }
    
    public static String decryptStored(final String prefKey) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        final String stored = PreferenceUtils.getString(prefKey);
        String decrypted = null;
        // A missing preference yields null without calling decrypt.
        if (stored != null) {
            decrypted = decrypt(stored, key);
        }
        return decrypted;
    }
    
    public static void encryptAndStore(final String prefKey, final String value) {
        final String key = PreferenceUtils.getAndroidId(AppUtils.appContext);
        // If encryption fails, encrypt returns null and that null is the value passed to
        // putString.
        PreferenceUtils.putString(prefKey, encrypt(value, key));
    }
}
