package com.banking.bankinglibrary.model.request.beans;

public class RDCDepositCheckInfoObj extends BaseInfoObj {
}
