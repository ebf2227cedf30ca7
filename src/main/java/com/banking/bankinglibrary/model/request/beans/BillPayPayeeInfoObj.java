package com.banking.bankinglibrary.model.request.beans;

public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {
}
