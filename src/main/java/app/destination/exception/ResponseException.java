/*
 * Checked exception for a failed response; the two-argument form keeps the status message as its
 * detail message.
 */
package app.destination.exception;

public class ResponseException extends Exception {
    public ResponseException(int statusCode) {
        super();
    }

    public ResponseException(int statusCode, String statusMessage) {
        super(statusMessage);
    }
}
