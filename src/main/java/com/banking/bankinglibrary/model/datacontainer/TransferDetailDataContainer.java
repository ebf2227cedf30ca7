package com.banking.bankinglibrary.model.datacontainer;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Data Container class for transfer response.
 */

@Root(name = "Transfer", strict = false)
public class TransferDetailDataContainer extends BaseDataContainer {

    /**
     * Both fields use the element name amount; the Path distinguishes them, so removing either
     * Path makes the mappings collide.
     */
    @Element(name = "amount", required = false)
    @Path("toAcctPayOffAmount")
    private String mToAcctPayOffAmount;

    @Element(name = "amount", required = false)
    @Path("transferFee")
    private String mTransferFee;

    @Element(name = "regE", required = false)
    private String mMessage;

    @Element(name = "transferStatus", required = false)
    private String mTransferStatus;

    /**
     * Returns the message of transfer.
     *
     * @return transfer message
     */
    public final String getMessage() {
        return mMessage;
    }

    /**
     * Returns the status of transfer.
     *
     * @return transfer status
     */
    public final boolean getStatus() {
        // Two server statuses mean success, compared without case; a null or any other status
        // returns false.
        return ("SUCCESS".equalsIgnoreCase(mTransferStatus)) || ("SUCCESS_WITHOUT_BALANCE".equalsIgnoreCase
                (mTransferStatus));
    }

    /**
     * Returns the toAcctPayOffAmount.
     *
     * @return toAcctPayOffAmount
     */
    public final String getToAcctPayOffAmount() {
        return mToAcctPayOffAmount == null ? "" : mToAcctPayOffAmount;
    }

    /**
     * Returns the transfer fee.
     *
     * @return transfer fee
     */
    public final String getTransferFee() {
        // Empty unless the fee is a positive amount, so a zero or missing fee is shown as nothing.
        return AppUtils.isPositiveAmount(mTransferFee) ? mTransferFee : "";
    }

}
