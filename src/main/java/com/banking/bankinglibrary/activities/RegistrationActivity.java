/*
 * Hosts the registration fragment under a titled action bar and closes the soft keyboard when the
 * home button is pressed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The RegistrationActivity represents the activity that manages the registration
 * data entry and set-up functionality.
 */
public class RegistrationActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleRes(R.string.registration_screen_title);
		setUpContentView(R.layout.registration_activity_layout,
				new int[] { R.id.fragment_registration }, false);
	}

	@Override
	public boolean isHandled(int menuItemId) {

		// The keyboard is hidden before the parent handles the home item; the result still comes
		// from the parent.
		if(android.R.id.home == menuItemId) {
			this.hideKeyboard();
		}

		return super.isHandled(menuItemId);
	}
}
