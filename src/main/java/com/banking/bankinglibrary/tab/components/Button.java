/*
 * Android button that replaces its font with a typeface from BankingHelper when one is found. The
 * typeface is read from the layout attributes in the two attribute constructors, and from the
 * style resource whenever a text appearance is applied.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.banking.helpers.BankingHelper;

public class Button extends android.widget.Button{

	public Button(Context context) {
		super(context);
	}
	
	@Override
	public void setTextAppearance(Context context, int resid) {
	
		super.setTextAppearance(context, resid);
		// This runs after the inherited call, so a found typeface replaces the one the appearance
		// style set, and a null result keeps it.
		Typeface face = BankingHelper.loadRobotoTypeface(context, resid);
		if (face != null) 
			setTypeface(face);	

	}
	
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface face = BankingHelper.readCustomTypeface(context, attrs);
		if (face != null )
			setTypeface(face);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface face = BankingHelper.readCustomTypeface(context, attrs);
		if (face != null )
			setTypeface(face);
	}
}
