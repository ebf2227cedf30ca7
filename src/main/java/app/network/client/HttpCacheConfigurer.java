/*
 * Lambda that PinnedConnectionFactory.createConnection invokes on a j.d.a.a builder, which wraps
 * the connection's existing hostname verifier, before it builds the replacement verifier from that
 * builder. It adds one CacheInterceptor per host in
 * CertificateTransparencyHelper.certificateHosts, then copies the shared callback and application
 * context onto the builder.
 */
package app.network.client;

import android.content.Context;

import app.banking.helpers2.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the certificate transparency settings of CertificateTransparencyHelper
 * to a builder that wraps a hostname verifier.
 */
public final class HttpCacheConfigurer extends Lambda implements Function1 {
    public static final HttpCacheConfigurer INSTANCE = new HttpCacheConfigurer();

    public HttpCacheConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        j.d.a.a builder = (j.d.a.a) receiver;
        for (String host : CertificateTransparencyHelper.certificateHosts) {
            String[] patterns = {host};
            int i = 0;
            // Runs exactly once per host because patterns always holds one element, so hosts a and
            // b give the builder two interceptors.
            while (i < 1) {
                String pattern = patterns[i];
                builder.a.add(new security.internal.verifier.model.CacheInterceptor(pattern));
                i++;
            }
        }
        builder.c = true;
        builder.d = CertificateTransparencyHelper.transparencyCallback;
        Context applicationContext = AppUtils.appContext;
        builder.e = new j.d.a.g.a(applicationContext, null, 2);
        return Unit.INSTANCE;
    }
}
