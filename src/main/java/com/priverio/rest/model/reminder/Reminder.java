package com.priverio.rest.model.reminder;

import java.io.Serializable;

/** A reminder of a receipt ("warranty" or "return"), due a period before that period ends. */
public class Reminder implements Serializable {
    /**
     * There are no setters or constructor: every field is filled only by deserialization and may
     * be null.
     */
    private String id;
    private String receiptID;
    /**
     * "warranty" or "return", kept as a plain string, not an enum.
     */
    private String type;
    private DatePeriod reminderDatePeriod;
    private String reminderDate;
    private String status;

    public String getId() {
        return id;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public String getType() {
        return type;
    }

    public DatePeriod getReminderDatePeriod() {
        return reminderDatePeriod;
    }

    /** When the reminder is due (ISO 8601). */
    public String getReminderDate() {
        return reminderDate;
    }

    public String getStatus() {
        return status;
    }
}
