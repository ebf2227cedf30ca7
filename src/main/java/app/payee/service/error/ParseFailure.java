package app.payee.service.error;

/**
 * A response that does not belong to the request that was sent (its transaction id differs).
 */
public class ParseFailure extends Exception {

    /**
     * No message or cause; the type alone tells what went wrong.
     */
    public ParseFailure() {
        super();
    }
}
