package app.payee.service.model;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a merchant search response: the matching merchants, none when the list is absent.
 */
@Root(strict = false)
public class MerchantResponse {

    /**
     * With required = false a missing list leaves the initial empty list, so getMerchants does not
     * give null.
     */
    @ElementList(name = "Merchants", entry = "Merchant", required = false)
    private List<MerchantTag> merchants = new ArrayList<>();

    public List<MerchantTag> getMerchants() {
        return merchants;
    }
}
