package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto primitives of the secure vault: SHA-256 digests for the vault MAC, PBKDF2 key derivation
 * from the PIN, random bytes, and the Base64 form the vault stores binary values in. Failures give
 * null, which the vault checks for.
 */
public final class SHA256Algorithm
{
    /**
     * One generator is shared by all calls. SecureRandom is safe for concurrent use, so
     * randomBytes needs no lock.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private SHA256Algorithm()
    {
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes of the text.
     */
    public static String sha256Digest(String text)
    {
        try
        {
            // A null text throws inside the try and ends as a null result, like an unavailable
            // algorithm.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for(byte b : hash)
            {
                // Two hex digits per byte, high nibble first. Masking drops the sign, so byte -1
                // gives "ff", and a 32-byte hash gives 64 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * AES key of keyBits bits derived from the password and salt with PBKDF2 (HMAC-SHA256).
     */
    public static SecretKey deriveKey(String password, byte[] salt, int iterations, int keyBits)
    {
        try
        {
            // keyBits is the derived key length, for example 256 for an AES-256 key.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyBits);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            // Clears the spec's own copy of the password characters after the key is made.
            spec.clearPassword();
            return new SecretKeySpec(key, "AES");
        }
        catch(Exception e)
        {
            // Null also covers a null password or salt and a non-positive iteration count, since
            // those throw inside the try.
            return null;
        }
    }

    public static byte[] randomBytes(int count)
    {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static String encode(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data)
    {
        // Text that is not valid Base64 throws IllegalArgumentException, which is not caught here.
        return Base64.getDecoder().decode(data);
    }
}
