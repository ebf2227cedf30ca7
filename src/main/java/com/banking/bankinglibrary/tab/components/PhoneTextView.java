/*
 * Shows a phone number entered on a keypad, formatted as (XXX) XXX-XXXX when formattingRequired is
 * set. handleKey puts the next unformatted value into pendingText and sends a message, and the
 * handler then runs applyText, which formats the value and records it in rawNumber. rawNumber and
 * pendingText are static, so all instances share them, and init shows the shared number in each
 * new view.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import app.banking.helpers2.AppUtils;

public class PhoneTextView extends TextView
{

	public static String pendingText = "";
	public static String rawNumber = "";
	/**
	 * Created with the constructing thread's looper, so applyText runs there after each key.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			applyText(pendingText);
		}

	};
	public boolean formattingRequired = false; 

	public PhoneTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public PhoneTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public PhoneTextView(Context context)
	{
		super(context);
		init();
	}

	private void setChars(String newValue) 
	{
		applyText(newValue);
	}

	public final void applyText(String newValue)
	{
		// Empty input clears both the text and rawNumber; input equal to rawNumber, ignoring case,
		// changes nothing.
		if (TextUtils.isEmpty(newValue)) {
            setText("");
            rawNumber = "";
		} else if (newValue.equalsIgnoreCase(rawNumber)) {
		} else {
            String displayText;
            // A shorter value means a delete. It is shown unformatted when the selection ends at
            // its length; otherwise formattingRequired decides.
            if ((rawNumber != null) && (rawNumber.length() > newValue.length())) {
                if ((getSelectionEnd() != newValue.length()) && formattingRequired) {
                    displayText = formatPhone(newValue);
                } else {
                    displayText = newValue;
                }
            } else if (formattingRequired) {
                displayText = formatPhone(newValue);
            } else {
                displayText = newValue;
            }
            // rawNumber keeps the unformatted input while the view shows displayText.
            rawNumber = newValue;
            setText(displayText);

		}

	}
	
    public final String formatPhone(String phone) {
        phone = phone.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").replace("*", "").replace("#", "").replace(",", "").replace(".", "").replace("+", "").replace("$", "");
        StringBuilder sb = new StringBuilder(phone);
        // Insert positions count the characters already added: "(" shifts later text by 1 and ") "
        // by 2 more. Tracing "5551234567" gives "(5551234567", then "(555) 1234567", then "(555)
        // 123-4567". Results longer than 14 are cut, so 11 digits lose the last one.
        for (int i = 0; i < phone.length(); i++) {
            if (i == 0) {
                sb.insert(i, "(");
            } else if (i == 3) {
                sb.insert(i + 1, ") ");
            } else if (i == 6) {
                sb.insert(i + 3, "-");
            }
        }
        phone = sb.toString();
        if (phone.length() > 14) {
            phone = phone.substring(0, 14);
        }
        return phone;
    }

	public final void init()
	{
	    // 14 is the length of a full (XXX) XXX-XXXX number.
	    setFilters (new InputFilter[]{new InputFilter.LengthFilter (14)});
	    if (rawNumber.length() == 0){
	        setText("");
	    } else {
	        setText(formatPhone(rawNumber));
	    }
	}
	

	public boolean handleKey(String key, boolean isDelete)
	{
        CharSequence current = getText();
		int len = current.length();
		pendingText = null;
        if (isDelete) {
            if (rawNumber.length() != 0) {
                // A delete drops the last character of rawNumber; nothing is sent when rawNumber
                // is already empty.
                pendingText = rawNumber.substring (0, rawNumber.length() - 1);
                handler.sendEmptyMessage(0);
            }
        } else {
            // The 14-character limit is checked against the shown text, not against rawNumber.
            if (len < 14) {
                AppUtils.logMessage("onKeyDown", "onKeyDown");
                pendingText = new StringBuffer(rawNumber).append(key).toString();
                handler.sendEmptyMessage(0);
            }
        }
		return true;
	}
    
    /**
     * Strips the format marks, so "(555) 123-4567" gives "5551234567"; text of one character or
     * less is returned as is.
     */
    public String getOriginalString()
    {
        String text = getText().toString();
        if (text.length() > 1) {
            text = text.replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
            if (text.length() > 14) {
                text = text.substring(1, text.length());
            }
        }
        return text;
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle) {
            Bundle instanceState = (Bundle) state;
            setText(instanceState.getString("KEY_PHONE_VIEW_TEXT"));
            super.onRestoreInstanceState(instanceState.getParcelable("KEY_INSTANCE_STATE"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    
    @Override
    public Parcelable onSaveInstanceState()
    {
        Bundle state = new Bundle();
        state.putParcelable("KEY_INSTANCE_STATE", super.onSaveInstanceState());
        state.putString("KEY_PHONE_VIEW_TEXT", getText().toString());
        return state;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getText().length() == 0){
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text.length() == 0){
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        super.setText(text, type);
    }

    public void setFormattingRequired (boolean required){
        formattingRequired = required;
        if (formattingRequired) {
            // With formatting on, rawNumber holds formatted text; formatPhone strips those marks
            // again when the next key is applied.
            rawNumber = this.formatPhone(getOriginalString());
        } else{
            rawNumber = getOriginalString();
        }
        setText(rawNumber);
    }

    public void setNumber(String number){
        // Clearing rawNumber first keeps applyText's equality check from skipping a number equal
        // to the old one. init resets the display, and setChars applies the number at once,
        // without the handler.
        rawNumber = "";
        init();
        setChars(number);
    }
}
