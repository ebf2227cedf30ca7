/*
 * An IFSButton that keeps the style-driven background tint but ignores the preference text color.
 * While enabled it re-applies its current text color, and while disabled it uses
 * disabled_btn_text. Each constructor runs the IFSButton constructor, which already calls
 * initAttributes, then calls initAttributes again with the same arguments.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

/**
 * Class for button with customizable backgrounds and fixed text color
 */
public class IFSFixedTextColorButton extends IFSButton {
    public IFSFixedTextColorButton(Context context) {
        super(context);
        super.initAttributes(context, null, 0);
    }

    public IFSFixedTextColorButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.initAttributes(context, attrs, 0);
    }

    public IFSFixedTextColorButton(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super.initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void updateTextColor(int color) {
        if(isEnabled())
        {
            // The argument is ignored; setting the current color back keeps whatever text color
            // the view already has.
            setTextColor(getCurrentTextColor());
        }
        else
        {
            setTextColor(AppUtils.getColor(R.color.disabled_btn_text));
        }
    }
}
