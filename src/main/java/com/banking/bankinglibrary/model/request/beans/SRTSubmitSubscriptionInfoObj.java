package com.banking.bankinglibrary.model.request.beans;

public class SRTSubmitSubscriptionInfoObj extends BaseInfoObj {
}
