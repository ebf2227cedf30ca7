package com.banking.bankinglibrary.model.request.beans;

public class BillPayDeletePaymentRuleInfoObj extends BillPayBaseInfoObj {
}
