/*
 * Android TextView that swaps in a typeface chosen by BankingHelper: from the layout attributes at
 * construction, and from the style resource in setTextAppearance.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.banking.helpers.BankingHelper;

public class TextView extends android.widget.TextView{
	  public TextView(Context context) {
	    super(context);
	  }

	  public TextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // Skipped in the layout editor's preview; a null typeface keeps the default one.
	    if (!isInEditMode()) {
	      Typeface tf = BankingHelper.readCustomTypeface(context, attrs);
	      if (tf != null) {
	        setTypeface(tf);
	      }
	    }
	  }

	  public TextView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    if (!isInEditMode()) {
	      Typeface tf = BankingHelper.readCustomTypeface(context, attrs);
	      if (tf != null) {
	        setTypeface(tf);
	      }
	    }
	  }

	  @Override
	  public void setTextAppearance(Context context, int resid) {
	    super.setTextAppearance(context, resid);
	    // Runs after super so the looked-up typeface overrides the one the appearance set.
	    Typeface tf = BankingHelper.loadRobotoTypeface(context, resid);
	    if (tf != null) {
	      setTypeface(tf);
	    }
	  }
}
