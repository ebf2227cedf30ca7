/*
 * Multi-line text field that lets a validation callback swallow Back and Enter before the keyboard
 * acts on them, and keeps the keyboard's action key available.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.callbacks.ValidationCallback;

public class MultiLineEditText extends EditText {
	
	public ValidationCallback keyBoardDismissListener;
	

	public MultiLineEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiLineEditText(Context context) {
		super(context);
	}
	

	public ValidationCallback getKeyBoardDismissListener() {
		return keyBoardDismissListener;
	}
    
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
	    InputConnection connection=super.onCreateInputConnection(outAttrs);
	    // Multi-line fields get IME_FLAG_NO_ENTER_ACTION set; clearing it lets the keyboard show
	    // its action key instead of only a newline.
	    outAttrs.imeOptions&=~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
	    return(connection);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// When keyBoardDismissListener.isValid returns true the key is consumed here; otherwise
		// default handling, such as closing the keyboard, runs.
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

	public void setKeyBoardDismissListener(ValidationCallback value) {
		keyBoardDismissListener = value;
	}
}
