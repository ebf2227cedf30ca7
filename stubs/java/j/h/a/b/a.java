// Stand-in for a data-access exception of a vendor network-core library (proprietary, not on any
// public registry): raised when a stored value (e.g. the app version) cannot be read.
package j.h.a.b;

public class a extends RuntimeException {
    public a(String message) {
        super(message);
    }

    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
