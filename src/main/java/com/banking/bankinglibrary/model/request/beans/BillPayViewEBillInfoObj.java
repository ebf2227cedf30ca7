package com.banking.bankinglibrary.model.request.beans;

public class BillPayViewEBillInfoObj extends BillPayBaseInfoObj {
}
