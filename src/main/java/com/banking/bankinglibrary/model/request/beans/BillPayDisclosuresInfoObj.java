package com.banking.bankinglibrary.model.request.beans;

public class BillPayDisclosuresInfoObj extends BillPayBaseInfoObj {
}
