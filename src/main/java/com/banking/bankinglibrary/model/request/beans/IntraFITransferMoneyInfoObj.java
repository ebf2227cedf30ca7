/*
 * Intra-FI transfer body. The constructor picks either the fee test type or the real transfer type
 * from an int. Callers then fill in the amount, source account, recipient, memo and transfer type,
 * and Simple XML writes them as elements under Transfer. Only the user id and the recipient id
 * have getters; the other fields are write-only here and reach the server only through
 * serialization.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Transfer to an intra-FI recipient: 1064, or 1066 for the fee test; serialized as the Transfer XML body.
 */
@Root(name = "Transfer", strict = false)
public class IntraFITransferMoneyInfoObj extends BaseInfoObj {

    /**
     * Set from the string resource through normalizeDiPrefix when the object is created, so every
     * transfer carries the same institution id.
     */
    @Element(name = "fiId", required = false)
    private String mFiId = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
    /**
     * Named mUserId in code but written as the fiCustomerId element.
     */
    @Element(name = "fiCustomerId", required = false)
    private String mUserId;
    @Element(name = "amount", required = false)
    private String mAmount;
    @Element(name = "fromAccountId", required = false)
    private String mFromAccount;
    @Element(name = "toRecipientId", required = false)
    private String mToRecipientId;
    @Element(name = "transferMemo", required = false)
    private String mTransferMemo;
    @Element(name = "transferType", required = false)
    private String mTransferType;

    /**
     * For example, 14 gives the fee test type, while 15, 0 or any other number gives the transfer
     * type, because only 14 is tested.
     */
    public IntraFITransferMoneyInfoObj(int requestType) {
        super();
        // Called with the transfer kind: 14 is the fee test (1066), 15 the transfer (1064).
        setRequestType(14 == requestType ? BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY : BaseRequestCreator.REQUEST_INTRA_FI_TRANSFER_MONEY);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }

    public void setAmount(String value) {
        this.mAmount = value;
    }

    public void setFromAccount(String value) {
        this.mFromAccount = value;
    }

    public String getToRecipientId() {
        return mToRecipientId;
    }

    public void setToRecipientId(String value) {
        this.mToRecipientId = value;
    }

    public void setTransferMemo(String value) {
        this.mTransferMemo = value;
    }

    public void setTransferType(String value) {
        this.mTransferType = value;
    }
}
