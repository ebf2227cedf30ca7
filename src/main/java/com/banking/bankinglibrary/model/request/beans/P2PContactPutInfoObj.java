package com.banking.bankinglibrary.model.request.beans;

public class P2PContactPutInfoObj extends P2PBaseInfoObj {
}
