package com.banking.bankinglibrary.model.request.beans;

public class BillPayExpeditedOptionsInfoObj extends BillPayBaseInfoObj {
}
