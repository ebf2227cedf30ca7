/*
 * Status 5 result. It extends Result directly, so it is not a ServiceError even though it carries
 * the same code and cause fields.
 */
package app.payee.service.result;

/**
 * A request or response body could not be processed. code names the service (1 to 3 payee,
 * 4 merchant search); cause is the underlying exception.
 */
public class ServiceFailure extends Result {
    public final int code;
    public final Exception cause;

    public ServiceFailure(int code, Exception cause) {
        super(5);
        this.code = code;
        this.cause = cause;
    }
}
