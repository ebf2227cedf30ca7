/*
 * A checked exception whose constructor takes a PaymentError value.
 */
package app.banking.helpers2;

public final class UnknownTypeException extends Exception {
    public UnknownTypeException(final PaymentError type) {
        super();
    }
}
