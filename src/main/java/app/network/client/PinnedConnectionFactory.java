package app.network.client;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import kotlin.collections.CollectionsKt;

import app.banking.helpers2.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Connection factory that implements certificate pinning
 */
public class PinnedConnectionFactory extends com.android.volley.toolbox.HurlStack {

    public SSLSocketFactory sslSocketFactory;

    /**
     * A Connection to HTTP((s)) Server implementing certificate pinning
     *
     * @param certificateHashes SHA-256 hashes to pin the connection
     */
    public PinnedConnectionFactory(String[] certificateHashes) {
        // Stays null if any step below throws. setSSLSocketFactory then throws
        // IllegalArgumentException for every non-prod connection.
        SSLSocketFactory result = null;
        try {
            TrustManager[] trustManagers = {new PinningTrustManager(certificateHashes)};
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // With a null key store and password, no client certificate is offered.
            keyManagerFactory.init(null, null);
            // The context, and so every connection that uses this factory, is built for TLS 1.2.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, new SecureRandom());
            result = sslContext.getSocketFactory();

        } catch (Exception ex) {
            ex.getMessage();
        }
        this.sslSocketFactory = result;
    }

    /**
     * @param url URL of the HTTP(S) service
     * @return HttpURLConnection with certificate pinning, and certificate transparency if it is enabled,
     * when the configured environment is not "prod"
     * @throws IOException if an I/O error occurs
     */
    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());

        // Pinning and certificate transparency apply only when environment_httpsim is not "prod";
        // in "prod" the connection keeps platform defaults.
        if (TextUtils.isEmpty("prod") || !"prod".equals(AppUtils.getString(R.string.environment_httpsim))) {
            // The URL must be https here; an http URL yields a plain HttpURLConnection, and this
            // cast throws ClassCastException.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
            if (AppUtils.isCertificateTransparencyEnabled()) {
                // Wraps the current hostname verifier in a certificate transparency verifier
                HostnameVerifier hostnameVerifier = httpsURLConnection.getHostnameVerifier();
                j.d.a.a verifierBuilder = new j.d.a.a(hostnameVerifier);
                // Must run before the sets are copied below. toSet makes new sets, so later
                // changes to the builder do not reach the verifier.
                HttpCacheConfigurer.INSTANCE.invoke(verifierBuilder);
                httpsURLConnection.setHostnameVerifier(new j.d.a.i.f.f_2(verifierBuilder.f_4, CollectionsKt.toSet(verifierBuilder.a),
                        CollectionsKt.toSet(verifierBuilder.b), null, null, null, null, verifierBuilder.e, verifierBuilder.c,
                        verifierBuilder.d));
            }
            httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
        }
        return urlConnection;
    }
}
