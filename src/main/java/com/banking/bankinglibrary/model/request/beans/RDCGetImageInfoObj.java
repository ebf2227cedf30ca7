package com.banking.bankinglibrary.model.request.beans;

public class RDCGetImageInfoObj extends BaseInfoObj {
}
