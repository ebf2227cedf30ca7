/*
 * An EditText that lets one outside listener see each key before the input method gets it; if the
 * listener returns true, the default pre-IME handling is skipped.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextWithEventListener extends EditText {

    public KeyPreImeListener eventListener;

    public interface KeyPreImeListener {
        /**
         * Returns true to consume the key, which stops the default onKeyPreIme handling.
         */
        public boolean onKey(EditText editText, int keyCode, KeyEvent event);
    }

    public EditTextWithEventListener(Context context) {
        super(context);
    }

    public EditTextWithEventListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithEventListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener set, this falls through to the default handling.
        boolean consumed = false;

        if (this.eventListener != null) {
            consumed = eventListener.onKey(EditTextWithEventListener.this, keyCode, event);
        }

        if (!consumed) {
            consumed = super.onKeyPreIme(keyCode, event);
        }

        return consumed;
    }

    /**
     * Passing null removes the listener and restores the default behaviour.
     */
    public void setEventListener(KeyPreImeListener eventListener) {
        this.eventListener = eventListener;
    }
}
