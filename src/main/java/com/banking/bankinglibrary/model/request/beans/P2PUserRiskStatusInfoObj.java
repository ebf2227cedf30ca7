package com.banking.bankinglibrary.model.request.beans;

public class P2PUserRiskStatusInfoObj extends P2PBaseInfoObj {
}
