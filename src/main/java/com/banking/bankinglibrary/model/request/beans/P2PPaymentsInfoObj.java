package com.banking.bankinglibrary.model.request.beans;

public class P2PPaymentsInfoObj extends P2PBaseInfoObj {
}
