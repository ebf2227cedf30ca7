/*
 * A switch whose setChecked override does nothing, so its checked state changes only through
 * setCheckedReal, which calls the parent's setChecked and then redraws.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.bankinglibrary.R;

public class ConditionalCheckedSwitch extends Switch {
    public ConditionalCheckedSwitch(Context context) {
        this(context, null);
    }

    public ConditionalCheckedSwitch(Context context, AttributeSet attrs) {
        // Falls back to the library's switchStyle_di attribute for default styling.
        this(context, attrs, R.attr.switchStyle_di);
    }

    public ConditionalCheckedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Do nothing
    }

    public void setCheckedReal(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
