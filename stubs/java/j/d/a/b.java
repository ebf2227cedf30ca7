// Stand-in for CTInterceptorBuilder of a certificate transparency library (com.appmattus
// certificatetransparency, not served by the registry here): holds the settings the app copies into
// a j.d.a.i.f.g interceptor.
package j.d.a;

import java.util.LinkedHashSet;
import java.util.Set;

import security.internal.verifier.model.CacheInterceptor;

public final class b {
    /** Hosts to check and hosts to leave out. */
    public final Set<CacheInterceptor> a = new LinkedHashSet<>();
    public final Set<CacheInterceptor> b = new LinkedHashSet<>();
    /** Fail on error, logger and log-list cache. */
    public boolean c = true;
    public c d;
    public j.d.a.g.a e;
}
