/*
 * Runs the mobile-cash QR setup step. A ScanQRCodeEvent received from the event bus opens the QR
 * capture screen, and onActivityResult handles what that screen returns. A successful result is
 * forwarded to the service screen. A duplicate scan, a timeout or a reader error instead shows a
 * two-button confirmation dialog. The confirmation and rejection events are received by subscriber
 * methods here, which either reopen capture or leave the flow. Bus registration is made in
 * onResume and undone in onPause. The dialogOpen flag is kept across recreation through the saved
 * instance state.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PreferenceStore;
import bank.mobile.core.event.ScanQRCodeEvent;
import model.FlagHolder;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.session.AppSession;
import mcw.transaction.StepEvent;
import app.dialog.ConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

public class MCWQRSetupActivity extends IFSActivityController
{
	public final static int DEFAULT_STATE = 0;
	/**
	 * Holds the activity only through a weak reference, so a queued message does not keep the
	 * activity reachable. Message 100 makes the cancel view speak a hint while accessibility is
	 * enabled.
	 */
	public static class ScanHandler extends Handler
	{
		public WeakReference<MCWQRSetupActivity> activityRef;
		@Override
		public void handleMessage(Message msg)
		{
			// If the activity has already been collected, the message is dropped without effect.
			MCWQRSetupActivity activity = activityRef.get();
			if (activity != null) {
				if (msg.what == 100) {
					int defaultState = DEFAULT_STATE;
					AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
					if (am != null && am.isEnabled()) {
						View view = activity.findViewById(R.id.mobile_cash_cancel);
						view.announceForAccessibility(AppUtils.getString(R.string.mcw_touch_for_qr_code));
					}
				}
			}
		}
	}

	/**
	 * Guards against stacking a second dialog. It is saved and restored under LOCAL_DIALOG_OPEN.
	 */
	public boolean dialogOpen;
	/**
	 * Tracks bus registration, so onResume registers only once and onPause unregisters only what
	 * was registered.
	 */
	public boolean registered;
	public ScanHandler handler;
	public final McwUtils sessionStore = new McwUtils();

	@Override
	public NavigationManager.NavigationDestination getLegacyNavItem()
	{
		return NavigationManager.NavigationDestination.MOBILE_CASH;
	}

	@Override
	public FeatureNavigationManager.NavigationFeature getNavItem()
	{
		return FeatureNavigationManager.NavigationFeature.MOBILE_CASH;
	}

	/**
	 * Builds the dialog entirely from bundle arguments. The neutral label and event are left null,
	 * so only the positive and negative buttons are supplied. The dialog is non-cancelable, so it
	 * closes through a button choice.
	 */
	public final void showDialog(String title, String message, String positive, DialogConfirmationEvent positiveEvent,
			String negative, DialogRejectionEvent negativeEvent)
	{
		if (!dialogOpen) {
			ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("MCW_TITLE", title);
			bundle.putString("MCW_MESSAGE", message);
			bundle.putString("MCW_POSITIVE_LABEL", positive);
			bundle.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
			bundle.putString("MCW_NEGATIVE_LABEL", negative);
			bundle.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
			bundle.putString("MCW_NEUTRAL_LABEL", null);
			bundle.putParcelable("MCW_NEUTRAL_EVENT", null);
			dialog.setArguments(bundle);
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// The capture screen's own result intent is retargeted at MCWServiceActivity, so its
		// extras travel on to that screen. This screen then finishes.
		if (resultCode == Activity.RESULT_OK) {
			intent.setClass(this, MCWServiceActivity.class);
			startActivity(intent);
			finish();
		}
		else if ((resultCode == 11)) {
			if (intent.getBooleanExtra("DOUBLE_SCAN_ERROR_EVENT", false)) {
				intent.removeExtra("DOUBLE_SCAN_ERROR_EVENT");
				String title = AppUtils.getString(R.string.mcw_duplicate_qr_code_title);
				String message = AppUtils.getString(R.string.mcw_duplicate_qr_code);
				String positive = AppUtils.getString(R.string.mcw_try_again_btn);
				// Code 1 on both events means that "try again" reopens capture in
				// onDialogConfirmationEvent.
				DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(1);
				String negative = AppUtils.getString(R.string.mcw_cancel_dialog_btn);
				DialogRejectionEvent negativeEvent = new DialogRejectionEvent(1);
				showDialog(title, message, positive, positiveEvent, negative, negativeEvent);
			}
			else if (intent.getBooleanExtra("LOCAL_TIMEOUT_EVENT", false)) {
				SessionTracker.trackPageView(AnalyticsPage.MCW_QR_CODE_SCAN_TIMEOUT);
				intent.removeExtra("LOCAL_TIMEOUT_EVENT");
				String title = AppUtils.getString(R.string.mcw_qr_unread_title);
				String positive = AppUtils.getString(R.string.mcw_try_again_btn);
				String negative = AppUtils.getString(R.string.mcw_cancel_dialog_btn);

				// The first timeout shows the retry text and stores KEY_MCW_SCAN_TIMED_OUT in the
				// staged prefs. A later timeout finds that key and shows the second message
				// instead. Only the key's presence is checked, not its value. When no staged prefs
				// exist, the first message always shows and nothing is stored.
				boolean second = false;
				PreferenceStore prefs = sessionStore.getStagedPrefs();
				if (prefs != null) {
					second = prefs.prefs.contains("KEY_MCW_SCAN_TIMED_OUT");
				}
				String message;
				if (second) {
					message = AppUtils.getString(R.string.mcw_qr_timeout_second_msg);
				}
				else {
					message = AppUtils.getString(R.string.mcw_qr_timeout_retry);
					PreferenceStore settings = sessionStore.getStagedPrefs();
					if (settings != null) {
						settings.prefs.edit().putBoolean("KEY_MCW_SCAN_TIMED_OUT", true).apply();
					}
				}
				DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(1);
				DialogRejectionEvent negativeEvent = new DialogRejectionEvent(1);
				showDialog(title, message, positive, positiveEvent, negative, negativeEvent);
			}
			else {
				// The reader-error dialog appears only for a non-empty error string. A code-11
				// result carrying none of the three extras shows nothing.
				String error = intent.getStringExtra("LOCAL_READER_ERROR_EVENT");
				if (!TextUtils.isEmpty(error)) {
					intent.removeExtra("LOCAL_READER_ERROR_EVENT");
					String title = AppUtils.getString(R.string.mcw_qr_unread_title);
					String positive = AppUtils.getString(R.string.mcw_try_again_btn);
					String message = AppUtils.getString(R.string.mcw_qr_camera_error);
					String negative = AppUtils.getString(R.string.mcw_cancel_dialog_btn);
					// Code 2 takes the same retry path as code 1 in onDialogConfirmationEvent.
					DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(2);
					DialogRejectionEvent negativeEvent = new DialogRejectionEvent(2);
					showDialog(title, message, positive, positiveEvent, negative, negativeEvent);
				}
			}
		}
	}

	/**
	 * Request code 31 launches capture. onActivityResult does not check the request code, so any
	 * returned result goes through the same branches.
	 */
	@Subscribe public void onBeginQRCodeScan(ScanQRCodeEvent event)
	{
		Intent intent = new Intent(this, MCWQRCodeCaptureActivity.class);
		startActivityForResult(intent, 31);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showDialogById(0);
		registered = false;
		setUpContentView(R.layout.mcw_qr_setup_activity, new int[] { R.id.fragment_mobile_cash_qr_setup }, false);
		dialogOpen = false;
		if (savedInstanceState != null) {
			// Restores the flag, so a recreated activity still knows whether a dialog was open.
			dialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN", false);
		}
		AppSession.getInstance().cryptoHelper = new StepEvent(1);
		handler = new ScanHandler();
		handler.activityRef = new WeakReference(this);
		SessionTracker.trackAppOpen(this);
	}

	@Subscribe public void onDialogConfirmationEvent(DialogConfirmationEvent event)
	{
		dialogOpen = false;
		// Codes 1 and 2 relaunch capture with request code 31. Any other code sends the user to
		// account details and finishes this screen.
		if ((event.resultCode == 1) || (event.resultCode == 2)) {
			Intent intent = new Intent(this, MCWQRCodeCaptureActivity.class);
			startActivityForResult(intent, 31);
		}
		else {
			Intent intent = new Intent(this, AccountDetailActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Rejecting only clears the flag. The user stays here and no capture is launched.
	 */
	@Subscribe public void onDialogRejectionEvent(DialogRejectionEvent e)
	{
		dialogOpen = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The key is taken from the event rather than from keyCode. Back leads explicitly to
		// MCWActivity instead of the previous screen. Returning true consumes the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MCWActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the staged transaction and records the cancellation before the dialogOpen check, so
	 * both happen even when a dialog is already showing. The resulting dialog has only an OK
	 * button.
	 */
	public void onMCWCancel(View view)
	{
		sessionStore.clearStagedTransaction();
		SessionTracker.trackPageView(AnalyticsPage.MCW_AT_ATM_CANCELLED);
		String message = AppUtils.getString(R.string.mcw_transaction_cancelled);
		if (!dialogOpen) {
			dialogOpen = true;
			String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
			DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent();
			String negative = null;
			DialogRejectionEvent negativeEvent = null;
			String neutral = null;
			DialogRejectionEvent neutralEvent = null;
			ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("MCW_TITLE", null);
			bundle.putString("MCW_MESSAGE", message);
			bundle.putString("MCW_POSITIVE_LABEL", positive);
			bundle.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
			bundle.putString("MCW_NEGATIVE_LABEL", negative);
			bundle.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
			bundle.putString("MCW_NEUTRAL_LABEL", neutral);
			bundle.putParcelable("MCW_NEUTRAL_EVENT", neutralEvent);
			dialog.setArguments(bundle);
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager());
		}
	}

	@Override
	public void onPause()
	{
		if (registered) {
			registered = false;
			// Unregistering here keeps bus events from being delivered to a paused screen.
			AppUtils.getInstance().unregister(this);
		}
		if (handler != null) {
			// The handler is released on pause. onResume sends its announcement message only while
			// a handler exists.
			handler = null;
		}
		SessionTracker.trackAppPause();
		super.onPause();
	}

	@Subscribe public void onPrintReceiptSwitchEvent(FlagHolder event)
	{
		// The print-receipt choice from the event is written to the staged prefs. It is ignored
		// when no staged prefs exist.
		PreferenceStore prefs = sessionStore.getStagedPrefs();
		if (prefs != null) {
			prefs.prefs.edit().putBoolean("KEY_MCW_PRINT_RECEIPT", event.flag).apply();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		SessionTracker.trackPageView(AnalyticsPage.MCW_AT_ATM_OPENED);
		if (!registered) {
			AppUtils.getInstance().register(this);
			registered = true;
		}
		if (handler != null) {
			// Message 100 triggers the accessibility announcement in ScanHandler.
			handler.sendEmptyMessage(100);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Written after the superclass call so that the flag survives recreation and is read back
		// in onCreate.
		outState.putBoolean("LOCAL_DIALOG_OPEN", dialogOpen);
	}
}
