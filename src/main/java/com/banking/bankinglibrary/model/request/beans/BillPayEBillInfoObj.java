package com.banking.bankinglibrary.model.request.beans;

public class BillPayEBillInfoObj extends BillPayBaseInfoObj {
}
