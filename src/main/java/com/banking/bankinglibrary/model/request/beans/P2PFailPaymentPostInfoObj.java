package com.banking.bankinglibrary.model.request.beans;

public class P2PFailPaymentPostInfoObj extends P2PBaseInfoObj {
}
