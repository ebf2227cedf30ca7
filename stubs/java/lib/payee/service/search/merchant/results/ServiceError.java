// Stand-in for the merchant-search results of the payee service library (here under
// lib.payee.service.search.merchant.results; a vendor library no public registry serves).
// The search failed with an error response (resultCode 6) or in the network (resultCode 7);
// errorCode is the failure code, cause the underlying exception.
package lib.payee.service.search.merchant.results;

public class ServiceError extends Result2 {
    public final int errorCode;
    public final Exception cause;

    public ServiceError(int resultCode, int errorCode, Exception cause) {
        super(resultCode);
        this.errorCode = errorCode;
        this.cause = cause;
    }
}
