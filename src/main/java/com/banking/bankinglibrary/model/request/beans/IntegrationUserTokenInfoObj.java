package com.banking.bankinglibrary.model.request.beans;

public class IntegrationUserTokenInfoObj extends BaseInfoObj {
}
