package com.banking.bankinglibrary.model.request.beans;

public class GetPaymentInfoObj extends BillPayBaseInfoObj {
}
