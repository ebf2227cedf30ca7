package com.banking.bankinglibrary.model.request.beans;

public class BillPayPayeeUpdateInfoObj extends BillPayBaseInfoObj {
}
