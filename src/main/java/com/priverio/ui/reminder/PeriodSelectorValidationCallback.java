/*
 * Defines the callback for an entered amount, its validity and its unit.
 */
package com.priverio.ui.reminder;

public interface PeriodSelectorValidationCallback {
    void onValidationChanged(int value, boolean isValid, DefaultPeriodUnitPlural timeUnit);
}
