/*
 * Threshold for the MATURE event type that accepts only whole numbers: the editor shows the stored
 * threshold string as is, and edited text is parsed as a double, truncated to an integer string
 * and stored, while text that fails to parse is logged and leaves the previous threshold
 * unchanged.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;

import app.banking.helpers2.AppUtils;

public class MatureThreshold extends SubscriptionThreshold {

    public MatureThreshold(Parcel in) {
        super(in);
    }

    public MatureThreshold(String threshold) {
        super(threshold);
    }

    public MatureThreshold(SubscriptionCondition condition) {
        super(condition);
    }

    @Override
    public boolean allowsDecimal() {
        return false;
    }

    @Override
    public String getEditorValue() {
        return this.mThreshold;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean matchesEventType(EventTypeEnum type) {
        return EventTypeEnum.MATURE == type;
    }

    @Override
    public void setEditorValue(String value) {
        try {
            // The cast truncates toward zero, so "12.9" stores "12" and "-3.7" stores "-3".
            this.mThreshold = Integer.toString((int) Double.parseDouble(value));
        } catch (Throwable error) {
            AppUtils.logMessage("PN:Threshold", "Invalid Pay due threshold: " + value + " " + error.getMessage());
        }
    }
}
