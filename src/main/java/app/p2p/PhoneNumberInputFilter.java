package app.p2p;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;

/**
 * Limits a phone number to 14 characters. When not forced, phone mode turns on once the inserted
 * text matches a phone pattern, and stays on while the field is non-empty.
 */
public class PhoneNumberInputFilter implements InputFilter
{
    public boolean phoneModeForced = false;
    public boolean phoneMode = false;

    public PhoneNumberInputFilter()
    {
        phoneMode = phoneModeForced;
    }

    public PhoneNumberInputFilter(boolean mode)
    {
        phoneModeForced = mode;
        phoneMode = phoneModeForced;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        if(!phoneModeForced)
        {
            if (!phoneMode)
                phoneMode = Patterns.PHONE.matcher(source).matches();
            else
                phoneMode = dest.length() > 0;
        }
        if(!phoneMode)
        {
            return null;
        }

        // Room left after the replaced range is removed. For example, with dest at 12, replacing 2
        // characters leaves room for 4.
        final int keep = 14 - (dest.length() - (dend - dstart));

        if(keep <= 0)
        {
            return "";
        }
        else if(keep >= end - start)
        {
            return null; // keep original
        }
        else
        {
            int resultEnd = start + keep;
            // Make sure we don't end in the middle of a surrogate pair.
            if (Character.isHighSurrogate(source.charAt(resultEnd - 1)))
            {
                --resultEnd;
                // Only remove the previous character if it is not all that is left.
                // Otherwise, the source character would be removed, even if it fits.
                if (resultEnd == start) return "";
            }
            return source.subSequence(start, resultEnd);
        }
    }
}
