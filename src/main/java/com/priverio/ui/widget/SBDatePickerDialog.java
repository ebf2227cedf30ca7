/*
 * Wraps the platform date picker dialog so that both constructors clamp its range through init.
 * onDateChanged also pulls any later choice back to the maximum.
 */
package com.priverio.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.priverio.core.helper.SBDateHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Enforces a max date of EOD tomorrow and a min date of Jan 1st 2000 to
 * restrict the date picker's range to a timeframe valid for receipts.
 */
public class SBDatePickerDialog extends android.app.DatePickerDialog {

    /**
     * Both bounds are static, so they are evaluated once, when the class loads. The maximum stays
     * at tomorrow's end of day as seen at that moment.
     */
    private final static Date MINIMUM_RECEIPT_DATE = SBDateHelper.date(2000, Calendar.JANUARY, 1);
    private final static Date MAXIMUM_RECEIPT_DATE = SBDateHelper.getTomorrowEOD();

    public SBDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        init();
    }

    public SBDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        init();
    }

    private void init() {
        setMinDate(MINIMUM_RECEIPT_DATE);
        setMaxDate(MAXIMUM_RECEIPT_DATE);
    }

    private void setMaxDate(Date date) {
        getDatePicker().setMaxDate(date.getTime());
    }

    private void setMinDate(Date date) {
        getDatePicker().setMinDate(date.getTime());
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        Date selectedDate = SBDateHelper.date(year, month, day);
        if (selectedDate.after(MAXIMUM_RECEIPT_DATE)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(MAXIMUM_RECEIPT_DATE);
            getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

}
