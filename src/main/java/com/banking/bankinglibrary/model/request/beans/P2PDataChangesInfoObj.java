package com.banking.bankinglibrary.model.request.beans;

public class P2PDataChangesInfoObj extends P2PBaseInfoObj {
}
