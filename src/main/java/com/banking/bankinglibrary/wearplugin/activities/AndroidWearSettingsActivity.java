/*
 * Hosts a settings screen for wearable pairing and, if it was started with a Google Play services
 * error code extra, shows the Play services error dialog on each resume until that dialog is
 * handled. errorDialogShown is set when the dialog is cancelled or when its resolution returns
 * with request code 1001. The flag is saved and restored under LOCAL_INTENT_HANDLED_KEY so the
 * dialog does not reappear after the activity is recreated. On pause, the activity registers
 * itself with the session timeout manager and restarts its timer.
 */
package com.banking.bankinglibrary.wearplugin.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.gms.common.GoogleApiAvailability;

import app.banking.helpers2.SessionTimeoutManager;
import app.session.AppSession;

public class AndroidWearSettingsActivity extends IFSActivityController
{
	/**
	 * onResume shows the error dialog only while this is false.
	 */
	public boolean errorDialogShown;

	public final SessionTimeoutManager wearManager = SessionTimeoutManager.getInstance();

	public class ActivityCancelListener
			implements DialogInterface.OnCancelListener
	{
		public AndroidWearSettingsActivity activity;

		public ActivityCancelListener(
				final AndroidWearSettingsActivity acty)
		{
			activity = acty;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			if (null != activity)
			{
				activity.errorDialogShown = true;
			}
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		switch (requestCode)
		{
			// Request code of the Google Play services error dialog
			case 1001:
				// Any result from the resolution started by the dialog counts as handled, whatever
				// resultCode is.
				errorDialogShown = true;
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.actionBarWrapper.setTitleRes(R.string.android_wear_text);
		this.setUpContentView(R.layout.activity_android_wear_settings, new int[]{R.id.fragment_settings}, false);

		errorDialogShown = false;

		if (null != savedInstanceState)
		{
			// Restores the flag after recreation, such as a rotation, so a handled dialog is not
			// shown again.
			errorDialogShown = savedInstanceState.getBoolean("LOCAL_INTENT_HANDLED_KEY");
		}

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(actionBarWrapper.homeResId, menu);
		// This dialog choice runs every time the menu is created, not only once.
		if (!AppSession.getInstance().loggedIn)
		{
			showDialogById(4);
		}
		else
		{
			showDialogById(0);
		}

		return true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The elapsed time is reset before the timer restarts, so the timeout counts from the
		// moment of pausing.
		wearManager.timeoutListener = this;
		wearManager.resetElapsed();
		wearManager.restartTimer();
    }

	@Override
	public void onResume()
	{
		super.onResume();
		Intent localIntent = getIntent();
		if (null != localIntent)
		{
			if (!errorDialogShown)
			{
				if (localIntent.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY"))
				{
					final int errorCode = localIntent.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1);
					// -1 is both the fallback and a skip value, so an extra without a usable code
					// shows nothing.
					if ((-1 != errorCode))
					{
						GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode,
								1001, new ActivityCancelListener(this)).
								show();
					}
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("LOCAL_INTENT_HANDLED_KEY", errorDialogShown);

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

}
