package com.banking.bankinglibrary.model.datacontainer.p2p;

import app.banking.helpers2.CommonUtils;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * This class holds the payment data
 */
@Root(name = "P2PPayment", strict = false)
public class P2PPaymentDataContainer extends P2PCommonObj
{
    @SuppressWarnings("unused")
    @Element(name = "fromAccount", required = false)
    private P2PAccountDataContainer mFromAccount;
    @Element(name = "depositAccount", required = false)
    private P2PAccountDataContainer mDepositAccount;
    @Element(name = "amount", required = false)
    private P2PMoney mAmount;
    @Element(name = "messageText", required = false)
    private String mMessageText;
    @Element(name = "paymentFee", required = false)
    private P2PMoney mPaymentFee;
    /**
     * Not mapped to XML; filled only by build() from the string field below.
     */
    private Date mSendDate;
    /**
     * Raw text in "MM-dd-yyyy" form, for example "03-15-2024", kept so the framework can bind it
     * before conversion.
     */
    @Element(name = "sendDate", required = false)
    private String mSendDateString;
    /**
     * Derived in build() from the delivery date string; it stays null until then.
     */
    private Date mDeliveryDate;
    @Element(name = "deliveryDate", required = false)
    private String mDeliveryDateString;
    /**
     * Derived in build() from the expiration date string; it stays null until then.
     */
    private Date mExpirationDate;
    @Element(name = "expirationDate", required = false)
    private String mExpirationDateString;
    @Element(name = "status", required = false)
    private P2PPaymentStatusEnum mStatus;
    @Element(name = "transferSpeed", required = false)
    private P2PTransferSpeedEnum mTransferSpeed;
    @Element(name = "paymentType", required = false)
    private P2PPaymentTypeEnum mPaymentType;
    /**
     * Missing element leaves false, so a payment is treated as not cancelable unless the response
     * says otherwise.
     */
    @Element(name = "cancelable", required = false)
    private boolean mCancelable;
    /**
     * Missing element leaves false, so a payment is treated as not editable unless the response
     * says otherwise.
     */
    @Element(name = "editable", required = false)
    private boolean mIsEditable;
    @SuppressWarnings("unused")
    @Element(name = "requestId", required = false)
    private String mRequestId;
    @Element(name = "senderName", required = false)
    private String mSenderName;
    @Element(name = "providerId", required = false)
    private String mProviderId;
    @SuppressWarnings("unused")
    @Element(name = "sentToContact", required = false)
    private String mSentToContact;
    @Element(name = "sentToEmailToken", required = false)
    private String mSentToEmailToken;
    @Element(name = "sentToPhoneToken", required = false)
    private String mSentToPhoneToken;
    @Element(name = "sentToAccountToken", required = false)
    private String mSentToAccountToken;
    @Element(name = "secondFactorToken", required = false)
    private String mSecondFactorToken;
    @Element(name = "mitigationChannel", required = false)
    private P2PMitigationChannelEnum mMitigationChannel;
    @Element(name = "transactionType", required = false)
    private P2PTransactionTypeEnum mTransactionType;


    /**
     * Called by the Simple XML framework after deserialization to parse the date strings
     */
    @Commit
    private void build()
    {
        // All three dates share one pattern; changing the server format means changing every
        // pattern here together.
        mSendDate = app.banking.helpers2.CommonUtils.parseDateWithPattern(mSendDateString, "MM-dd-yyyy");
        mDeliveryDate = app.banking.helpers2.CommonUtils.parseDateWithPattern(mDeliveryDateString, "MM-dd-yyyy");
        mExpirationDate = app.banking.helpers2.CommonUtils.parseDateWithPattern(mExpirationDateString, "MM-dd-yyyy");
    }


    /**
     * This method returns the amount.
     *
     * @return the amount
     */
    public P2PMoney getAmount()
    {
        return mAmount;
    }


    /**
     * This method returns the deposit account.
     *
     * @return the deposit account
     */
    public P2PAccountDataContainer getDepositAccount()
    {
        return mDepositAccount;
    }


    /**
     * This method returns the account.
     *
     * @return the account
     */
    public P2PAccountDataContainer getFromAccount()
    {
        return mFromAccount;
    }


    /**
     * Gets message text
     * @return the message text
     */
    public String getMessageText()
    {
        return mMessageText;
    }


    /**
     * This method returns the mitigation channel.
     *
     * @return the mitigation channel
     */
    public P2PMitigationChannelEnum getMitigationChannel()
    {
        return mMitigationChannel;
    }


    /**
     * This method returns the payment Fee.
     *
     * @return the paymentFee
     */
    public P2PMoney getPaymentFee()
    {
        return mPaymentFee;
    }


    /**
     * This method returns the payment type.
     *
     * @return the payment type
     */
    public P2PPaymentTypeEnum getPaymentType()
    {
        return mPaymentType;
    }


