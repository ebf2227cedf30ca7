// Stand-in for CertificateTransparencyHostnameVerifier of a certificate transparency library
// (com.appmattus certificatetransparency, not served by the registry here). It verifies nothing
// beyond the wrapped verifier: it holds no CT log list, so it answers what the wrapped verifier
// answers, and tells the logger that hosts it was asked to check were not checked (j.d.a.f.a).
package j.d.a.i.f;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import security.internal.verifier.model.CacheInterceptor;

public final class f_2 implements HostnameVerifier {
    static final String NOT_CHECKED = "certificate transparency is not checked by this stand-in";

    private final HostnameVerifier delegate;
    private final Set<CacheInterceptor> includeHosts;
    private final Set<CacheInterceptor> excludeHosts;
    private final j.d.a.c logger;
    private final Set<String> reported = Collections.synchronizedSet(new HashSet<>());

    /**
     * (wrapped verifier, hosts to check, hosts to leave out, certificate chain cleaner factory,
     * trust manager, log list source, policy, log list cache, fail on error, logger); the cleaner,
     * trust manager, log list, policy, cache and fail-on-error settings have no use here.
     */
    public f_2(HostnameVerifier delegate, Set<CacheInterceptor> includeHosts, Set<CacheInterceptor> excludeHosts,
               Object certificateChainCleanerFactory, X509TrustManager trustManager, Object logListDataSource,
               Object policy, j.d.a.g.a diskCache, boolean failOnError, j.d.a.c logger) {
        this.delegate = delegate;
        this.includeHosts = includeHosts;
        this.excludeHosts = excludeHosts;
        this.logger = logger;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        boolean verified = delegate.verify(host, session);
        if (verified) {
            report(host, includeHosts, excludeHosts, logger, reported);
        }
        return verified;
    }

    /** Tells the logger once per host that a host it should check was not checked. */
    static void report(String host, Set<CacheInterceptor> includeHosts, Set<CacheInterceptor> excludeHosts,
                       j.d.a.c logger, Set<String> reported) {
        if (logger == null || host == null || !applies(host, includeHosts, excludeHosts) || !reported.add(host)) {
            return;
        }
        logger.a(host, new j.d.a.f.a(NOT_CHECKED));
    }

    static boolean applies(String host, Set<CacheInterceptor> includeHosts, Set<CacheInterceptor> excludeHosts) {
        if (excludeHosts != null) {
            for (CacheInterceptor excluded : excludeHosts) {
                if (excluded.matches(host)) return false;
            }
        }
        if (includeHosts != null) {
            for (CacheInterceptor included : includeHosts) {
                if (included.matches(host)) return true;
            }
        }
        return false;
    }
}
