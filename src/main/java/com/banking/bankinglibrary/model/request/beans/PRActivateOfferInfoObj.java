package com.banking.bankinglibrary.model.request.beans;

public class PRActivateOfferInfoObj extends BaseInfoObj {
}
