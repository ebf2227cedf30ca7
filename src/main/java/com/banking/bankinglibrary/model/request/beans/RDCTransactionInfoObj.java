package com.banking.bankinglibrary.model.request.beans;

public class RDCTransactionInfoObj extends BaseInfoObj {
}
