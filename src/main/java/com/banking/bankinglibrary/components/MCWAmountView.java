/*
 * A withdrawal-amount picker with six preset dollar buttons and an optional free-entry editor,
 * capped by the withdrawal maximum read from the user configuration at construction.
 * onFinishInflate sets up the editor, hides the presets and controls the maximum disallows, and
 * attaches the click listeners. AmountButtonListener toggles a preset and closes the editor.
 * OpenEditorListener clears the preset and opens the editor, after which EditorListener commits
 * the typed amount when the editor loses focus. Both paths report the choice by posting a
 * McwAmountSelectedEvent that carries a formatted currency string. selectedButtonId (-1 for none)
 * and editorActive are the shared state, and only editorActive is saved with the view state.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sso.BankingUtils;
import app.ui.widget.DigitLengthFilter;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import model.McwAmountSelectedEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PelnoViaConfiguration;

import java.util.HashMap;
import java.util.Map;

public class MCWAmountView extends LinearLayout {

    /**
     * Preset dollar values. onFinishInflate turns each one into the resource names id/dollarN and
     * string/mcw_dollars_N, so every entry needs matching resources.
     */
    public static final int[] amounts = {20, 40, 60, 80, 100, 200};
    /**
     * Keyed by Float so setAmount can look up its float argument. An exact value such as 20f
     * matches, while 20.5f finds no button and falls through to the editor branch.
     */
    public static final Map<Float, Integer> buttonIdsByAmount = new HashMap<>();

    static {
        buttonIdsByAmount.put(20f, R.id.dollar20);
        buttonIdsByAmount.put(40f, R.id.dollar40);
        buttonIdsByAmount.put(60f, R.id.dollar60);
        buttonIdsByAmount.put(80f, R.id.dollar80);
        buttonIdsByAmount.put(100f, R.id.dollar100);
        buttonIdsByAmount.put(200f, R.id.dollar200);
    }

    public McwUtils formatter = new McwUtils();

    /**
     * Withdrawal maximum from the user configuration. It sets the editor digit limit and decides
     * which presets and controls are shown.
     */
    public int maxAmount;
    /**
     * True while the free-entry editor is open. It is saved with the view state so the editor can
     * be reopened after a restore.
     */
    public boolean editorActive;
    /**
     * Resource id of the highlighted preset button, or -1 when no preset is selected.
     */
    public int selectedButtonId;

    public Context context;

    /**
     * Created only when maxAmount is at least 120, so it stays null for smaller maximums.
     */
    public OpenEditorListener openEditorListener;

    public EditTextWithEventListener amountEditor;
    public View amountLayout;

    public MCWAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mcw_amount_layout, this);

        // onFinishInflate relies on this value for the digit filter and for the visibility rules.
        maxAmount = BankingUtils.getUserConfiguration(PelnoViaConfiguration.class).getWithdrawalAmount().getMaximum();

        selectedButtonId = -1;
    }


    public static void setEditorAmount(MCWAmountView instance, float amount) {
        instance.setAmountEditorText(amount);
    }

    public static void focusAmountGrid(MCWAmountView instance) {
        instance.findViewById(R.id.mcw_amnt_grid).requestFocus();
    }

    public static void commitEditorAmount(MCWAmountView instance) {
        String amountText = instance.amountEditor.getText().toString();
        float amount = 0;

        // Text that fails to parse is logged and treated as 0. The editor is then rewritten to
        // zero, and a zero amount is still posted.
        try {
            amount = AmountFormatter.parseAmount(amountText);
        } catch (Throwable t) {
            AppUtils.logMessage("MCWUtils", t.getMessage());
        }

        // Rewrites the editor with the parsed value, in the same whole-number form that
        // setAmountEditorText always produces.
        instance.setAmountEditorText(amount);
        // Posts the editor's value through AppUtils.getInstance() so other code receives the
        // selection. It is posted even when parsing failed.
        AppUtils.getInstance().post(new McwAmountSelectedEvent(AmountFormatter.formatCurrency(Float.toString(amount))));
    }

    private void setAmountEditorText(float amount) {
        String editorText = AmountFormatter.formatAmountTwoDecimals(Float.toString(amount));
        // Drops the last three characters, which in a two-decimal rendering are the separator and
        // the cents. For example, "45.00" becomes "45", which fits the number-only input type.
        editorText = editorText.substring(0, editorText.length() - 3);
        amountEditor.setText(editorText);
        // Keeps the cursor at the end so that further typing appends digits.
        amountEditor.setSelection(editorText.length());
    }

    /**
     * Returns all six preset buttons to the unselected background and text colour. Callers restyle
     * the chosen button afterwards.
     */
    public final void resetButtonStyles() {
        int defaultDrawableId = R.drawable.mcw_amount_unselect;
        Drawable defaultBackgroundDrawable = context.getDrawable(defaultDrawableId);
        int defaultTextColor = context.getColor(R.color.mcw_amount_text);

        styleButton(R.id.dollar20, defaultBackgroundDrawable, defaultTextColor);
        styleButton(R.id.dollar40, defaultBackgroundDrawable, defaultTextColor);
        styleButton(R.id.dollar60, defaultBackgroundDrawable, defaultTextColor);
        styleButton(R.id.dollar80, defaultBackgroundDrawable, defaultTextColor);
        styleButton(R.id.dollar100, defaultBackgroundDrawable, defaultTextColor);
        styleButton(R.id.dollar200, defaultBackgroundDrawable, defaultTextColor);
    }

    public final void styleButton(int buttonId, Drawable backgroundDrawable, int textColor) {
        TextView button = findViewById(buttonId);
        button.setBackground(backgroundDrawable);
        button.setTextColor(textColor);
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        amountLayout = findViewById(R.id.mcw_amnt_layout);

        amountEditor = findViewById(R.id.mcw_amnt_edit);
        // Digits only, so the editor holds whole dollars.
        amountEditor.setInputType(InputType.TYPE_CLASS_NUMBER);

        //  The amount editor allows the correct number of digits for the maximum amount, not including the decimal point
        int maxNumberLength = Integer.toString(maxAmount).length();
        // For a maximum of 500, Integer.toString gives "500", so the length passed to the filter
        // is 3.
        amountEditor.setFilters(new InputFilter[]{new DigitLengthFilter(maxNumberLength)});

        // Strips leading zeros as the user types. The editor starts at "0", so typing 5 gives
        // "05", which the watcher turns into "5".
        amountEditor.addTextChangedListener(new LeadingZeroWatcher());

        //  Start with a zero amount
        setAmountEditorText(0);

        //  Hide the larger-amount buttons if they are disallowed by the maximum amount
        int adjustedMax = Math.min(maxAmount,200);
        // Capping at 200, the largest preset, makes adjustedMax the highest preset value that can
        // be enabled. The second row is hidden whenever this value is below 80.
        if (adjustedMax < 80) {
            View row2 = findViewById(R.id.mcw_amnt_row_2);
            row2.setVisibility(View.GONE);
        }

        //  This code gives each button a listener that will handle changes
        AmountButtonListener amountButtonListener = new AmountButtonListener();
        for (int amount : amounts) {
            String idName = "id/dollar" + amount;
            // Resolves the button by name; for example, amount 40 gives id/dollar40. getIdentifier
            // returns 0 if no such id exists.
            int id = getResources().getIdentifier(idName, null, context.getPackageName());

            TextView button = findViewById(id);
            button.setVisibility(View.VISIBLE);

            // Presets above the cap get no label or click listener. With a maximum of 150, the 200
            // button skips this setup but stays visible because it is not below 100. With a
            // maximum of 70, the 80 button is set GONE.
            if (amount > adjustedMax) {
                //  Buttons above the maximum are hidden only when below 100
                if (amount < 100) {
                    button.setVisibility(View.GONE);
                }

                continue;
            }

            String stringIdName = "string/mcw_dollars_" + amount;
            int stringId = getResources().getIdentifier(stringIdName, null, context.getPackageName());

            // The label comes from the string resource for that amount, formatted as currency
            // through McwUtils.
            button.setText(formatter.formatCurrency(AppUtils.getString(stringId)));
            button.setOnClickListener(amountButtonListener);
        }

        //  For really small maximum amounts, e.g. $20, hide "Other Amount"
        if (maxAmount < 120) {
            // No OpenEditorListener is created on this path, so openEditorListener stays null.
            // setAmount checks for null before reopening the editor.
            findViewById(R.id.mcw_other_amt).setVisibility(View.GONE);
            findViewById(R.id.mcw_amnt_layout).setVisibility(View.GONE);
        } else {
            View dollarRow = findViewById(R.id.mcw_amnt_row);
            // Tapping the dollar row opens the free-entry editor.
            dollarRow.setOnClickListener(openEditorListener = new OpenEditorListener());

            //  Open editor automatically if needed
            if (editorActive) {
                openEditorListener.onClick(dollarRow);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The keys must match onSaveInstanceState. The superclass state is unwrapped before it
            // is passed up.
            Parcelable superState = bundle.getParcelable("SuperclassState");
            super.onRestoreInstanceState(superState);
            editorActive = bundle.getBoolean("EditorActive", false);

            //  Reopen the amount editor if it was open
            if (editorActive) {
                View dollarRow = findViewById(R.id.mcw_amnt_row);
                openEditorListener.onClick(dollarRow);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state in a Bundle together with editorActive. The preset selection
        // and the editor text are not saved here.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SuperclassState", super.onSaveInstanceState());
        bundle.putBoolean("EditorActive", editorActive);
        return bundle;
    }

    public void setAmount(float amount) {
        // get autoboxes the float, so only exact preset values such as 20f, 40f or 200f take this
        // branch.
        if (buttonIdsByAmount.get(amount) != null) {
            //  One of the fixed-amount buttons; select it and highlight its background
            if (selectedButtonId == buttonIdsByAmount.get(amount)) {
                selectedButtonId = -1;
            }
            // callOnClick runs AmountButtonListener, which sets selectedButtonId, styles the
            // button, closes the editor and posts the event. Presets above the maximum have no
            // listener, so nothing changes for them.
            findViewById(buttonIdsByAmount.get(amount)).callOnClick();

            if (selectedButtonId > -1) {
                View button = findViewById(selectedButtonId);
                // Reapplies the selected background after the click handler has styled the button.
                // The text colour set by the handler is left as it is.
                Drawable backgroundDrawable = context.getDrawable(R.drawable.mcw_amount_select);
                button.setBackground(backgroundDrawable);
            }
        } else if (amount > 0) {
            //  Not one of the preset values, set text in the amount editor
            resetButtonStyles();
            setAmountEditorText(amount);
            // The editor layout is made visible with the amount, but editorActive and the editor's
            // enabled state are not changed.
            amountLayout.setVisibility(View.VISIBLE);
        } else {
            //  A zero or negative amount resets the selection

            selectedButtonId = -1;
            resetButtonStyles();
            setAmountEditorText(0);

            //  Reopen the editor if it was active
            if (editorActive) {
                View dollarRow = findViewById(R.id.mcw_amnt_row);
                // Null when maxAmount is below 120.
                if (openEditorListener != null) {
                    openEditorListener.onClick(dollarRow);
                }
            }
        }
    }

    /**
     * Clears any preset, then shows, enables and focuses the editor with the soft keyboard, and
     * attaches EditorListener. The final commit posts the editor's current amount, so the reported
     * selection switches from the preset to the typed value.
     */
    public class OpenEditorListener implements View.OnClickListener {
        @Override
        public void onClick(View row) {
            if (amountEditor != null) {
                resetButtonStyles();
                selectedButtonId = -1;

                amountLayout.setVisibility(View.VISIBLE);
                editorActive = true;
                amountEditor.setClickable(true);
                amountEditor.setEnabled(true);
                amountEditor.requestFocus();

                //  Keyboard needs to show, since the editor was just opened
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountEditor, 0);

                //  Add listeners
                EditorListener editorListener = new EditorListener();
                amountEditor.setOnFocusChangeListener(editorListener);
                amountEditor.setOnEditorActionListener(editorListener);
                amountEditor.setEventListener(editorListener);

                // Runs after the listeners are in place. It reformats the editor text and posts
                // its value.
                commitEditorAmount(MCWAmountView.this);
            }
        }
    }

    //  Handles the editor action, the back key and focus loss on the "other" amount editor
    public class EditorListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener, EditTextWithEventListener.KeyPreImeListener {
        @Override
        public boolean onKey(EditText editText, int keyCode, KeyEvent event) {
            if (event == null) return false;

            // Acting only on ACTION_UP reacts once per press. Moving focus to the grid makes the
            // editor lose focus, which commits the amount through onFocusChange.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                focusAmountGrid(MCWAmountView.this);
            }

            // Returning false leaves the key event to its normal handling.
            return false;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard and moves focus away, and that focus loss commits the amount.
                // Returning false leaves the action to the editor's default handling.
                imm.hideSoftInputFromWindow(amountEditor.getWindowToken(), 0);
                focusAmountGrid(MCWAmountView.this);
            }

            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Committing on every focus loss covers the back key, the editor action and any other
            // focus move.
            if (!hasFocus) {
                commitEditorAmount(MCWAmountView.this);
            }
        }
    }


    public class LeadingZeroWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Scans from the start, skipping zeros and non-digits, until it reaches the first
            // non-zero digit. For "007" the index stops at 2 and the text becomes "7". A lone "0"
            // or "000" has no non-zero digit and is kept, so the editor can still show zero.
            String text = s.toString();
            int index = 0;
            boolean digitIsNonZero = false;
            boolean zeroFound = false;

            while (text.length() > index && !digitIsNonZero) {
                char charAtIndex = text.charAt(index);

                if (Character.isDigit(charAtIndex)) {
                    if ('0' == charAtIndex) {
                        index++;
                        zeroFound = true;
                    } else {
                        digitIsNonZero = true;
                    }
                } else {
                    index++;
                }
            }

            if (zeroFound && digitIsNonZero) {
                String afterZeroes = s.subSequence(index, s.length()).toString();
                // Replacing the text fires afterTextChanged again, but the second pass finds no
                // leading zero and changes nothing. Any non-digit before the first non-zero digit
                // is dropped as well.
                s.delete(0, s.length()).append(afterZeroes);
            }
        }
    }

    /**
     * Handles taps on the preset buttons: it toggles the selection, closes the editor and posts
     * the chosen amount.
     */
    public class AmountButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View button) {
            resetButtonStyles();

            //  Button was just deselected
            if (button == null || selectedButtonId == button.getId()) {
                // Tapping the already selected button again, or passing a null view, clears the
                // selection.
                selectedButtonId = -1;
            } else {
                selectedButtonId = button.getId();

                if (context != null) {
                    Drawable backgroundDrawable = context.getDrawable(R.drawable.mcw_amount_select);
                    int textColor = context.getColor(R.color.white);

                    TextView theButton = findViewById(selectedButtonId);
                    theButton.setBackground(backgroundDrawable);
                    theButton.setTextColor(textColor);
                }
            }

            //  Modal editor should be closed
            if (amountEditor != null) {
                // INVISIBLE rather than GONE keeps the editor's space in the layout.
                if (View.INVISIBLE != amountLayout.getVisibility()) {
                    amountLayout.setVisibility(View.INVISIBLE);
                }

                editorActive = false;
                amountEditor.setClickable(false);
                amountEditor.setEnabled(false);

                //  Remove all listeners
                amountEditor.setOnFocusChangeListener(null);
                amountEditor.setOnEditorActionListener(null);
                amountEditor.setEventListener(null);

                //  Reset the amount to zero, in case we aren't really entering an amount
                setEditorAmount(MCWAmountView.this, 0);
            }

            // Runs after the editor's focus listener has been removed, so this focus move does not
            // commit the editor text and post a second event.
            focusAmountGrid(MCWAmountView.this);

            // Maps the selected id back to its label resource. A value of 0 means nothing is
            // selected.
            int stringId;
            if (selectedButtonId == R.id.dollar20) {
                stringId = R.string.mcw_dollars_20;
            } else if (selectedButtonId == R.id.dollar40) {
                stringId = R.string.mcw_dollars_40;
            } else if (selectedButtonId == R.id.dollar60) {
                stringId = R.string.mcw_dollars_60;
            } else if (selectedButtonId == R.id.dollar80) {
                stringId = R.string.mcw_dollars_80;
            } else if (selectedButtonId == R.id.dollar100) {
                stringId = R.string.mcw_dollars_100;
            } else if (selectedButtonId == R.id.dollar200) {
                stringId = R.string.mcw_dollars_200;
            } else {
                stringId = 0;
            }

            // A deselection posts the currency form of "0.0", so receivers see a zero amount.
            String text = AmountFormatter.formatCurrency(stringId == 0 ? Float.toString(0) : AppUtils.getString(stringId));
            AppUtils.getInstance().post(new McwAmountSelectedEvent(text));
        }
    }
}
