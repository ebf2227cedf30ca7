/*
 * Hosts the cross-sell fragment with no action bar, and hides the soft keyboard when the home item
 * is handled.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Cross-sell activity.
 */
public class XSellActivity extends IFSActivityController {

	@Override
	public boolean isHandled(int keyId) {
		// The keyboard is hidden before the base handling, and the base result is still returned.
		if (android.R.id.home == keyId) {
			hideKeyboard();
		}
		return super.isHandled(keyId);
	}

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);

		this.actionBarWrapper.setActionBarShown(false);
		setUpContentView(R.layout.activity_xsell, new int[] { R.id.fragment_xsell }, true);



	}

}
