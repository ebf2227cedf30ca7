package com.banking.bankinglibrary.model.request.beans;

public class ESignDisclosureInfoObj extends BaseInfoObj {
}
