/*
 * A text field that shows a search icon on the left while empty and a clear icon on the right once
 * it holds text. setupView loads both icons, colors and the background, sets the initial icon, and
 * hands this view to a ClearTouchListener and a ClearTextWatcher. The constructors that receive
 * attributes also apply a custom typeface read from them, except in the layout editor.
 */
package com.banking.bankinglibrary.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.banking.bankinglibrary.R;

import app.banking.helpers.BankingHelper;
import app.ui.widget.ClearTextWatcher;
import app.ui.widget.ClearTouchListener;

public class EditTextClear extends EditText {
	public Drawable clearIcon;
	public Drawable searchIcon;

	public EditTextClear(Context context) {
		super(context);
		setupView();
	}

	public EditTextClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
		// Skipped in the layout editor preview, where isInEditMode is true.
		if (!isInEditMode()) {
			Typeface typeface = BankingHelper.readCustomTypeface(context, attrs);
			if (typeface != null) {
				setTypeface(typeface);
			}
		}
	}

	public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView();
		if (!isInEditMode()) {
			Typeface typeface = BankingHelper.readCustomTypeface(context, attrs);
			if (typeface != null) {
				setTypeface(typeface);
			}
		}
	}

	/**
	 * Only the left and right slots change; getCompoundDrawables returns left, top, right and
	 * bottom, so indexes 1 and 3 keep the top and bottom drawables.
	 */
	public void updateIcon() {
		if (getText().toString().equals("")) {
			setCompoundDrawables(searchIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
		} else {
			setCompoundDrawables(null, getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
		}
	}

	@TargetApi(16)
	public void setupView() {
		clearIcon = getResources().getDrawable(R.drawable.icon_x);
		searchIcon = getResources().getDrawable(R.drawable.icon_search);

		setHintTextColor(getResources().getColor(R.color.search_text_hint_color_light));
		setTextColor(getResources().getColor(R.color.search_text_color_light));

		setBackground(getResources().getDrawable(R.drawable.textfield_holo_white));

		// setCompoundDrawables uses each drawable's own bounds, so they are set to the intrinsic
		// size before either icon is shown.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
		// Runs before the listeners are attached, so the first icon matches whatever text the
		// field starts with.
		updateIcon();

		setOnTouchListener(new ClearTouchListener(this));
		addTextChangedListener(new ClearTextWatcher(this));
	}
}
