/*
 * Maps one FundingAccount element from the bill pay service through Simple XML into read-only
 * fields: id, name, nickname, provider account number and a default flag. There are no setters, so
 * the values come only from parsing.
 */
package com.banking.bankinglibrary.model.datacontainer.fundingaccount;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An account bill payments can be made from.
 */
@Root(name = "FundingAccount", strict = false)
public class FundingAccount extends BaseDataContainer {

    @Element(name = "id", required = false)
    private String mFundingAccId;

    @Element(name = "name", required = false)
    private String mName;

    @Element(name = "nickname", required = false)
    private String mNickName;

    @Element(name = "providerAccountNumber", required = false)
    private String mProviderAccountNumber;

    /**
     * False when the element is absent, so an account without it is never taken as the default.
     */
    @Element(name = "default", required = false)
    private boolean mDefault;

    public String getFundingAccId() {
        return mFundingAccId;
    }

    public String getName() {
        return mName;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getProviderAccountNumber() {
        return mProviderAccountNumber;
    }

    public boolean isDefault() {
        return mDefault;
    }
}
