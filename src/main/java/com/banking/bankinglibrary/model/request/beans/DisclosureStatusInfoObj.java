package com.banking.bankinglibrary.model.request.beans;

public class DisclosureStatusInfoObj extends BaseInfoObj {
}
