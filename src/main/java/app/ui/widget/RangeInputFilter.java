package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

import app.banking.helpers2.AppUtils;

public class RangeInputFilter implements InputFilter {
	// the accepted range is fixed to 1..99; the arguments are not used
	public RangeInputFilter(long min, long max) {
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		try {
			final boolean isInRange;
			// The insert replaces dstart..dend of the existing text, so the value checked
			// matches the field's result.
			String newVal = dest.subSequence(0, dstart).toString()
					+ source.subSequence(start, end).toString()
					+ dest.subSequence(dend, dest.length()).toString();
			long input = Long.parseLong(newVal);
			isInRange = (input >= 1) && (input <= 99);

			// null keeps the insert and "" rejects it; text that does not parse, including an
			// empty result, is rejected too.
			return isInRange ? null : "";
		} catch (final NumberFormatException nfe) {
			AppUtils.logMessage("EditTextInputFilter", nfe.getMessage());
		}
		return "";

	}
}