    /**
     * The payment provider's id of the payment, shown to the user as its confirmation number.
     *
     * @return the provider id
     */
    public String getProviderId()
    {
        return mProviderId;
    }

    /**
     * This method returns the request ID.
     *
     * @return the request ID
     */
    public String getRequestId()
    {
        return mRequestId;
    }


    /**
     * Gets the SecondFactorToken
     * @return the SecondFactorToken.
     */
    public String getSecondFactorToken()
    {
        return mSecondFactorToken;
    }


    /**
     * This method returns the send date.
     *
     * @return the send date
     */
    public Date getSendDate()
    {
        // Null until build() has run, and also whenever the response omitted the send date.
        return mSendDate;
    }


    /**
     * This method returns the sender name.
     *
     * @return the sender name
     */
    public String getSenderName()
    {
        return mSenderName;
    }


    /**
     * This method returns the send to account token.
     *
     * @return the send to account token
     */
    public String getSentToAccountToken()
    {
        return mSentToAccountToken;
    }


    /**
     * This method returns the send to contact.
     *
     * @return the send to contact
     */
    public String getSentToContact()
    {
        return mSentToContact;
    }


    /**
     * This method returns the send to e-mail token.
     *
     * @return the send to e-mail token
     */
    public String getSentToEmailToken()
    {
        return mSentToEmailToken;
    }


    /**
     * This method returns the send to phone token.
     *
     * @return the send to phone token
     */
    public String getSentToPhoneToken()
    {
        return mSentToPhoneToken;
    }


    /**
     * This method returns the status.
     *
     * @return the status
     */
    public P2PPaymentStatusEnum getStatus()
    {
        return mStatus;
    }


    /**
     * This method returns the transfer speed.
     *
     * @return the transferSpeed
     */
    public P2PTransferSpeedEnum getTransferSpeed()
    {
        return mTransferSpeed;
    }


    /**
     * Called to test if the P2P payment container has cancelable flag enabled
     *
     * @return Boolean
     */
    public boolean isCancelable()
    {
        return mCancelable;
    }


    /**
     * Called to test if the P2P payment container has isEditable flag enabled
     *
     * @return Boolean
     */
    public boolean isEditable()
    {
        return mIsEditable;
    }


    /**
     * Sets P2PMoney object.
     *
     * @param amount P2PMoney amount to be transferred
     */
    public void setAmount(final P2PMoney amount)
    {
        mAmount = amount;
    }


    /**
     * Sets cancelable or not.
     *
     * @param cancelable boolean flag
     */
    public void setCancelable(final boolean cancelable)
    {
        mCancelable = cancelable;
    }


    /**
     * Sets editable or not.
     *
     * @param editable boolean flag
     */
    public void setEditable(final boolean editable)
    {
        mIsEditable = editable;
    }


    /**
     * Sets status of the payment
     *
     * @param status status
     */
    public void setStatus(final P2PPaymentStatusEnum status)
    {
        mStatus = status;
    }


    /**
     * Called to test if the P2P payment container has valid data
     *
     * @return Boolean
     */
    @Override
    public boolean hasValidData()
    {
        // Always true, so a payment is accepted whatever fields the response carried.
        return true;
    }


    /**
     * Prints the parsed Date objects rather than the raw strings, so it shows the result of
     * build().
     */
    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("P2PPaymentDataContainer [").append(super.toString()).append(", ");
        builder.append(")fromAccount=").append(mFromAccount).append(", ");
        builder.append("depositAccount=").append(mDepositAccount).append(", ");
        builder.append("amount=").append(mAmount).append(", ");
        builder.append("messageText=").append(mMessageText).append(", ");
        builder.append("paymentFee=").append(mPaymentFee).append(", ");
        builder.append("sendDate=").append(mSendDate).append(", ");
        builder.append("deliveryDate=").append(mDeliveryDate).append(", ");
        builder.append("expirationDate=").append(mExpirationDate).append(", ");
        builder.append("status=").append(mStatus).append(", ");
        builder.append("transferSpeed=").append(mTransferSpeed).append(", ");
        builder.append("paymentType=").append(mPaymentType).append(", ");
        builder.append("cancelable=").append(mCancelable).append(", ");
        builder.append("senderName=").append(mSenderName).append(", ");
        builder.append("senderEmailToken=").append(mSentToEmailToken).append(", ");
        builder.append("senderPhoneToken=").append(mSentToPhoneToken).append(", ");
        builder.append("senderAccountToken=").append(mSentToAccountToken).append(", ");
        builder.append("secondFactorToken=").append(mSecondFactorToken).append(", ");
        builder.append("mitigationChannel=").append(mMitigationChannel).append("]");
        return builder.toString();
    }
}
