/*
 * Applies one of three tint schemes to an AppCompatButton and keeps its text color in step with
 * its enabled state. initAttributes reads a style index from the ifsButtonStyle XML attribute and
 * stores it in buttonStyle. setButtonStyle then builds a ColorStateList for the background from
 * that style and finishes with updateTextColor. setEnabled re-runs setButtonStyle with the stored
 * style, so enabling or disabling swaps the text between the preference color and the disabled
 * color. Subclasses change the text behaviour by overriding updateTextColor.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;

/**
 * Button custom view
 */
public class IFSButton extends AppCompatButton {

    /**
     * customized button style
     */
    public ButtonStyle buttonStyle;

    /**
     * Constructor
     *
     * @param context context
     */
    public IFSButton(Context context) {
        super(context);
        // With no attributes, buttonStyle stays null, so setButtonStyle applies no tint and leaves
        // the text color as the base button set it.
        initAttributes(context, null, 0);
    }

    /**
     * Constructor
     *
     * @param context      context
     * @param attrs        Attribute set
     * @param defStyleAttr defined style
     */
    public IFSButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public IFSButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Reads the style index from attrs, defaulting to 0 (PRIMARY), and uses it as an ordinal into
     * ButtonStyle.values(), so reordering the enum changes which style an XML value selects. The
     * TypedArray is recycled right after the read because obtainStyledAttributes hands out pooled
     * arrays. With null attrs the field is left alone, and whatever buttonStyle already holds is
     * applied.
     */
    public void initAttributes(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.IFSButton);
            int index = typedArray.getInt(R.styleable.IFSButton_ifsButtonStyle, 0);
            buttonStyle = ButtonStyle.values()[index];
            typedArray.recycle();
        }

        setButtonStyle(buttonStyle);
    }

    /**
     * Uses the given color only while enabled; a disabled button gets disabled_btn_text whatever
     * the argument is.
     */
    public void updateTextColor(int color) {
        if (isEnabled()) {
            setTextColor(color);
        } else {
            setTextColor(AppUtils.getColor(R.color.disabled_btn_text));
        }
    }


    public void setButtonStyle(ButtonStyle style) {
        // Text color comes from the stored "button_text_color" preference, falling back to the
        // button_text_color resource value; a null style returns after this read without touching
        // tint or text.
        int color = PreferenceUtils.getInt("button_text_color", AppUtils.getInteger(R.color.button_text_color));
        if (style != null) {
            switch (style) {
                case PRIMARY:
                    // ColorStateList uses the first state set that matches, so focused wins over
                    // pressed, pressed wins over disabled, and the empty set at the end is the
                    // default for all other states; colors pair with these sets by position.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{}
                    };

                    // PRIMARY uses BankingUtils.getButtonColor() as the base, that color passed
                    // through CommonUtils.shadeColor with 32 when pressed, and
                    // tertiary_button_background when disabled.
                    int[] colors = new int[]{
                            BankingUtils.getButtonColor(),
                            CommonUtils.shadeColor(BankingUtils.getButtonColor(), 32),
                            AppUtils.getColor(R.color.tertiary_button_background),
                            BankingUtils.getButtonColor()
                    };

                    ColorStateList myList = new ColorStateList(states, colors);
                    setBackgroundTintList(myList);
                    updateTextColor(color);
                    break;
                case SECONDARY:
                    states = new int[][]{
                            new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{}
                    };

                    // SECONDARY has the same layout, with secondary_button_background as the base
                    // and tertiary_button_background when disabled.
                    colors = new int[]{
                            AppUtils.getColor(R.color.secondary_button_background),
                            CommonUtils.shadeColor(AppUtils.getColor(R.color.secondary_button_background), 32),
                            AppUtils.getColor(R.color.tertiary_button_background),
                            AppUtils.getColor(R.color.secondary_button_background)
                    };

                    myList = new ColorStateList(states, colors);
                    setBackgroundTintList(myList);
                    updateTextColor(color);
                    break;

                case TERTIARY:
                    states = new int[][]{new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_pressed},
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{}
                    };

                    // TERTIARY uses tertiary_button_background as the base and lightest_grey when
                    // disabled.
                    colors = new int[]{AppUtils.getColor(R.color.tertiary_button_background),
                            CommonUtils.shadeColor(AppUtils.getColor(R.color.tertiary_button_background), 32),
                            AppUtils.getColor(R.color.lightest_grey),
                            AppUtils.getColor(R.color.tertiary_button_background),
                    };

                    myList = new ColorStateList(states, colors);
                    setBackgroundTintList(myList);
                    updateTextColor(color);
                    break;

            }

        }
    }

    // this is called for enable and disable button
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Re-applying the style after the enabled flag changes is what switches the text to or
        // from disabled_btn_text, since updateTextColor checks isEnabled().
        setButtonStyle(buttonStyle);
    }

    public enum ButtonStyle {
        PRIMARY,
        SECONDARY,
        TERTIARY;
    }
}
