/*
 * Progress bar whose indeterminate drawable is tinted with a color from the sb__tintColor
 * attribute, falling back to the theme's sb__actionForeground color. The constructors that take
 * attributes read the color and apply it through setTintColor, which callers can also use
 * directly.
 */
package com.priverio.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.priverio.ui.R;
import com.priverio.ui.utilities.ThemeUtils;

/**
 * An extension of the {@link ProgressBar} class to allow for a tinting of the
 * color by using a defined xml color attribute named sb__tintColor
 */
public class SBProgressBar extends ProgressBar {
    /**
     * No attributes are read here, so no tint is applied unless setTintColor is called later.
     */
    public SBProgressBar(Context context) {
        super(context);
    }

    public SBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SBProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Skipped in edit mode. The styled attributes are recycled in finally, so they are released
     * even if resolving the fallback color throws.
     */
    private void init(Context c, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        int tintColor = 0;
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.sb__sb_progress_bar, 0, 0);
        try {
            tintColor = a.getColor(R.styleable.sb__sb_progress_bar_sb__tintColor, getResources().getColor(ThemeUtils.getThemedResource(c, R.attr.sb__actionForeground)));
        } finally {
            a.recycle();
        }
        setTintColor(tintColor);
    }

    /**
     * Only the indeterminate drawable is tinted; a null drawable is skipped. SRC_ATOP keeps the
     * drawable's shape and alpha while replacing its color, and invalidate redraws with the new
     * filter.
     */
    public void setTintColor(int tintColor) {
        Drawable d = getIndeterminateDrawable();
        if (d != null) {
            d.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();
    }
}
