package oauth;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.oauth.OAuthException;

/**
 * HMAC-SHA256 signer. The key is built from both secrets and cached until either secret changes.
 */
public class HmacSha256Signer extends net.oauth.signature.OAuthSignatureMethod
{
    public SecretKey mCachedKey = null;

    @Override
    public String getSignature(final String baseString) throws OAuthException
    {
        try
        {
            final byte[] signature = sign(baseString);

            return base64Encode(signature);
        } catch (final GeneralSecurityException e) {
            throw new OAuthException(e);
        } catch (final UnsupportedEncodingException e) {
            throw new OAuthException(e);
        }
    }

    @Override
    public void setConsumerSecret(final String secret)
    {
        // The cache is cleared and the secret set under the lock that sign() holds, so a new secret
        // makes the next signature rebuild the key from it.
        synchronized (this)
        {
            mCachedKey = null;
            super.setConsumerSecret(secret);
        }
    }

    @Override
    public void setTokenSecret(final String secret)
    {
        synchronized (this)
        {
            mCachedKey = null;
            super.setTokenSecret(secret);
        }
    }

    /**
     * The key bytes are percentEncode(consumer secret) + '&' + percentEncode(token secret) in UTF-8. For example, secrets "a" and "b"
     * give the bytes of "a&b".
     */
    public final byte[] sign(final String baseString) throws GeneralSecurityException, UnsupportedEncodingException
    {
        SecretKey key = null;
        synchronized (this)
        {
            if (mCachedKey == null)
            {
                final byte[] keyBytes = (net.oauth.OAuth.percentEncode(getConsumerSecret()) + '&' + net.oauth.OAuth.percentEncode(getTokenSecret())).getBytes("UTF-8");
                mCachedKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            }

            // The key is copied to a local inside the lock, so the MAC is computed outside the
            // lock with a consistent key.
            key = mCachedKey;
        }

        // A new Mac is made on each call, because Mac instances cannot be shared between threads.
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);

        final byte[] text = baseString.getBytes("UTF-8");

        return mac.doFinal(text);
    }

    @Override
    protected boolean isValid(final String signature, final String baseString) throws OAuthException
    {
        return equals(getSignature(baseString), signature);
    }

}
