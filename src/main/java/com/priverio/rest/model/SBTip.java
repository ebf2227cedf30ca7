package com.priverio.rest.model;

/** A tip shown to the user while a receipt is processed. */
public class SBTip {
    /**
     * Null when not set; check before showing.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
