package com.banking.bankinglibrary.model.request.beans;

public class P2PPaymentFeeInfoObj extends P2PBaseInfoObj {
}
