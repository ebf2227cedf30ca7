// Stand-in for VerificationResult of a certificate transparency library (com.appmattus
// certificatetransparency, not served by the registry here). Kinds: b = success; a = not checked,
// the only kind this stand-in's verifier and interceptor give, since they hold no CT log list and
// verify nothing (see j.d.a.i.f.f_2 and g).
package j.d.a;

public abstract class f {
    private final String description;

    f(String description) {
        this.description = description;
    }

    /** Certificate transparency was not checked for the host; the connection goes on unchanged. */
    public static final class a extends f {
        public a(String reason) {
            super("NotVerified: " + reason);
        }
    }

    /** The host's certificates passed the check. */
    public static final class b extends f {
        public b(String reason) {
            super("Success: " + reason);
        }
    }

    @Override
    public String toString() {
        return description;
    }
}
