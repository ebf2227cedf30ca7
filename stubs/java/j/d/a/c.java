// Stand-in for CTLogger of a certificate transparency library (com.appmattus certificatetransparency,
// not served by the registry here): told the verification result of each checked host.
package j.d.a;

public interface c {
    void a(String host, f result);
}
