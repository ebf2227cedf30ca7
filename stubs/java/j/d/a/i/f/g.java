// Stand-in for CertificateTransparencyInterceptor of a certificate transparency library
// (com.appmattus certificatetransparency, not served by the registry here). It verifies nothing: it
// holds no CT log list, so it passes every request on unchanged and tells the logger that hosts it
// was asked to check were not checked (j.d.a.f.a).
package j.d.a.i.f;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import security.internal.verifier.model.CacheInterceptor;

public final class g implements Interceptor {
    private final Set<CacheInterceptor> includeHosts;
    private final Set<CacheInterceptor> excludeHosts;
    private final j.d.a.c logger;
    private final Set<String> reported = Collections.synchronizedSet(new HashSet<>());

    /**
     * (hosts to check, hosts to leave out, certificate chain cleaner factory, trust manager, log list
     * source, policy, log list cache, fail on error, logger); the cleaner, trust manager, log list,
     * policy, cache and fail-on-error settings have no use here.
     */
    public g(Set<CacheInterceptor> includeHosts, Set<CacheInterceptor> excludeHosts, Object certificateChainCleanerFactory,
             X509TrustManager trustManager, Object logListDataSource, Object policy, j.d.a.g.a diskCache,
             boolean failOnError, j.d.a.c logger) {
        this.includeHosts = includeHosts;
        this.excludeHosts = excludeHosts;
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.isHttps()) {
            f_2.report(request.url().host(), includeHosts, excludeHosts, logger, reported);
        }
        return chain.proceed(request);
    }
}
