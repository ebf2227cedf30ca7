/*
 * Builds the XML body of a money transfer request, using the ns10 transfer namespace and the ns5
 * common namespace. The constructor's type code picks one of three request types and a loading
 * message. Only the fee-test path presets a transfer type. Callers then fill in accounts, customer
 * ids, amount, memo and payment option through setters. The institution id is filled from a string
 * resource when the object is created, and it is the one element not marked optional.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "ns5", reference = "http://schema.vendor.example/fs/common/v2"),
        @Namespace(prefix = "ns10", reference = "http://schema.vendor.example/domain/banking/transfer/v2") })
@Root(name = "ns10:Transfer", strict = false)
public class TransferMoneyInfoObj extends BaseInfoObj {
    // Must match the ns10 reference declared on the class so the per-field @Namespace annotations
    // resolve to the ns10 prefix.
    private static final String NS10 = "http://schema.vendor.example/domain/banking/transfer/v2";
    // Must match the ns5 reference declared on the class, and is used only for the amount element.
    private static final String NS5 = "http://schema.vendor.example/fs/common/v2";

    // Has no required=false, so Simple XML treats it as required. It is final and read from the
    // fiid resource when the object is constructed.
    @Element(name = "fiId") @Namespace(reference = NS10)
    private final String mFiid = AppUtils.getString(R.string.fiid);
    @Element(name = "fiCustomerId", required = false) @Namespace(reference = NS10)
    private String mUserId;
    // The amount element itself sits in the common namespace, but @Path wraps it in an outer
    // ns10:amount element.
    @Element(name = "amount", required = false) @Namespace(reference = NS5 )
    @Path("ns10:amount")
    private String mAmount;
    @Element(name = "fromAccountId", required = false) @Namespace(reference = NS10)
    private String mFromAccount;
    @Element(name = "toAccountId", required = false) @Namespace(reference = NS10)
    private String mToAccount;
    @Element(name = "fromFICustomerId", required = false) @Namespace(reference = NS10)
    private String mFromFICustomerId;
    @Element(name = "toFICustomerId", required = false) @Namespace(reference = NS10)
    private String mToFICustomerIdId;

    @Element(name = "paymentOptionType", required = false) @Namespace(reference = NS10)
    private String mPaymentOptionType;

    @Element(name = "transferMemo", required = false) @Namespace(reference = NS10)
    private String mTransferMemo;

    @Element(name = "transferType", required = false) @Namespace(reference = NS10)
    private String mTransferType;

    // Has no @Element annotation, so it never appears in the XML and only carries state for the
    // app.
    private boolean mIsRetailTinSelected;
    // 11 selects the overpayment test transfer and 10 the real transfer, both with the transfer
    // loading message. Any other value, for example 0, selects the fee-test transfer.
    public TransferMoneyInfoObj(int type)
    {
        if(11 == type) {
            setRequestType(BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY);
            setLoadingStatusMessageId(R.string.Loading_Trnf_Message);
        } else if(10 == type) {
            setRequestType(BaseRequestCreator.REQUEST_TRANSFER_MONEY);
            setLoadingStatusMessageId(R.string.Loading_Trnf_Message);
        }else {
            setRequestType(BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY);
            setLoadingStatusMessageId(R.string.Please_wait);
            // Only the fee-test branch presets a transfer type. A later call to setTransferType
            // replaces it.
            setTransferType("TEST_TRANSFER");
        }



    }



    public String getAmount() {
        return mAmount;
    }

    public String getFromAccount() {
        return mFromAccount;
    }
    public String getFromFICustomerId() {
        return mFromFICustomerId;
    }
    // Reads mToFICustomerIdId, the field written by setToFICustomerId.
    public String getToFICustomerId() {
        return mToFICustomerIdId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isRetailTinSelected() {
        return mIsRetailTinSelected;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setFromAccount(String fromAccount) {
        mFromAccount = fromAccount;
    }
    public void setFromFICustomerId(String FromFICustomerId) {
        mFromFICustomerId = FromFICustomerId;
    }

    public void setIsRetailTinSelected(boolean value) {
        mIsRetailTinSelected = value;
    }
    public void setPaymentOptionType(String paymentOptionType) {
        mPaymentOptionType = paymentOptionType;
    }


    public void setToAccount(String toAccount) {
        mToAccount = toAccount;
    }

    public void setToFICustomerId(String ToFICustomerId) {
            mToFICustomerIdId = ToFICustomerId;
    }

    public void setTransferMemo(String transferMemo) {
        mTransferMemo = transferMemo;
    }

    public void setTransferType(String transferType) {
        mTransferType = transferType;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
