package app.common.util.errors;

/**
 * Unchecked failure while preparing or starting a login request; callers catch it around the
 * login steps and drop the request.
 */
public class BankingException extends RuntimeException {

    /**
     * Carries only a message and no cause, so callers get no underlying exception.
     */
    public BankingException(String message) {
        super(message);
    }
}
