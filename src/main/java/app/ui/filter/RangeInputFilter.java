/*
 * Input filter that keeps an edit only if the text it would produce parses as an integer inside an
 * inclusive range, with reversed bounds swapped so that min never exceeds max.
 */
package app.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {

    public int min;
    public int max;

    public RangeInputFilter(int min, int max) {
        if (min > max) {
            this.max = min;
            this.min = max;
        }
        else {
            this.min = min;
            this.max = max;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int part1;
        try {
            // Builds the full text after the edit. With min 1 and max 12, typing "3" after "1"
            // gives "13" and is dropped; clearing the field gives "", which fails to parse and is
            // dropped too.
            part1 = Integer.parseInt(new StringBuilder().append(dest.subSequence(0, dstart).toString()).append(source).append(dest.subSequence(dend, dest.length())).toString());
            boolean invalid = false;
            if (this.min <= part1 && part1 <= this.max) {
                invalid = true;
            }
            // Returning null keeps the typed text, while "" discards it.
            if (invalid) {
                return null;
            }
            return "";
        }
        catch (NumberFormatException ignored) {
            return "";
        }
    }
}
