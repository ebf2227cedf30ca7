package com.banking.bankinglibrary.model.request.beans;

public class IntraFIRecipientInfoObj extends BaseInfoObj {
}
