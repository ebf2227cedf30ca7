package com.banking.bankinglibrary.model.request.beans;

public class RDCCheckInfoObj extends BaseInfoObj {
}
