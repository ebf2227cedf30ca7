package com.banking.bankinglibrary.model.request.beans;

public class FiCustomerDisclosureInfoObj extends BaseInfoObj {
}
