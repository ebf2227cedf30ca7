package com.banking.bankinglibrary.model.request.beans;

public class BillPayStopEBillInfoObj extends BillPayBaseInfoObj {
}
