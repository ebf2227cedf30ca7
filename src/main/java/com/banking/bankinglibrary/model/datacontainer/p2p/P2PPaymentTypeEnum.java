/*
 * P2P payment roles: sender or receiver, each also with a gift-card form.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

public enum P2PPaymentTypeEnum {
    SENDER,
    RECEIVER,
    SENDER_GIFT_CARD,
    RECEIVER_GIFT_CARD
}
