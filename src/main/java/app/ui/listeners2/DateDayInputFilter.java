/*
 * Limits the field to one digit from 1 to 5: text is kept only while the field is empty and
 * appears in "12345", so 3 is kept but 6, or any second digit, is dropped.
 */
package app.ui.listeners2;

import android.text.InputFilter;
import android.text.Spanned;

import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentDateFragment;

public class DateDayInputFilter implements InputFilter {
    public DateDayInputFilter(BillPayAutomaticPaymentDateFragment billPayAutomaticPaymentDateFragment) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && dest.length() < 1 && "12345".contains(source)) {
            return source;
        }
        return "";
    }
}
