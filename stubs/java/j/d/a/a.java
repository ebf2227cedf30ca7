// Stand-in for CTHostnameVerifierBuilder of a certificate transparency library (com.appmattus
// certificatetransparency, not served by the registry here): holds the settings the app copies into
// a j.d.a.i.f.f_2 verifier.
package j.d.a;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;

import security.internal.verifier.model.CacheInterceptor;

public final class a {
    /** The verifier that is wrapped. */
    public final HostnameVerifier f_4;
    /** Hosts to check and hosts to leave out. */
    public final Set<CacheInterceptor> a = new LinkedHashSet<>();
    public final Set<CacheInterceptor> b = new LinkedHashSet<>();
    /** Fail on error, logger and log-list cache. */
    public boolean c = true;
    public c d;
    public j.d.a.g.a e;

    public a(HostnameVerifier delegate) {
        this.f_4 = delegate;
    }
}
