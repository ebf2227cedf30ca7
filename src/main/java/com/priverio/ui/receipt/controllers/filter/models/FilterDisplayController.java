/*
 * Holds seven independent visibility flags for the filter controls, one per filter plus the date
 * range toggle and the date range picker, each read by an is method and written by a matching
 * setter. All flags start false, meaning shown, except the date range picker, which starts hidden.
 * The picker flag is the only one that can also be flipped in place, through the toggle method, so
 * a caller can switch the picker without first reading its state. No flag depends on another;
 * callers must keep any link between the toggle and the picker themselves.
 */
package com.priverio.ui.receipt.controllers.filter.models;

/**
 * Controls which filter options are available in the UI.
 */
public class FilterDisplayController {
    private boolean mExpenseFilterHidden = false;
    private boolean mCurrencyFilterHidden = false;
    private boolean mCategoryFilterHidden = false;
    private boolean mPaymentMethodFilterHidden = false;
    private boolean mScheduleRemindersFilterHidden = false;
    private boolean mDateRangeToggleHidden = false;
    /**
     * Starts true, so the first call to toggleDateRangePickerHidden reveals the picker and a
     * second call hides it again.
     */
    private boolean mDateRangePickerHidden = true;

    public boolean isCategoryFilterHidden() {
        return mCategoryFilterHidden;
    }

    public boolean isCurrencyFilterHidden() {
        return mCurrencyFilterHidden;
    }

    public boolean isDateRangePickerHidden() {
        return mDateRangePickerHidden;
    }

    public boolean isDateRangeToggleHidden() {
        return mDateRangeToggleHidden;
    }

    public boolean isExpenseFilterHidden() {
        return mExpenseFilterHidden;
    }

    public boolean isPaymentMethodFilterHidden() {
        return mPaymentMethodFilterHidden;
    }

    public boolean isScheduleRemindersFilterHidden() {
        return mScheduleRemindersFilterHidden;
    }

    public void setCategoryFilterHidden(boolean categoryFilterHidden) {
        mCategoryFilterHidden = categoryFilterHidden;
    }

    public void setCurrencyFilterHidden(boolean currencyFilterHidden) {
        mCurrencyFilterHidden = currencyFilterHidden;
    }

    public void setDateRangePickerHidden(boolean dateRangePickerHidden) {
        mDateRangePickerHidden = dateRangePickerHidden;
    }

    public void setDateRangeToggleHidden(boolean dateRangeToggleHidden) {
        mDateRangeToggleHidden = dateRangeToggleHidden;
    }

    public void setExpenseFilterHidden(boolean expenseFilterHidden) {
        mExpenseFilterHidden = expenseFilterHidden;
    }

    public void setPaymentMethodFilterHidden(boolean paymentMethodFilterHidden) {
        mPaymentMethodFilterHidden = paymentMethodFilterHidden;
    }

    public void setScheduleRemindersFilterHidden(boolean scheduleRemindersFilterHidden) {
        mScheduleRemindersFilterHidden = scheduleRemindersFilterHidden;
    }

    /**
     * Inverts the current value rather than setting one, so two calls in a row leave the flag as
     * it was, for example true becomes false and then true.
     */
    public void toggleDateRangePickerHidden() {
        mDateRangePickerHidden = !mDateRangePickerHidden;
    }

}
