/*
 * Phone number field that, while formattingRequired is true, rewrites its text as (212) 555-1234,
 * or 1(212) 555-1234 when the number starts with 1, capping the length at 14 or 15 characters to
 * fit. Each text change posts message 10 to handler, which updates clearButton and calls
 * formatAndSet. formatAndSet's own setText triggers another pass that stops because the text then
 * equals formattedNumber. formattedNumber and maxLength are static, so every instance shares them.
 * setFormattingRequired switches the accepted keys and formats or strips the current text, using
 * getOriginalString to get back to digits.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;

import app.banking.helpers.BankingHelper;

public class PhoneNumberEditText extends AppCompatEditText implements TextWatcher, View.OnTouchListener {
    /**
     * Keys accepted while formatting is on: digits plus the parentheses and dash the formatter
     * inserts.
     */
    public static final char[] formattingChars = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', ')', '(', '-'};
    public static final char[] DIGITS = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    /**
     * Last text written by formatAndSet; being static, it is shared by every instance and compared
     * against whichever field is reformatting.
     */
    public static String formattedNumber = "";
    /**
     * 14 fits (212) 555-1234, 15 the same with a leading 1; setLength updates it.
     */
    public static int maxLength = 14;
    /**
     * Runs after the text change completes, updating the clear button and reformatting the text as
     * it stands then.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateClearButton();
            PhoneNumberEditText.formatAndSet(PhoneNumberEditText.this, PhoneNumberEditText.this.getText().toString());
        }
    };
    public ImageButton clearButton;
    public boolean formattingRequired;

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typefaceObj = BankingHelper.readCustomTypeface(context, attrs);
        if (typefaceObj != null) {
            this.setTypeface(typefaceObj);
        }
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typefaceObj = BankingHelper.readCustomTypeface(context, attrs);
        if (typefaceObj != null) {
            this.setTypeface(typefaceObj);
        }
        init();
    }

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }


    /**
     * Skips text it wrote itself. A value shorter than the last formatted text is a deletion: it
     * is kept as typed while the cursor is at the end, so a deleted dash or parenthesis is not put
     * back at once, and reformatted otherwise. Any other value is reformatted.
     */
    public static void formatAndSet(PhoneNumberEditText p, String value) {
        if (value == null || value.equalsIgnoreCase(formattedNumber)) {
            return;
        }
        if (formattedNumber != null && formattedNumber.length() > value.length()) {

            if (p.getSelectionEnd() != value.length()) {
                formattedNumber = p.formatNumber(value);
            } else {
                formattedNumber = value;
            }
        } else {
            formattedNumber = p.formatNumber(value);
        }

        // The limit is picked from the value before the text is set, so the filter fits the
        // formatted length.
        p.setLength(value);
        p.setText(formattedNumber);
        p.setSelection(p.getText().toString().length());
    }

    private void setLength(String value) {
        if (TextUtils.isEmpty(value) || !value.startsWith("1")) {
            maxLength = 14;
        } else {
            maxLength = 15;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

    }

    /**
     * Formatting only happens while formattingRequired is on; at most one message is pending at a
     * time.
     */
    public void afterTextChanged(final Editable editable) {
        if (formattingRequired) {
            if (!handler.hasMessages(10)) {
                handler.sendEmptyMessage(10);
            }
        }
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    /**
     * This method formats the phone number
     *
     * @param value - Raw text from edit box
     * @return - Formatted phone number will be returned here.
     */
    public final String formatNumber(final String value) {
        String tempStr = value;
        tempStr = tempStr.replace("(", "");
        tempStr = tempStr.replace(")", "");
        tempStr = tempStr.replace("-", "");
        tempStr = tempStr.replace(" ", "");
        tempStr = tempStr.replace("*", "");
        tempStr = tempStr.replace("#", "");
        tempStr = tempStr.replace(",", "");
        tempStr = tempStr.replace(".", "");
        tempStr = tempStr.replace("+", "");
        tempStr = tempStr.replace("$", "");
        final StringBuilder sb = new StringBuilder(tempStr);

        // A leading 1, tested on the value before stripping, stays outside the parentheses and
        // shifts every insert point by one.
        int digitAdding = value.startsWith("1") ? 1 : 0;

        // Insert points follow the digit count: for 2125551234, ( goes at 0, ) and a space after
        // the third digit, a dash after the sixth, giving (212) 555-1234. Shorter input gets only
        // the marks it has reached, so 2125 becomes (212) 5.
        for (int i = digitAdding; i < tempStr.length(); i++) {
            if (i == digitAdding) {
                sb.insert(i, "(");
            } else if (i == digitAdding + 3) {
                sb.insert(digitAdding + 4, ") ");
            } else if (i == digitAdding + 6) {
                sb.insert(digitAdding + 9, "-");
            }
        }
        tempStr = sb.toString();
        return tempStr;
    }

    /**
     * Applies a length filter for the current shared maxLength.
     */
    public final void init() {
        setOnTouchListener(this);
        addTextChangedListener(this);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public final void updateClearButton() {
        if (clearButton != null) {
            if (this.getText().toString() != null
                    && this.getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes parentheses, dashes and spaces; text of one character or none is returned unchanged.
     */
    public String getOriginalString() {
        String originalString = this.getText().toString();
        if (originalString.length() > 1) {
            originalString = originalString.replace("(", "");
            originalString = originalString.replace(")", "");
            originalString = originalString.replace("-", "");
            originalString = originalString.replace(" ", "");
            if (originalString.length() > maxLength) {
                originalString = originalString.substring(1,
                        originalString.length());
            }
        }
        return originalString;
    }

    /**
     * Text containing an x is cleared on the first touch, and formattedNumber is reset so the next
     * value is not taken as already formatted. Returns false so normal touch handling continues.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getText().toString().contains("x")) {
                this.setText("");
                formattedNumber = "";
            }
        }
        return false;
    }

    public void setClearButton(ImageButton clearButton) {
        this.clearButton = clearButton;
        updateClearButton();
    }

    /**
     * The setText calls here fire afterTextChanged, which only reformats while the flag is on.
     */
    public void setFormattingRequired(boolean value) {
        formattingRequired = value;
        if (value) {
            DialerKeyListener formattedDigitsListener = new DialerKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return formattingChars;
                }
            };

            this.setKeyListener(formattedDigitsListener);
            this.setText(formatNumber(this.getOriginalString()));
        } else {
            DialerKeyListener normalDigitsListener = new DialerKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return DIGITS;
                }
            };
            this.setKeyListener(normalDigitsListener);
            this.setText(this.getOriginalString());
        }
    }


    /**
     * Applies the typeface BankingHelper finds for the appearance resource, if any.
     */
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        Typeface typeface = BankingHelper.loadRobotoTypeface(context, resid);
        if (typeface != null) {
            this.setTypeface(typeface);
        }
    }

}
