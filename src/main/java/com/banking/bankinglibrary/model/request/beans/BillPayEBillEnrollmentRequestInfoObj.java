package com.banking.bankinglibrary.model.request.beans;

public class BillPayEBillEnrollmentRequestInfoObj extends BillPayBaseInfoObj {
}
