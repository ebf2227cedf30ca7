package com.banking.bankinglibrary.model.request.beans;

public class PaymentInfoObj extends BillPayBaseInfoObj {
}
