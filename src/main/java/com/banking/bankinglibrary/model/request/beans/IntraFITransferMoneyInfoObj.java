package com.banking.bankinglibrary.model.request.beans;

public class IntraFITransferMoneyInfoObj extends BaseInfoObj {
}
