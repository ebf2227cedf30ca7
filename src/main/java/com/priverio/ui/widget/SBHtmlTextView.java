/*
 * Parses text as HTML markup, both at construction and through setHtmlText.
 */
package com.priverio.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that renders its text as HTML.
 */
public class SBHtmlTextView extends AppCompatTextView {

    public SBHtmlTextView(final Context context) {
        super(context);
        init();
    }

    public SBHtmlTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SBHtmlTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so text given in the layout is parsed once. Plain setText calls
     * afterwards are shown as given, with no parsing.
     */
    public void init() {
        String unicode = getText().toString();
        setText(Html.fromHtml(unicode));
    }

    /**
     * Use this instead of setText whenever new HTML must be rendered.
     */
    public void setHtmlText(final String text) {
        setText(Html.fromHtml(text));
    }
}
