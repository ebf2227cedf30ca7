package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Kind of P2P payment transaction: to a person (e-mail or phone token) or account to account
 * (account token).
 */
public enum P2PTransactionTypeEnum {
    P2P,
    A2A
}
