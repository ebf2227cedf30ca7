package com.banking.bankinglibrary.model.request.beans;

public class BillPayGetEBillInfoObj extends BillPayBaseInfoObj {
}
