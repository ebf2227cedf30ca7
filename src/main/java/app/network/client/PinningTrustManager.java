package app.network.client;

import android.util.Base64;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificates with the default X509TrustManager and rejects
 * the server chain when none of its certificates has a public key matching one of the pinned SHA-256 hashes.
 */
public class PinningTrustManager implements X509TrustManager {

    public HashSet<byte[]> pinnedHashes;
    public X509TrustManager defaultTrustManager;

    /**
     * @param SSLPins Authorized SSL public key hashes for the pinned domains
     */
    public PinningTrustManager(String[] SSLPins) throws NoSuchAlgorithmException, KeyStoreException {
        HashSet<byte[]> pinHashes = new HashSet<>();
        if (SSLPins != null) {
            for (String pin : SSLPins) {
                pinHashes.add(Base64.decode(pin, 0));
            }
        }
        this.pinnedHashes = pinHashes;

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);

        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) tm;
                break;
            }
        }
    }

    public final boolean checkDefaultTrustManager() {
        if (defaultTrustManager == null) {
            throw new IllegalStateException("Default X509TrustManager not found");
        }
        return true;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (checkDefaultTrustManager()) {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }
    }

    /**
     * @param chain    the server certificate chain
     * @param authType authentication algorithm name (e.g. RSA, or DHE_RSA)
     * @throws CertificateException if the default trust manager rejects the chain or no key of it is pinned
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (checkDefaultTrustManager()) {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }
        boolean trusted = false;
        for (X509Certificate cert: chain) {
            if (verifyPublicKey(cert)) {
                trusted = true;
                break;
            }
        }

        if (!trusted) {
            chain[0].getPublicKey().getEncoded().toString();
            SessionTracker.trackPageView(AnalyticsPage.TRACK_HTTPS_PINNING_FAILURE);
            throw new CertificateException("No public key of the server chain is pinned");
        }
    }

    private boolean verifyPublicKey(X509Certificate certificate) {
        synchronized (this) {
            byte[] publicKeyHash = sha256(certificate.getPublicKey()
                    .getEncoded());
            Iterator<byte[]> iterator = pinnedHashes.iterator();
            while (iterator.hasNext()) {
                if (Arrays.equals(iterator.next(), publicKeyHash)) {
                    return true;
                }
            }
            return false;
        }
    }

    private byte[] sha256(byte[] s) {
        byte[] digest = null;
        try {
            MessageDigest m = MessageDigest.getInstance("SHA-256");
            m.update(s);
            digest = m.digest();
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }

        return digest;
    }

    /**
     * Returns the accepted issuers of the default {@code X509TrustManager}.
     *
     * @return an array of certificate authority certificates the default
     * trust manager trusts
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (checkDefaultTrustManager()) {
            return defaultTrustManager.getAcceptedIssuers();
        }
        return null;
    }
}
