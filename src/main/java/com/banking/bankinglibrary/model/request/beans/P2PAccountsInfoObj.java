package com.banking.bankinglibrary.model.request.beans;

public class P2PAccountsInfoObj extends P2PBaseInfoObj {
}
