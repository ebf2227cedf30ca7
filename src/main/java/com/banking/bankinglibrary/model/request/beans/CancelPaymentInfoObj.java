package com.banking.bankinglibrary.model.request.beans;

public class CancelPaymentInfoObj extends BillPayBaseInfoObj {
}
