// Stand-in for the merchant-search results of the payee service library (here under
// lib.payee.service.search.merchant.results; a vendor library no public registry serves).
// The search service failed; errorCode is the failure code, cause the underlying exception.
package lib.payee.service.search.merchant.results;

public class ServiceFailure extends Result2 {
    public final int errorCode;
    public final Exception cause;

    public ServiceFailure(int errorCode, Exception cause) {
        super(5);
        this.errorCode = errorCode;
        this.cause = cause;
    }
}
