package com.banking.bankinglibrary.model.request.beans;

public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {
}
