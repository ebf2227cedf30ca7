/*
 * Names the seven states a remote deposit can report.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

public enum RemoteDepositStatus {
    CMA_UNKNOWN,
    SUBMITTED,
    PENDING,
    SPLIT,
    ACCEPTED,
    CANCELLED,
    REJECTED
}
