/*
 * Callbacks for a period selector's action button and validation changes.
 */
package com.priverio.ui.reminder;

public interface PeriodSelectorCallback {
    void onActionButtonClicked();
    void onValidationChanged(int period, boolean periodValidation, DefaultPeriodUnitPlural values);

}
