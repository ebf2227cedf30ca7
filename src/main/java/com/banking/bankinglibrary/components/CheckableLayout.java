/*
 * A LinearLayout that adds android's state_checked to its drawable state while checked, so
 * state-list backgrounds and drawables inside it can react to setChecked.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.checkable.Checkable;

public class CheckableLayout extends LinearLayout implements Checkable {
    public boolean checked = false;

    public final static int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into the
        // spare room of this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only on a real change, so repeated calls with the same
        // value cost nothing.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
}
