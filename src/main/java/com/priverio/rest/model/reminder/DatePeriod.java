package com.priverio.rest.model.reminder;

import java.io.Serializable;

/** A period such as "2 weeks"; the server adds the date it ends on, counted from the receipt date. */
public class DatePeriod implements Serializable {
    private TimeUnit unit;
    private int duration;
    /**
     * Never set in this class. It is null on a period built with the constructor and filled only
     * when read from the server.
     */
    private String calculatedDate;

    public DatePeriod(TimeUnit unit, int duration) {
        this.unit = unit;
        this.duration = duration;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public int getDuration() {
        return duration;
    }

    public String getCalculatedDate() {
        return calculatedDate;
    }
}
