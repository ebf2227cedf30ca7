package app.payee.service.error;

/**
 * A payee request or a service response that could not be converted to or from XML; wraps the
 * underlying cause.
 */
public class SerializeFailure extends Exception {

    /**
     * The message is taken from the cause, which holds the XML error.
     */
    public SerializeFailure(Throwable cause) {
        super(cause);
    }
}
