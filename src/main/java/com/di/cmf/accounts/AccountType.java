package com.di.cmf.accounts;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

/**
 * Account type handed to the account manager in an AccountDto. It maps to Account.AccountTypeEnum,
 * which keeps the one list of types, so AccountType.valueOf(account.getAccountType()) maps every
 * type, UNKNOWN included.
 */
public final class AccountType {
    public final Account.AccountTypeEnum type;

    private AccountType(Account.AccountTypeEnum type) {
        this.type = type;
    }

    public static AccountType valueOf(String name) {
        // Enum valueOf is case-sensitive; it throws IllegalArgumentException for an unknown name
        // and NullPointerException for null.
        return new AccountType(Account.AccountTypeEnum.valueOf(name));
    }

    @Override
    public String toString() {
        return type.name();
    }
}
