// Stand-in for the merchant-search results of the payee service library (here under
// lib.payee.service.search.merchant.results; a vendor library no public registry serves).
// The merchants matching query.
package lib.payee.service.search.merchant.results;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.List;

public class MerchantResult extends Result2 {
    public String query;
    public List<MerchantTag> merchants;

    public MerchantResult() {
        super(1);
    }
}
