package com.banking.bankinglibrary.model.request.beans;

public class ScheduledTransferInfoObj extends BaseInfoObj {
}
