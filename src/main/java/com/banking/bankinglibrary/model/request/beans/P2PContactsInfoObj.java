/*
 * Request bean for fetching the contact list page by page: it takes offset, limit and total-count
 * settings from P2PPagedInfoObj and adds a customer id.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class P2PContactsInfoObj extends P2PPagedInfoObj {

    /**
     * The field is public and also exposed through the getter and setter below; all of them read
     * and write the same value.
     */
    public String mStrFICustomerId;

    public P2PContactsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_CONTACTS);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String mStrFICustomerId) {
        this.mStrFICustomerId = mStrFICustomerId;
    }
}
