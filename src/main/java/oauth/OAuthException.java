package oauth;

public class OAuthException extends Exception
{
    /**
     * The exception built here is thrown away at once; only INVALID_SIGNATURE_METHOD is kept.
     */
    static
    {
        new OAuthException("Service Invocation Failed - Invalid Session");
    }

    public final static OAuthException INVALID_SIGNATURE_METHOD = new OAuthException("Found session with invalid signature method - null.");

    /**
     * To ensure that caught exceptions are not lost
     * @param t cause
     */
    public OAuthException(final Throwable t)
    {
        // No message is set, so getMessage() returns null; the cause carries the detail.
        initCause(t);
    }

    /**
     * To construct an OAuth exception from a message
     * @param message error message
     */
    public OAuthException(final String message)
    {
        super(message);
    }
}
