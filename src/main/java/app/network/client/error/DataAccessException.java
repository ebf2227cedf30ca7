package app.network.client.error;

/**
 * Failure to read app or device data needed for a request (for example the package
 * version that goes into the user agent); wraps the underlying cause.
 */
public class DataAccessException extends RuntimeException {

    /**
     * Unchecked, so code that builds requests need not declare it.
     */
    public DataAccessException(Throwable cause) {
        super(cause);
    }
}
