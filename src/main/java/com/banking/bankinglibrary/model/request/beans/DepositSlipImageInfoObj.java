package com.banking.bankinglibrary.model.request.beans;

public class DepositSlipImageInfoObj extends BaseInfoObj {
}
