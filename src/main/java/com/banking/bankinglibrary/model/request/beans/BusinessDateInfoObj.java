package com.banking.bankinglibrary.model.request.beans;

public class BusinessDateInfoObj extends BillPayBaseInfoObj {
}
