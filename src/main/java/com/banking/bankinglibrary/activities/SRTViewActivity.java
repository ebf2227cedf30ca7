package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;
import app.surface.EnumLookup;

/**
 * The SRTViewActivity represents the activity that
 * manages the Send recurring transfer subscription view functionality.
 */
public class SRTViewActivity extends IFSActivityController {

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();

		// The success title is the default; it changes only when the mode extra parses to one of
		// the listed modes.
		int titleId = R.string.terminal_success_screen_title;
		Intent intent = getIntent();

		if (intent.hasExtra("EDIT_SUBSCRIPTION_MODE_KEY")) {

			try {
				String value = intent.getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY");
				// valueOf throws on a null or unknown name; the catch logs it and the default
				// title is kept.
				int editMode = EnumLookup.SRTScreenMode_fromName(value);

				// DETAILS, EXPIRED and UNEDITABLE show an existing transfer; the other modes are
				// results of a change.
				switch (editMode) {
					case 3:
					case 4:
					case 5:
						titleId = R.string.terminal_transfer_details_screen_title;
						break;

					default:
						break;
				}

			} catch (Throwable t) {
				AppUtils.logMessage("SRTViewActivity", "Failed parsing edit subscription mode: " + t.getMessage());
			}
		}

		actionBarWrapper.setTitleRes(titleId);
		// The title is set on both the action bar wrapper and the activity so they match.
		setTitle(titleId);

		setUpContentView(R.layout.srt_view_activity_layout,
			new int[] { R.id.srt_view_fragment }, false);

		showDialogById(0);
    }
}
