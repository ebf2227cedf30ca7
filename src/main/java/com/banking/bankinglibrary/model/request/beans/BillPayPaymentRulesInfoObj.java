package com.banking.bankinglibrary.model.request.beans;

public class BillPayPaymentRulesInfoObj extends BillPayBaseInfoObj {
}
