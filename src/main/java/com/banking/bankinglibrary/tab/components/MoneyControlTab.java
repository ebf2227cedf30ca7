/*
 * Text view that holds a money amount as a digit string whose last two digits are cents, entered
 * one key at a time. handleKey builds a pending string from currentValue plus the key, or minus
 * its last character, and posts it to the handler. The handler then calls updateAmount, which
 * strips the dot, reformats the digits and shows them through AppUtils.formatCurrency. setAmount
 * instead replays a whole value digit by digit through appendNextDigit. New digits that would push
 * the amount above maxValue are refused.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.messaging.BooleanCallback;
import app.util.EditTextUtils;

public class MoneyControlTab extends TextView {

	
	public float maxValue;
	/**
	 * setAmount queues the digits here, and updateAmount advances digitIndex until the last one
	 * has been fed in.
	 */
	public char [] digits ;
	public int digitIndex;	
	/**
	 * Current and pending amount of this instance.
	 */
	public String currentValue = "0.00";
	public String pendingValue = "";
	public BooleanCallback listener;
	public MoneyControlTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxValue = 100000000f;
		this.setText("0.00");
	}
	
	public MoneyControlTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxValue = 100000000f;
		this.setText("0.00");
	}

	public MoneyControlTab(Context context) {
		super(context);
	     maxValue = 100000000f;
		this.setText("0.00");		
	}
	
	/**
	 * Drops one leading zero, then places a dot before the last two digits. For example, "0012"
	 * becomes "012" and then "0.12", "12345" gives "123.45", and "5" gives "0.05".
	 */
	public static String formatAmount(String amountStr) {
		String newAmount = "";
		if(amountStr.length() > 1 && amountStr.charAt(0) == '0') {
			amountStr = amountStr.substring(1);
		}
		if(amountStr.length() == 0 ) {
			newAmount = "0.00";
		} else if(amountStr.length() == 1) {
			newAmount = EditTextUtils.concat("0.0", amountStr);
		} else if(amountStr.length() == 2) {
			newAmount = EditTextUtils.concat("0.", amountStr);
		} else if(amountStr.length() == 3) {
			newAmount =  amountStr.substring(0, 1) + "." +  amountStr.substring(1, amountStr.length() );
		} else {
			newAmount = amountStr.substring(0, amountStr.length()-2) + "." +  amountStr.substring(amountStr.length()-2, amountStr.length());
		}
		return newAmount;
	}
	
	public final void updateAmount(String amountStr) {
		if(amountStr != null && !amountStr.equalsIgnoreCase(currentValue)) {
			float newAmountF = 0;
			String newAmount = "0.00";

			// Both values are compared without their dot, so a shorter new string means a
			// deletion. For example, "1.23" minus its last character is "1.2", giving "12" (length
			// 2 against 3), which shows as "0.12".
			String unFormattedString = amountStr.replace(".", "");
			int unFormattedLength = unFormattedString.length();

			currentValue =  currentValue.replace(".", "");

			if (currentValue != null && currentValue.length() > unFormattedLength) {		
				if(unFormattedString.length() > 0) {
					newAmount = formatAmount(unFormattedString);
				} else {
					newAmount =  "0.00";
				}
				this.setText(newAmount);
			}  else {
				// A longer string is range-checked. For example, "0.12" plus key "3" gives "0123",
				// which is shown as "1.23". A value above maxValue shows 0.00 instead.
				try {
					newAmountF = Float.valueOf(formatAmount(unFormattedString));
					if(newAmountF > maxValue)
						newAmount =  "0.00";
					else newAmount = formatAmount(unFormattedString);
				} catch (NumberFormatException e) {
					newAmount = formatAmount(unFormattedString);
				}
				this.setText(newAmount);
			}
			currentValue = newAmount;
			// After storing the value, the next queued setAmount digit is fed in, which recurses
			// through appendNextDigit until the queue is done.
			if(digits != null && digitIndex < (digits.length-1)) {		
				digitIndex = digitIndex + 1;		
				appendNextDigit(); 
			}
	}
}
	
	public final void appendNextDigit() {
		// The first digit goes after 0.00. For example, "0.001" becomes "0001", then "001", then
		// "0.01". Later digits go after the shown text.
		if(digitIndex == 0) {
			updateAmount(EditTextUtils.newBuilder("0.00").append(digits[digitIndex]).toString());
	}
		else {
			String text = this.getText().toString();
			updateAmount(text + digits[digitIndex]);
		}
	}
	
	/**
	 * The listener must be set before any key arrives; it receives true for a digit and false for
	 * a delete. An unparsable amount counts as 0 and is accepted. A digit that would exceed
	 * maxValue leaves pendingValue null, and nothing is posted. Always returns true.
	 */
	public boolean handleKey(String label, boolean isDeletion) {
		listener.onToggled(!isDeletion);
		int unFormattedStringLength = currentValue.length();				
		pendingValue = null;
		if(isDeletion) {
			pendingValue = currentValue.substring(0, unFormattedStringLength - 1);
			handler.sendEmptyMessage(0);

		} else { 
			float newAmountF = 0;
			StringBuffer newAmountStr = new StringBuffer(currentValue) ;
			newAmountStr.append(label);
			try {
				newAmountF = AmountFormatter.parseAmount(newAmountStr.toString());
			} catch (NumberFormatException e) {
				AppUtils.logMessage("MoneyControlTab", e.getMessage());
			}
			if(newAmountF <= maxValue) {
				AppUtils.logMessage("onKeyDown","onKeyDown");
				pendingValue = newAmountStr.toString();
				handler.sendEmptyMessage(0);
			}
		}
		return true;
	}
	
	/**
	 * The handler is bound to the looper of the thread that builds this view, and applies whatever
	 * pendingValue holds when the message runs.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateAmount(pendingValue);
		}
	};
	
	/**
	 * Resets to 0.00, then replays the digits without the dot; for example, "1.50" is queued as 1,
	 * 5 and 0.
	 */
	public void setAmount(String value) {
		currentValue = "0.00";
		setText(currentValue);
		digits = value.replace(".", "").trim().toCharArray();
		digitIndex = 0; 
		if(digits.length > 0)
			appendNextDigit();
	}
	
	/**
	 * Characters other than digits and dots, such as currency signs or commas, are stripped first.
	 * Empty input keeps the old limit, and an unparsable value is only logged.
	 */
	public void setMaxAmount(String amountString) {
		if(TextUtils.isEmpty(amountString))
			return;
		try {
			maxValue = Float.parseFloat(amountString.replaceAll("[^\\d.]", ""));
		} catch (NumberFormatException e) {
			AppUtils.logMessage("setMaxAmount", e.getMessage());
		}
	}
	
	public void setMoneyControlListener(BooleanCallback valueListener) {
		this.listener = valueListener;
	}
	
	/**
	 * Every string set on this view, including the constructors' 0.00, passes through
	 * AppUtils.formatCurrency.
	 */
	public void setText(String text) {
			super.setText( AppUtils.formatCurrency(text));
	}
}
