package com.banking.bankinglibrary.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A P2P contact token that is a bank account (account and routing number).
 */
@Root(name = "P2PAccountToken", strict = false)
public class P2PAccountToken extends P2PToken {

    /**
     * Both numbers are optional; getContactInfo returns null when the account number is absent.
     */
    @Element(name = "accountNumber", required = false)
    private String mAccountNumber;

    @Element(name = "routingNumber", required = false)
    private String mRoutingNumber;

    /**
     * Tags every instance as an account token, since the type is not read from the XML.
     */
    public P2PAccountToken() {
        super();
        setTokenType(P2PContactTokenTypeEnum.ACCOUNT_TOKEN);
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    /**
     * Also changes what getContactInfo returns, since both use the same field.
     */
    public void setAccountNumber(String accountNumber) {
        mAccountNumber = accountNumber;
    }

    public String getRoutingNumber() {
        return mRoutingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        mRoutingNumber = routingNumber;
    }

    /**
     * The account number is the contact value of an account token.
     */
    @Override
    public String getContactInfo() {
        return mAccountNumber;
    }

    @Override
    public String toString() {
        return "P2PAccountToken [" + super.toString() + ", accountNumber=" + mAccountNumber + ", routingNumber=" + mRoutingNumber + "]";
    }
}
