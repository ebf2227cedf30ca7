package com.banking.bankinglibrary.model.request.beans;

public class P2PContinuePaymentPostInfoObj extends P2PBaseInfoObj {
}
