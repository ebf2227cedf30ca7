package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;

/**
 * Rejects keystrokes that would move the amount above the max. The min cannot be enforced
 * while the amount is still being typed.
 */
public class AmountInputFilter implements InputFilter {

    public float minValue = 0;
    public float maxValue = 100000000; //$100 MM

    public AmountInputFilter(String minValueText, String maxValueText) {
        // Strips everything but digits and dots, so "$1,000.50" parses as 1000.50. If parsing
        // fails the later fields keep their defaults.
        try {
            String extractedNumber = maxValueText.replaceAll("[^\\d.]", "");
            this.minValue = Float.parseFloat(minValueText.replaceAll("[^\\d.]", ""));
            this.maxValue = Float.parseFloat(extractedNumber);
        } catch (NumberFormatException nfe) {
            AppUtils.logMessage("AmountInputFilter NFE", nfe.getMessage());
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Put the typed text in place of the edited range of the current content
            String original = dest.toString();
            String newVal = original.substring(0, dstart)
                    + source.subSequence(start, end).toString()
                    + original.substring(dend);

            float valueFromRow = AmountFormatter.parseAmount(newVal);

            float mn = minValue;
            float mx = maxValue;

            // Bounds given in either order are accepted.
            boolean isWithinRange = valueFromRow <= Math.max(mn, mx);

            // Returning null keeps the input, and returning an empty string drops it.
            if (isWithinRange)
                return null;
            else
                return "";
        } catch (NumberFormatException nfe) {
        }
        // Text that does not parse is allowed through.
        return null;
    }
}
