// Stand-in for the merchant-search results of the payee service library (here under
// lib.payee.service.search.merchant.results; a vendor library no public registry serves).
// Base of the search results; resultCode tells them apart (1 merchants, 5 service failure,
// 6 and 7 service errors).
package lib.payee.service.search.merchant.results;

public abstract class Result2 {
    public final int resultCode;

    protected Result2(int resultCode) {
        this.resultCode = resultCode;
    }
}
