/*
 * Linear layout that hosts an amount keypad. It inflates one of two layouts depending on
 * callerContext, fills the grid with a KeypadAdapter, and forwards digit and delete keys to the
 * MoneyControlTab inside it. callerContext starts at 1 and may be set from the showButton
 * attribute before inflation. Changing it later rebuilds the whole child tree. actionButton and
 * amountView point into the current layout, so they are only valid after inflateLayout.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.ui.adapter.KeypadAdapter;

public class CalculatorControl extends LinearLayout implements View.OnClickListener {
	
	/**
	 * 0 selects the schedule layout; any other value selects the standard layout.
	 */
	public int callerContext;
	public Context context;
	public android.widget.Button actionButton;
	public MoneyControlTab amountView;

	public CalculatorControl(Context context) {
		super(context);
		this.context = context;
		this.callerContext = 1;
		inflateLayout();
	}

	public CalculatorControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.callerContext = 1;
		applyAttributes(attrs);
		inflateLayout();
	}

	public CalculatorControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.callerContext = 1;
		applyAttributes(attrs);
		inflateLayout();
	}

	/**
	 * Reads showButton as text and parses it as an integer. Text that is not a number, or a
	 * missing string, sets callerContext to 0, and an absent attribute keeps 1. This must run
	 * before inflateLayout, because the layout choice reads callerContext.
	 */
	public final void applyAttributes(AttributeSet attrs) {
			
			TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.calculator);
			
			int count = typedArray.getIndexCount();
			for(int i = 0; i < count; i++) {
				
				int attributeIndex = typedArray.getIndex(i);
				if(R.styleable.calculator_showButton == attributeIndex)
				{
						String mainTextStyle = typedArray.getString(attributeIndex);
						try {
							 callerContext = Integer.parseInt(mainTextStyle);
						} catch (NumberFormatException nfe)  {
							callerContext = 0;
						}
					
				}
			}
			// The typed array goes back to the pool once every index is read, and must not be
			// touched after this.
			typedArray.recycle();
		
	}
	
	public final void inflateLayout() {
		// Inflation uses AppUtils.appContext rather than this view's context, and passes a null
		// parent, so the root's XML layout params are not applied before addView.
		LayoutInflater inflater = LayoutInflater.from(AppUtils.appContext);
		View calculatorView = null;
		if(callerContext == 0)
			calculatorView = inflater.inflate(R.layout.moneycontroltab_for_schedule, null);
		else calculatorView = inflater.inflate(R.layout.moneycontroltab_layout, null);
			
		actionButton = (android.widget.Button) calculatorView.findViewById(R.id.btn_Transfer);
		GridView gridView = (GridView) calculatorView.findViewById(R.id.moneyGridLayout);
		amountView = (MoneyControlTab) calculatorView.findViewById(R.id.tfrAmntEditTxt);
		KeypadAdapter adapter = new KeypadAdapter();
		gridView.setAdapter(adapter);
		// onClick expects each clicked key view to carry a KeypadAdapter.KeypadKey as its tag.
		adapter.clickListener = this;
		this.addView(calculatorView);		
	}
	
	public int getCallerContext()
	{
		return callerContext;
	}

	/**
	 * Key types other than 0 and 1 are ignored.
	 */
	public void onClick(View v) {
		KeypadAdapter.KeypadKey key = (KeypadAdapter.KeypadKey) v.getTag();
		// 0 = digit key, 1 = delete key
		switch(key.type)
		{
			case 0:
				amountView.handleKey(key.label, false);
				break;
			case 1:
				amountView.handleKey(null, true);
				break;
		}
	}
	
	/**
	 * A null listener is skipped, so an existing listener cannot be cleared through this method.
	 */
	public void setActionButtonListener(OnClickListener listener) {
		if(listener != null) {
			actionButton.setOnClickListener(listener);
		}
	}

	public void setActionButtonText(String text) {
		if(actionButton != null) {
			actionButton.setText(text);
		}
	}
	
	public void setAmount(String value) {
		amountView.setAmount(value);
	}

	/**
	 * Setting the same value does nothing. A different value throws away the old views, so the
	 * button text, button listener, amount and max amount must be set again on the new ones.
	 */
	public void setCallerContext(int callerContext) {
		if(this.callerContext != callerContext) {
			this.callerContext = callerContext;
			// The old keypad is removed before the new layout is inflated, and the fields then
			// point at the new layout.
			removeAllViews();
			inflateLayout();
			invalidate();
		}
	}
	
	public void setMaxAmount(String amountString) {
		amountView.setMaxAmount(amountString);
	}
	
};
