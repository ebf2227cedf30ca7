package com.banking.bankinglibrary.model.request.beans;

public class OOBDestinationsInfoObj extends BaseInfoObj {
}
