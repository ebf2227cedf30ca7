package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;

/**
 * Rejects keystrokes that would move the amount outside the min and max.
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
            // Append the typed text to the current content
            String original = dest.toString();
            // This assumes the typed text goes at the end. Typing in the middle or replacing a
            // selection is checked as if it were appended.
            String newVal = original + source.toString();

            float valueFromRow = AmountFormatter.parseAmount(newVal);

            float mn = minValue;
            float mx = maxValue;

            // Bounds given in either order are accepted.
            boolean isWithinRange = false;
            if (mx > mn)
                isWithinRange = isWithinRange(valueFromRow, mn, mx);
            else
                isWithinRange = isWithinRange(valueFromRow, mx, mn);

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

    private boolean isWithinRange(float input, float start, float max) {
        return max >= input && input >= start;
    }
}
