/*
 * P2P mitigation channel values; MOBILE is the only constant.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

public enum P2PMitigationChannelEnum {
    MOBILE
}
