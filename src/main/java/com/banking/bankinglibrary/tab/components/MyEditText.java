/*
 * Edit text that can swallow the back and enter keys before the input method sees them. When a
 * dismiss listener is set and reports valid, onKeyPreIme consumes those keys; otherwise default
 * handling runs. The two-argument constructor also applies a custom typeface read from the layout
 * attributes, and every constructor prepares a handler.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.banking.helpers.BankingHelper;
import app.callbacks.ValidationCallback;

public class MyEditText extends AppCompatEditText {

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		initHandler();
        Typeface face = BankingHelper.readCustomTypeface(context, attrs);
        if(face != null)
        	setTypeface(face);
	}

	public MyEditText(Context context) {
		super(context);
		initHandler();
	}

	/**
	 * Creates the handler on the constructing thread's looper, and only when none exists yet.
	 */
	public final void initHandler() {
		if(handler == null)
		{
			handler = new Handler();
		}
	}

	public ValidationCallback dismissListener;

	public void setKeyBoardDismissListener(ValidationCallback dismissListener) {
		this.dismissListener = dismissListener;
	}


	public Handler handler;

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
			super.onInitializeAccessibilityEvent(event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
			super.onInitializeAccessibilityNodeInfo(info);
	}

	@Override
	public boolean onKeyPreIme(int KeyCode, KeyEvent event) {
		
		// The event action is not checked, so both the down and the up events of these keys are
		// consumed while the listener is valid.
		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if(dismissListener != null && dismissListener.isValid()) {
				return  true;
			}
		}
		return super.onKeyPreIme(KeyCode, event);
	}
}
