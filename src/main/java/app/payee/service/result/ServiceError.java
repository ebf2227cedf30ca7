/*
 * Abstract base that adds a service code and the causing exception to a Result. Subclasses choose
 * their status through the protected constructor.
 */
package app.payee.service.result;

/**
 * A request that failed on its way: an ErrorResult (the response did not belong to the request)
 * or a NetworkFailure. code names the service (1 to 3 payee, 4 merchant search); cause is the
 * underlying exception.
 */
public abstract class ServiceError extends Result {
    public final int code;
    public final Exception cause;

    protected ServiceError(int status, int code, Exception cause) {
        super(status);
        this.code = code;
        this.cause = cause;
    }
}
