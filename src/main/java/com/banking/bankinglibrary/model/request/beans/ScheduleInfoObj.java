/*
 * Takes all its fields from BillPayBaseInfoObj and differs only by the request type set in its
 * constructor.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Scheduled bill payments request (1009).
 */
public class ScheduleInfoObj extends BillPayBaseInfoObj {

    public ScheduleInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_GET_SCHEDULED_BILL);
    }
}
