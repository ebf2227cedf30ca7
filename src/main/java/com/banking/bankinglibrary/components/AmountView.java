/*
 * Text view that shrinks its text size so the current text fits across its width. fitTextToWidth
 * measures with a private copy of the view's paint and is called from onMeasure, onSizeChanged and
 * onTextChanged. The text size read at construction is the ceiling each fit starts from. A custom
 * typeface from the XML attributes or the text appearance is applied when one is found.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.banking.helpers.BankingHelper;

public class AmountView extends TextView
{
    public Context context;
    public TextPaint textPaint;
    public float originalTextSize;

    public AmountView(Context context)
    {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public AmountView(Context context, AttributeSet attributeSet, int i)
    {
        super(context, attributeSet, i);
        this.context = context;

        // Trial sizes are measured on this copy so they never touch the drawn paint.
        // originalTextSize is read once here, and later setTextSize calls do not change it.
        textPaint = new TextPaint(getPaint());
        originalTextSize = getTextSize();

        if (null != attributeSet) {
            setTypeFace(attributeSet);
        }
    }

    private void setTypeFace(AttributeSet attributeSet) {
        Typeface typeface = BankingHelper.readCustomTypeface(context, attributeSet);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public final void fitTextToWidth(String text, int width) {
        // After padding, a width of 4 px or less leaves the size unchanged.
        if (width > 0 && !TextUtils.isEmpty(text)) {
            int ellipsisWidth = 4;
            int adjustedWidth = width - getPaddingLeft() - getPaddingRight();
            if (adjustedWidth <= ellipsisWidth) {
                return;
            }
            // Copying the live paint again picks up the current typeface before measuring.
            textPaint.set(getPaint());
            textPaint.setTextSize(originalTextSize);
            if (textPaint.measureText(text) <= adjustedWidth) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                return;
            }
            // Binary search for the largest text size that fits the width
            float minTestSize = (float) ellipsisWidth;
            float maxTestSize = originalTextSize;
            // Example with an original size of 40 px and text that is too wide: the search tries
            // 22, then 31 or 13, and so on until the range is within 0.5 px. minTestSize is then
            // the last size measured narrower than the width, or 4 if none was.
            while (maxTestSize - minTestSize > 0.5f) {
                float testSize = (minTestSize + maxTestSize) / 2.0f;
                textPaint.setTextSize(testSize);
                if (textPaint.measureText(text) >= adjustedWidth) {
                    maxTestSize = testSize;
                } else {
                    minTestSize = testSize;
                }
            }
            setGravity(getGravity());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTestSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec size in any measure mode, while the height comes from
        // super's measurement.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        fitTextToWidth(getText().toString(), measuredWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // Before layout getWidth is 0, so fitting waits for onSizeChanged or onMeasure.
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    public void setTextAppearance(Context context, int textAppearanceId) {
        super.setTextAppearance(context, textAppearanceId);
        // The typeface is loaded with the context kept at construction, not the argument.
        Typeface typeface = BankingHelper.loadRobotoTypeface(this.context, textAppearanceId);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
