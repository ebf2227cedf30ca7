/*
 * Holds the userAction block of a P2P user: eight optional Integer counts of items waiting for the
 * user, such as inbound invoices, incoming payments, held transactions and unverified email or
 * phone entries. Each field stays null when its element is missing, so readers must treat null as
 * zero. P2PUserDataContainer.getTodoCountWithoutOnHold does this when it adds all eight.
 * strict=false lets unknown elements pass without failing the parse.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "userAction", strict = false)
public class P2PUserAction extends P2PCommonObj {

    /**
     * Integer rather than int, so an absent count stays null and can be told apart from a reported
     * 0.
     */
    @Element(name = "inboundInvoiceCount", required = false)
    private Integer mInboundInvoiceCount;

    @Element(name = "inboundRtpCount", required = false)
    private Integer mInboundRtpCount;

    @Element(name = "incomingGiftCardCount", required = false)
    private Integer mIncomingGiftCardCount;

    @Element(name = "incomingPaymentCount", required = false)
    private Integer mIncomingPaymentCount;

    @Element(name = "onHoldRecurringTxnCount", required = false)
    private Integer mOnHoldRecurringTxnCount;

    @Element(name = "onHoldTxnCount", required = false)
    private Integer mOnHoldTxnCount;

    @Element(name = "unverifiedEmailCount", required = false)
    private Integer mUnverifiedEmailCount;

    @Element(name = "unverifiedPhoneCount", required = false)
    private Integer mUnverifiedPhoneCount;

    /**
     * Like every getter here, this may return null; unboxing that straight into an int throws
     * NullPointerException.
     */
    public Integer getInboundInvoiceCount() {
        return mInboundInvoiceCount;
    }

    public Integer getInboundRtpCount() {
        return mInboundRtpCount;
    }

    public Integer getIncomingGiftCardCount() {
        return mIncomingGiftCardCount;
    }

    public Integer getIncomingPaymentCount() {
        return mIncomingPaymentCount;
    }

    public Integer getOnHoldRecurringTxnCount() {
        return mOnHoldRecurringTxnCount;
    }

    public Integer getOnHoldTxnCount() {
        return mOnHoldTxnCount;
    }

    public Integer getUnverifiedEmailCount() {
        return mUnverifiedEmailCount;
    }

    public Integer getUnverifiedPhoneCount() {
        return mUnverifiedPhoneCount;
    }

    /**
     * Always valid, since every count is optional and an empty block is still usable.
     */
    @Override
    public boolean hasValidData() {
        return true;
    }

    /**
     * Lists the counts in a different order from the fields, and each absent count prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("P2PUserAction [");
        sb.append(super.toString());
        sb.append(", incomingPaymentCount=");
        sb.append(mIncomingPaymentCount);
        sb.append(", onHoldTxnCount=");
        sb.append(mOnHoldTxnCount);
        sb.append(", incomingGiftCardCount=");
        sb.append(mIncomingGiftCardCount);
        sb.append(", inboundRtpCount=");
        sb.append(mInboundRtpCount);
        sb.append(", inboundInvoiceCount=");
        sb.append(mInboundInvoiceCount);
        sb.append(", onHoldRecurringTxnCount=");
        sb.append(mOnHoldRecurringTxnCount);
        sb.append(", unverifiedEmailCount=");
        sb.append(mUnverifiedEmailCount);
        sb.append(", unverifiedPhoneCount=");
        sb.append(mUnverifiedPhoneCount);
        sb.append("]");

        return sb.toString();
    }

}
