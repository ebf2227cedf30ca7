// Stand-in for the checked exception of a vendor network-core library (proprietary, not on any
// public registry) that its login/request calls declare.
package j.h.a.b;

public class c extends Exception {
    public c(String message) {
        super(message);
    }

    public c(String message, Throwable cause) {
        super(message, cause);
    }
}
