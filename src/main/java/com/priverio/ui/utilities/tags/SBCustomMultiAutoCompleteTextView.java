package com.priverio.ui.utilities.tags;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * Notes field that suggests tags for the "#word" being typed.
 */
public class SBCustomMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public SBCustomMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public SBCustomMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBCustomMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A token is a '#' followed by the characters up to the next whitespace; a picked suggestion
     * replaces the token and is followed by a space.
     */
    public static class HashTokenizer implements Tokenizer {

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // The scan walks back from the cursor; whitespace before any '#' means the cursor is
            // not in a tag. For "buy #gro" with the cursor at 8, this returns 4.
            int i = cursor;
            while (i > 0 && text.charAt(i - 1) != '#') {
                if (Character.isWhitespace(text.charAt(i - 1))) return cursor;
                i--;
            }
            // No '#' before the cursor in this word: nothing to complete.
            if (i == 0) return cursor;
            return i - 1;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();
            while (i < len) {
                // A token ends at the next whitespace or at the end of the text.
                if (Character.isWhitespace(text.charAt(i))) return i;
                i++;
            }
            return len;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();
            while (i > 0 && text.charAt(i - 1) == ' ') i--;
            if (i > 0 && text.charAt(i - 1) == ' ') return text;
            // Spans on the picked text are copied so its styling survives the added space.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                return sp;
            }
            return text + " ";
        }
    }
}
