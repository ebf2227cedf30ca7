package com.banking.bankinglibrary.model.request.beans;

public class TransactionHistoryInfoObj extends BaseInfoObj {
}
