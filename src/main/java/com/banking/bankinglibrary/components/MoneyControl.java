/*
 * Amount entry field that treats typed digits as cents: the digits entered so far are kept in
 * rawDigits and shown with the last two after the point. Each text change posts message 10 to
 * handler. The handler then runs updateAmount on the current text, which compares it with
 * displayedAmount, works out what was added or deleted, rewrites the text and moves the cursor to
 * the end. That setText fires the watcher again, but the second pass returns early because the
 * text then equals displayedAmount. setAmount replays a stored amount one digit at a time through
 * applyNextDigit and updateAmount.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.ActionCallback;
import app.callbacks.ValidationCallback;
import app.ui.widget.AmountInputFilter;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers.BankingHelper;
import app.util.EditTextUtils;

/**
 * setup registers this view as its own text watcher, key listener and editor-action listener.
 */
public class MoneyControl extends AppCompatEditText implements TextWatcher, View.OnKeyListener,
        View.OnLongClickListener, TextView.OnEditorActionListener {
    public static final int ZERO = 0;
    /**
     * n if n number of digits are entered while input
     */
    public int digitCount;
    /**
     * Digits queued by setAmount; applyNextDigit feeds them into updateAmount one at a time, and
     * they stay set after the replay ends.
     */
    public char[] digits;

    /**
     * Index into digits of the digit last fed in; updateAmount advances it only while it is below
     * digits.length - 1, so the replay stops after the last digit.
     */
    public int digitIndex;
    /** Holds information about what previous digits are currently in editbox *
     */
    public String rawDigits = "";
    
    /**
     * When set and its isValid returns true, a Back or Enter key is consumed in onKeyPreIme before
     * the keyboard acts on it.
     */
    public ValidationCallback keyBoardDismissListener;

    /**
     * Called on a D-pad center press in place of the normal key handling.
     */
    public ActionCallback viewTouchListener;

    /**
     * Text last written by updateAmount, used to tell a user edit from the field's own rewrite;
     * updateAmount holds it without the point while working out a new value.
     */
    public String displayedAmount = "0.00";
    /**
     * Runs updateAmount on whatever text the field holds when the message is handled;
     * afterTextChanged posts what=10 only if none is pending, so several quick edits lead to one
     * pass.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateAmount(getText().toString());
        }
    };

    /**
     * Assigned in setup; used to get the input method service and custom typefaces.
     */
    public Context context;

    /**
     * setup must run before setTypeFace, because setTypeFace reads the context field that setup
     * assigns.
     */
    public MoneyControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
        setTypeFace(attrs);
    }

    public MoneyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
        setTypeFace(attrs);
    }

    /**
     * No attribute set, so no custom typeface is read.
     */
    public MoneyControl(Context context) {
        super(context);
        setup(context);
    }

    /**
     * Skipped in the layout editor; the default typeface stays when BankingHelper returns null.
     */
    private void setTypeFace(AttributeSet attr) {
        if (!isInEditMode()) {
            Typeface typeface = BankingHelper.readCustomTypeface(context, attr);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    /**
     * Adds newly typed digits to rawDigits through EditTextUtils.concat and returns rawDigits with
     * two decimals. Input whose last character is not a digit adds nothing. One leading zero is
     * dropped and a lone 0 empties rawDigits, so zeros do not pile up in front.
     */
    public final String formatAmount(String amount) {
        if (Character.isDigit(amount.length() > 0 ? amount.charAt(amount.length() - 1) : '\0')) {
            rawDigits = EditTextUtils.concat(new StringBuilder(), rawDigits, amount).toString();
        } else {
            rawDigits = EditTextUtils.concat(new StringBuilder(), rawDigits, "").toString();
        }
        if (rawDigits.length() > 1) {
            if (rawDigits.charAt(0) == '0') {
                rawDigits = rawDigits.substring(1);
            }
        }
        if (rawDigits.equalsIgnoreCase("0")) {
            rawDigits = "";
        }
        String formattedAmount;
        // Short digit strings are padded: none gives 0.00, one digit d gives 0.0d, two digits give
        // 0.dd.
        if (rawDigits.length() == 0) {
            formattedAmount = "0.00";
        } else if (rawDigits.length() == 1) {
            formattedAmount = EditTextUtils.newBuilder("0.0").append(rawDigits).toString();
        } else if (rawDigits.length() == 2) {
            formattedAmount = EditTextUtils.newBuilder("0.").append(rawDigits).toString();
        } else if (rawDigits.length() == 3) {
            // Three digits: EditTextUtils.appendSubstring writes the first digit with the point,
            // then the last two digits follow.
            StringBuilder decimalBuilder = new StringBuilder();
            EditTextUtils.appendSubstring(rawDigits, ZERO, 1, decimalBuilder, ".");
            formattedAmount = decimalBuilder.append(rawDigits.substring(1, rawDigits.length())).toString();
        } else {
            // Four or more digits: the point goes before the last two, so 12345 becomes 123 and
            // 45, shown as 123.45.
            formattedAmount = rawDigits.substring(0, rawDigits.length() - 2) + "."
                    + rawDigits.substring(rawDigits.length() - 2, rawDigits.length());
        }
        return formattedAmount;
    }

    /**
     * The rewrite is deferred to handler rather than done inside the watcher callback.
     */
    public void afterTextChanged(final Editable editable) {
        if (!handler.hasMessages(10)) {
            handler.sendEmptyMessage(10);
        }
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * Reports the event as handled without adding any text to it.
     */
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return true;
    }

    /**
     * Returning false without calling super drops every touch, so the field cannot be tapped to
     * move the cursor or to take focus.
     */
    public boolean dispatchTouchEvent(final MotionEvent event) {
        return false;
    }

    public boolean onLongClick(final View view) {
        return false;
    }

    /**
     * Clears the digit state but leaves the shown text alone; setAmount calls it before replaying
     * digits.
     */
    public void reset() {
        rawDigits = "";
        displayedAmount = "0.00";
    }

    /**
     * This method will be called in {@link TextWatcher#afterTextChanged(Editable)} <p>
     *
     * @param amount New amount after pressing keypad buttons is updated in edit box
     *               <p>
     *
     */
    public final void updateAmount(String amount) {
        // 0.00 is the empty state; setAmount writes it for an empty amount, and the watcher pass
        // that follows stops here.
        if (amount.equals("0.00")) {
            return;
        }
        String amountText = amount;
        amountText = amountText.replace(" ", "");
        // Equal to the last written text means this pass came from updateAmount's own setText, so
        // nothing changes.
        if(amountText !=null && amountText.equalsIgnoreCase(displayedAmount)){
            return;
        }else if(getSelectionStart()<getText().length()){
            setText(displayedAmount);
            setSelection(displayedAmount.length());
            return;
        }else{
            // From here both values are compared as bare digits, e.g. 1.23 as 123.
            amountText = amountText.replace(".", "");
            digitCount = amountText.length();
            displayedAmount = displayedAmount.replace(".", "");
            // Fewer digits than before means a deletion: the remaining digits become rawDigits and
            // are formatted again. Deleting the last character of 123.45 leaves 1234, shown as
            // 12.34.
            if(displayedAmount != null && displayedAmount.length()>digitCount){
                if(amountText.length()>0){
                    if(getSelectionStart()<getText().length()){
                        setSelection(displayedAmount.length());
                    }else{
                        rawDigits=amountText;
                        // A remaining 0 or 00 resets to 0.00 with no stored digits.
                        if(rawDigits.equalsIgnoreCase("00") || rawDigits.equalsIgnoreCase("0")){
                            rawDigits="";
                            amountText="0.00";
                        }else if(rawDigits.length() == 1){
                            amountText = EditTextUtils.newBuilder("0.0").append(rawDigits).toString();
                        }else if(rawDigits.length() == 2){
                            amountText = EditTextUtils.newBuilder("0.").append(rawDigits).toString();
                        }else if(rawDigits.length() == 3){
                            StringBuilder decimalBuilder = new StringBuilder();
                            EditTextUtils.appendSubstring(rawDigits, ZERO, 1, decimalBuilder, ".");
                            amountText =decimalBuilder.append(rawDigits.substring(1, rawDigits.length())).toString();
                        }else{
                            amountText = rawDigits.substring(0, rawDigits.length() - 2) + "."
                                    + rawDigits.substring(rawDigits.length() - 2, rawDigits.length());
                        }
                    }
                }else {
                    // Every digit was deleted.
                    amountText = "0.00";
                    rawDigits = "";
                }
            }else if(displayedAmount !=null && !displayedAmount.equals("0.00".replace(".", ""))){
                amountText= amountText.replace(displayedAmount,"");
                amountText = formatAmount(amountText);
            }else{
                // Previous value was 0.00, so stored digits are cleared and the whole new text
                // goes to formatAmount, which drops one leading zero.
                if(displayedAmount.equals("0.00".replace(".", ""))) {
                    rawDigits="";
                }
                amountText = formatAmount(amountText);
            }
            // This setText fires afterTextChanged again; that pass stops at the displayedAmount
            // check.
            setText(amountText);
            setSelection(getText().length());
            displayedAmount = amountText;
        }
        // While setAmount's digits are being replayed, each finished update feeds in the next
        // digit. The early returns above skip this step.
        if (digits != null && digitIndex < digits.length - 1) {
            digitIndex++;
            applyNextDigit();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo attr) {
        // Wraps the keyboard connection so a one-character backspace arrives as DEL key events.
        return new BackspaceInputConnection(super.onCreateInputConnection(attr), true);
    }

    /**
     * Hides the soft keyboard on Enter. Editor actions can arrive with a null event; then
     * getKeyCode throws and the catch hides the keyboard too. Returns false so default action
     * handling still runs.
     */
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindowToken(), ZERO);
            }
        } catch (final Exception ex) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), ZERO);
        }
        return false;
    }

    /**
     * Moves the cursor to the end on every key, which keeps typed keys out of updateAmount's
     * restore branch; returns false so the key is still processed.
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        setSelection(getText().toString().length());
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewTouchListener != null && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            viewTouchListener.onAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back or Enter is swallowed before the keyboard sees it when keyBoardDismissListener
        // reports valid; otherwise default handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (keyBoardDismissListener != null) {
                if (keyBoardDismissListener.isValid()) {
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    /**
     * Shows a stored amount by replaying its digits as if typed. AmountFormatter first brings it
     * to two decimals; on NumberFormatException the message is logged and the string is used as
     * given.
     */
    public void setAmount(String amount) {
        try {
            amount = AmountFormatter.formatAmountTwoDecimals(amount);
        } catch (NumberFormatException e) {
            AppUtils.logMessage("MoneyControl set Amount", e.getMessage());
        }
        reset();
        // Points are removed so each digit can be fed in order; 12.50 gives 1, 2, 5, 0.
        String amountDigits = amount.replace(".", "").trim();
        setSelection(getText().toString().length());
        digits = amountDigits.toCharArray();
        digitIndex = ZERO;
        // An empty amount writes 0.00 directly; otherwise the first digit starts the chain that
        // updateAmount continues.
        if (digits.length > ZERO) {
            applyNextDigit();
        } else {
            setText("0.00");
            setSelection(getText().length());
        }
    }

    /**
     * Used to apply digit to editbox and update the amount
     */
    public final void applyNextDigit() {
        if (digitIndex == ZERO) {
            // The first digit is appended to 0.00, the same text as typing it at the end of an
            // empty field; later digits are appended to the current text.
            updateAmount(EditTextUtils.newBuilder("0.00").append(digits[digitIndex]).toString());
        } else {
            updateAmount(getText().toString() + digits[digitIndex]);
        }
    }

    public void setKeyBoardDismissListener(ValidationCallback value) {
        keyBoardDismissListener = value;
    }

    public ValidationCallback getKeyBoardDismissListener() {
        return keyBoardDismissListener;
    }

    public void setViewTouchListener(ActionCallback listener) {
        viewTouchListener = listener;
    }

    public ActionCallback getViewTouchListener() {
        return viewTouchListener;
    }

    /**
     * Also applies the typeface BankingHelper finds for the appearance resource, if any.
     */
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        Typeface typeface = BankingHelper.loadRobotoTypeface(this.context, resid);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public final void setup(Context context) {
        // Keys are limited to the ten digits, with the phone keypad as input type.
        NumberKeyListener digitsListener = new NumberKeyListener() {
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            protected char[] getAcceptedChars() {
                char[] acceptedChars = new char[]{'1', '2', '3',
                        '4', '5', '6', '7', '8', '9', '0'};
                return acceptedChars;
            }
        };

        setKeyListener(digitsListener);

        addTextChangedListener(this);

        setOnKeyListener(this);

        setOnEditorActionListener(this);
        this.context = context;
    }

    /**
     * Replaces any existing filters with one AmountInputFilter for the given bounds.
     */
    public void setMinMaxFilter(String minvalue, String maxvalue){
    	InputFilter[] filter = new InputFilter[]{new AmountInputFilter(minvalue, maxvalue)};
    	setFilters(filter);
    }

    /**
     * Turns a single-character backward delete from the soft keyboard into DEL key events.
     */
    public class BackspaceInputConnection extends InputConnectionWrapper {

        public BackspaceInputConnection(InputConnection target,
                                        boolean verbose) {
            super(target, verbose);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-character delete before the cursor is converted, so it reaches the view's
            // key handling, including onKey. Returns true only when both events are sent; if the
            // down event fails, the up event is not sent.
            if (beforeLength == 1 && afterLength == ZERO) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }
}
