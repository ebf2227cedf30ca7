/*
 * Abstract base holding the name, nickname and account number shared by the Factor payee
 * subclasses. Each field is a required element, so none may be null when written.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;

public abstract class PayeeTag {

    @Element(name = "name")
    public String name;

    @Element(name = "nickname")
    public String nickName;

    @Element(name = "accountNumber")
    public String accountNumber;

    /**
     * No default constructor exists, so every subclass must pass all three values through super.
     */
    public PayeeTag(String name, String nickName, String accountNumber) {
        super();
        this.name = name;
        this.nickName = nickName;
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getName() {
        return this.name;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
