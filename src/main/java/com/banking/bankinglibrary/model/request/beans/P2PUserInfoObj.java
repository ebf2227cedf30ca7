package com.banking.bankinglibrary.model.request.beans;

public class P2PUserInfoObj extends P2PBaseInfoObj {
}
