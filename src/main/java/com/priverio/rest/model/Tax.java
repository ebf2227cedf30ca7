/*
 * Represents one tax line. It is used both in SBReceiptDetail.getTaxes() and in
 * UserSubmittedData.getTaxes(). Every value is boxed, so a missing amount or percent stays null.
 * The no-argument constructor leaves all three fields null.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/** One tax line of a receipt: the rule it follows, its amount and rate. */
public class Tax implements Serializable {
    private String ruleID;
    private Double amount;
    private Double percent;

    public Tax() {
    }

    /**
     * Stores the three values as given and checks none of them, so null is accepted for each.
     */
    public Tax(String ruleID, Double amount, Double percent) {
        this.ruleID = ruleID;
        this.amount = amount;
        this.percent = percent;
    }

    public String getRuleID() {
        return ruleID;
    }

    public void setRuleID(String ruleID) {
        this.ruleID = ruleID;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }
}
