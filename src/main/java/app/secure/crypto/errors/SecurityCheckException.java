package app.secure.crypto.errors;

/**
 * Unchecked failure of a security check on the stored credentials while a login is prepared;
 * callers log its message and do not start the login.
 */
public class SecurityCheckException extends RuntimeException {

    /**
     * Unchecked. Callers log the message, so it should say which check failed.
     */
    public SecurityCheckException(String message) {
        super(message);
    }
}
