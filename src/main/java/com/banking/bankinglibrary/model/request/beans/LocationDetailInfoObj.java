package com.banking.bankinglibrary.model.request.beans;

public class LocationDetailInfoObj extends BaseInfoObj {
}
