package app.payee.service.result;

/**
 * The response could not be matched to its request (a ParseFailure, such as a transaction id
 * that differs from the one sent).
 */
public class ErrorResult extends ServiceError {

    public ErrorResult(int code, Exception cause) {
        // Status 6; code is the service number and cause is the failure.
        super(6, code, cause);
    }
}
