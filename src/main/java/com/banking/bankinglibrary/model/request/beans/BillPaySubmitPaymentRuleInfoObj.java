package com.banking.bankinglibrary.model.request.beans;

public class BillPaySubmitPaymentRuleInfoObj extends BillPayBaseInfoObj {
}
