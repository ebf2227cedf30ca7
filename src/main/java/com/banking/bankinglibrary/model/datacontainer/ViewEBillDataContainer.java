package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a view-eBill request: the address of the bill image.
 */
@Root(name = "Success", strict = false)
public class ViewEBillDataContainer extends BaseDataContainer {

    /**
     * Null when absent; kept as received, and nothing here checks the address.
     */
    @Element(name = "imageUrl", required = false)
    private String mImageUrl;

    public String getImageUrl() {
        return mImageUrl;
    }
}
