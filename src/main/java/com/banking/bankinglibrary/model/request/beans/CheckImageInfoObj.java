package com.banking.bankinglibrary.model.request.beans;

public class CheckImageInfoObj extends BaseInfoObj {
}
