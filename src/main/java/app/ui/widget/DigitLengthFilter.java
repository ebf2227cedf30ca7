/*
 * Rejects any edit that would leave the field with more digits than a set maximum. It rebuilds the
 * text the edit would produce and tests its digits against a pattern built once per filter.
 */
package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitLengthFilter implements InputFilter {

    public Pattern pattern;

    public DigitLengthFilter(int maxLength) {
        // For maxLength 4 the pattern accepts one to four digits, so a result with 0 or 5 digits
        // fails.
        pattern = Pattern.compile("^\\d{1," + maxLength + "}");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Splices the new text into the current text, then strips non-digits, so only digits count
        // toward the limit: with max 4, "12" plus "345" gives 5 digits and is refused.
        String newVal = TextUtils.concat(
                dest.subSequence(0, dstart),
                source.subSequence(start, end),
                dest.subSequence(dend, dest.length())).toString().replaceAll("[^0-9]", "");

        Matcher matcher = pattern.matcher(newVal);

        // null keeps the edit as typed. Returning "" replaces the inserted text with nothing,
        // which blocks an insertion but lets a deletion through unchanged.
        if (matcher.matches()) {
            return null;
        }

        return "";
    }
}
