/*
 * P2P user registration status; AGREEMENT_NOT_ACCEPTED is the only constant.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

public enum P2PUserRegistrationStatusEnum {
    AGREEMENT_NOT_ACCEPTED
}
