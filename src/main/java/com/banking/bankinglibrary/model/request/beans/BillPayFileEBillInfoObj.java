package com.banking.bankinglibrary.model.request.beans;

public class BillPayFileEBillInfoObj extends BillPayBaseInfoObj {
}
