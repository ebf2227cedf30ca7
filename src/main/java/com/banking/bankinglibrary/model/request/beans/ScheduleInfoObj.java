package com.banking.bankinglibrary.model.request.beans;

/**
 * Scheduled bill payments request (1009).
 */
public class ScheduleInfoObj extends BillPayBaseInfoObj {

    public ScheduleInfoObj() {
        super();
        // Set after the bill pay base constructor, so this type is the one kept.
        setRequestType(1009);
    }
}
