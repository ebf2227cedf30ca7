package com.banking.bankinglibrary.model.request.beans;

public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {
}
