/*
 * Finds each '#' followed by at least one tag character in a TextView's text and covers it with a
 * TextAppearanceSpan, plus a TagClickSpan when a listener was given. handle hooks a TextWatcher to
 * the view, and after every edit afterTextChanged strips the old spans and rescans the whole text,
 * so the styling follows each change. The style, the listener and the extra tag characters are
 * fixed at creation, and the helper serves one view at a time.
 */
package com.priverio.ui.utilities.tags;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles every "#tag" in a text view with a text appearance, keeping the styling up to date as the
 * text changes. Letters, digits, '_' and the additional characters make up a tag. With a click
 * listener, a tapped tag is reported to it (without its '#').
 */
public class SBHashTagHelper {

    /** Told when a styled tag is clicked. */
    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {
        private Creator() {
        }

        public static SBHashTagHelper create(Context context, @StyleRes int hashTagStyle,
                                             String[] additionalHashTagChars,
                                             OnHashTagClickListener listener) {
            return new SBHashTagHelper(context, hashTagStyle, additionalHashTagChars, listener);
        }
    }

    private final Context mContext;
    private final int mHashTagStyle;
    /**
     * Filled once by the constructor with one entry per character, so {"-.", "&"} gives '-', '.'
     * and '&'; duplicates do no harm to the contains check.
     */
    private final List<Character> mAdditionalHashTagChars = new ArrayList<>();
    private final OnHashTagClickListener mListener;
    private TextView mTextView;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setColorsToAllHashTags(s);
        }
    };

    private SBHashTagHelper(Context context, int hashTagStyle, String[] additionalHashTagChars,
                            OnHashTagClickListener listener) {
        mContext = context;
        mHashTagStyle = hashTagStyle;
        mListener = listener;
        if (additionalHashTagChars != null) {
            for (String chars : additionalHashTagChars) {
                for (char c : chars.toCharArray()) mAdditionalHashTagChars.add(c);
            }
        }
    }

    /**
     * Styles the view's current tags and keeps styling them as its text changes.
     */
    public void handle(TextView textView) {
        // Detaching from the previous view first means this helper's watcher restyles only the
        // view it now handles.
        if (mTextView != null) {
            mTextView.removeTextChangedListener(mTextWatcher);
        }
        mTextView = textView;
        textView.addTextChangedListener(mTextWatcher);
        // A ClickableSpan receives taps only under LinkMovementMethod, so it is set only when
        // click spans will be added.
        if (mListener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Setting the text again as SPANNABLE makes getText return a Spannable; otherwise
        // setColorsToAllHashTags would stop at its instanceof check and style nothing.
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        setColorsToAllHashTags(textView.getText());
    }

    private void setColorsToAllHashTags(CharSequence text) {
        if (!(text instanceof Spannable)) return;
        Spannable spannable = (Spannable) text;
        // Every TextAppearanceSpan and TagClickSpan in the text goes, not only those this helper
        // added, so the rescan never stacks a second span on an unchanged tag.
        for (TextAppearanceSpan span : spannable.getSpans(0, spannable.length(), TextAppearanceSpan.class)) {
            spannable.removeSpan(span);
        }
        for (TagClickSpan span : spannable.getSpans(0, spannable.length(), TagClickSpan.class)) {
            spannable.removeSpan(span);
        }
        int index = 0;
        // The last character is never examined, since a '#' there has nothing after it to make a
        // tag.
        while (index < text.length() - 1) {
            if (text.charAt(index) == '#') {
                // Worked case: in "Lunch #team_1 now" the '#' is at 6 and end stops at the space
                // at 13, so 6..13 is styled and the listener would get "team_1".
                int end = index + 1;
                while (end < text.length() && isTagChar(text.charAt(end))) end++;
                // A '#' followed by a non-tag character gets no span; in "##a" the first '#' is
                // skipped, and scanning resumes at the second, which makes the tag "a".
                if (end > index + 1) {
                    spannable.setSpan(new TextAppearanceSpan(mContext, mHashTagStyle), index, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (mListener != null) {
                        spannable.setSpan(new TagClickSpan(text.subSequence(index + 1, end).toString()),
                                index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Jumping to end skips the tag's own characters; after a lone '#' end is index +
                // 1, so nothing is skipped.
                index = end;
            } else {
                index++;
            }
        }
    }

    private boolean isTagChar(char c) {
        // Character.isLetterOrDigit accepts letters and digits of any script, not only ASCII.
        return Character.isLetterOrDigit(c) || c == '_' || mAdditionalHashTagChars.contains(c);
    }

    /** Reports a tap on one tag to the listener; the tag keeps its text appearance. */
    private final class TagClickSpan extends ClickableSpan {
        private final String mHashTag;

        TagClickSpan(String hashTag) {
            mHashTag = hashTag;
        }

        @Override
        public void onClick(View widget) {
            mListener.onHashTagClicked(mHashTag);
        }

        /**
         * Left empty so the click span neither underlines nor recolors the tag.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
