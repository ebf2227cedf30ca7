package app.network.client.error;

/**
 * Checked failure to read app or device data needed for a request (for example the package
 * version that goes into the user agent); wraps the underlying cause.
 */
public class DataAccessException extends Exception {

    public DataAccessException(Throwable cause) {
        super(cause);
    }
}
