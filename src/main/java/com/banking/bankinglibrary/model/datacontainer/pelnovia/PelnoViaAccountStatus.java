/*
 * PelnoVia account status values; ENABLED is the only constant.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia;

public enum PelnoViaAccountStatus {
    ENABLED
}
