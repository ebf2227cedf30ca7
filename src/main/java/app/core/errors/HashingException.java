package app.core.errors;

/**
 * Checked failure to compute a hash (for example when the digest algorithm is not available);
 * wraps the underlying cause.
 */
public class HashingException extends Exception {

    /**
     * The message is taken from the cause, so no text is needed.
     */
    public HashingException(Throwable cause) {
        super(cause);
    }
}
