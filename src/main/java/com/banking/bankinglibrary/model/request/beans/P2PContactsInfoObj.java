package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

/**
 * Paged request for contacts with request type 1035; the customer id travels with the paging
 * fields.
 */
public class P2PContactsInfoObj extends P2PPagedInfoObj {

    public String mStrFICustomerId;

    public P2PContactsInfoObj() {
        super();
        setRequestType(1035);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String mStrFICustomerId) {
        this.mStrFICustomerId = mStrFICustomerId;
    }
}
