/*
 * Shows a folder icon as a radio button that swaps between a selected and an unselected layered
 * drawable and tints a small circle layer in each. Each constructor sets a red default and calls
 * init, which loads and mutates both drawables, applies the sb__color attribute or red, and leaves
 * the view checked. setChecked keeps the shown drawable in step with the checked state. setColor
 * tints both circle layers, so the color holds across state changes.
 */
package com.priverio.ui.folders.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.priverio.ui.R;

public class SBFolderSelectorView extends AppCompatRadioButton {

    /**
     * Each color field is the disSmallColoredCircle layer of the matching mutated drawable, so
     * tinting it changes what setChecked later shows.
     */
    private Drawable mNotSelectedColorDrawable,
            mNotSelectedDrawable,
            mSelectedColorDrawable,
            mSelectedDrawable;

    private int mColor;


    public SBFolderSelectorView(Context context) {
        super(context);
        mColor = 0xffff0000;
        // init has not run yet, so this call sets a null button drawable; the final drawable comes
        // from init's setChecked(true).
        this.setChecked(false);
        this.setClickable(true);
        init(null);
    }

    public SBFolderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = 0xffff0000;
        this.setChecked(false);
        this.setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sb__sb_folder_selector_view);
        init(a);
    }

    public SBFolderSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mColor = 0xffff0000;
        this.setChecked(false);
        this.setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sb__sb_folder_selector_view, defStyle, 0);
        init(a);
    }

    private void init(TypedArray a) {
        // mutate() gives this view its own drawable state, so its color filter does not change
        // other users of the same resource.
        LayerDrawable drawable = (LayerDrawable)getResources().getDrawable(R.drawable.sb__folder_icon_selected_40).mutate();
        Drawable colorDrawable = drawable.findDrawableByLayerId(R.id.disSmallColoredCircle);
        mSelectedDrawable = drawable;
        mSelectedColorDrawable = colorDrawable;

        drawable = (LayerDrawable)getResources().getDrawable(R.drawable.sb__folder_icon_40).mutate();
        colorDrawable = drawable.findDrawableByLayerId(R.id.disSmallColoredCircle);
        mNotSelectedDrawable = drawable;
        mNotSelectedColorDrawable = colorDrawable;

        // Red, as in the constructors, is used when no sb__color attribute is set.
        int color = Color.RED;
        if(a != null)
            color = a.getColor(R.styleable.sb__sb_folder_selector_view_sb__color, Color.RED);
        this.setColor(color);
        this.setChecked(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The state flips once per completed touch, before the normal dispatch handles it.
        if(ev.getAction() == MotionEvent.ACTION_UP)
            this.toggle();
        return super.dispatchTouchEvent(ev);
    }

    public int getColor() {
        return mColor;
    }

    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        setButtonDrawable(isChecked ? mSelectedDrawable : mNotSelectedDrawable);
    }

    /**
     * SRC_ATOP colors only the circle layer's own pixels; both layers get the same color, so
     * toggling never shows a stale one.
     */
    public void setColor(int c) {
        mColor = c;
        mNotSelectedColorDrawable.setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
        mSelectedColorDrawable.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
    }
}
