/*
 * Turns a day picked in the bill-pay date picker into millis, stores them on the fragment as the
 * business-date key, and shows the matching business date.
 */
package app.ui.listeners2;

import android.widget.DatePicker;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.banking.helpers2.CommonUtils;

public class DateChangedListener implements DatePicker.OnDateChangedListener {

    private final BillPayFragment fragment;

    public DateChangedListener(BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {

        // The time fields default to zero, so the key is local midnight of the chosen day.
        Calendar cal = new GregorianCalendar(year, month, day);
        Date d = cal.getTime();
        fragment.businessDateMillis = d.getTime();

        BusinessDate businessDate = CommonUtils.getBusinessDate(fragment.businessDateMillis);

        fragment.showBusinessDate(businessDate);
    }

}
