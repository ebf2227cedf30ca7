/*
 * Status 1 result. query and merchants are public mutable fields filled in after construction.
 */
package app.payee.service.result;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.List;

/**
 * The merchants whose names start with query.
 */
public class MerchantResult extends Result {
    public String query;
    public List<MerchantTag> merchants;

    public MerchantResult() {
        super(1);
    }
}
