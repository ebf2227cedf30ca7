package app.quickbalance.model;

import java.io.Serializable;

/**
 * One account as shown by quick balance (app, widget and wear), filled field by field from the
 * quick balance accounts XML. Balances are kept as the formatted text received.
 */
public class AccountItem implements Serializable {

    public String id;

    public String displayName;

    public String accountNumber;

    public String currentBalance;

    public String availableBalance;

    public String accountType;

    public String category;

    public String nextPaymentAmount;

    public String nextPaymentDate;

    /**
     * The only field that is not text. It is false until set, so a missing value reads as not
     * enabled.
     */
    public boolean quickBalanceEnabled;
}
