/*
 * Runs one mobile cash transaction and shows its progress. Event bus subscribers turn each
 * progress event into a Message carrying a state code from createMessage and post it to
 * MCWServiceHandler. That handler holds the activity only weakly and switches which wait and
 * terminal views, home-up option, back flag and action buttons are visible. dispatchState, run
 * from onStart and onMCWRepeat, reads the shared AppSession step: step 1 starts MCWService with a
 * McwRequest, and any other step is replayed to the handler. The button callbacks clear or restage
 * the transaction and open a single confirmation dialog whose confirmation event decides where the
 * user goes next.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWTerminalFragment;
import com.banking.bankinglibrary.activities.fragment.MCWWaitFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.services.MCWService;

import app.surface.EnumLookup;

import app.dialog.ConfirmationDialogFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import model.McwInitiatingEvent;
import model.McwCompleteEvent;
import model.TokenHolder;
import model.McwAuthenticatingEvent;
import mcw.transaction.McwError;
import mcw.transaction.McwRequest;
import mcw.transaction.StepEvent;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import app.analytics.SessionTracker;
import app.session.AppSession;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * An activity that runs a mobile cash transaction and shows its progress.
 */
public class MCWServiceActivity extends IFSActivityController {

	/**
	 * Tag passed to AppUtils.logMessage by each bus subscriber below.
	 */
	private static final String LOG_TAG = "MCWServiceActivity";

	/** A handler for updating UI elements based on state messages. */
	public MCWServiceHandler stateHandler;

	/** Flag for tracking whether the confirmation dialog is open. */
	public boolean dialogOpen;

	/** Flag for whether the back button is enabled. */
	public boolean backButtonEnabled;

	/**
	 * AppSession singleton assigned in onCreate; its cryptoHelper holds the current step and last
	 * error, which dispatchState, onMCWSave and onMCWRepeat read.
	 */
	public AppSession mcwManager;

	/**
	 * Staging helper for the pending transaction. Its id and amount feed the McwRequest and its
	 * preferences supply the print-receipt flag. Cancel and logout clear it, and so does repeat
	 * for some errors.
	 */
	public final McwUtils transactionSession = new McwUtils();

	/** Wait fragment. */
	public MCWWaitFragment waitFragment;

	/** Terminal fragment. */
	public MCWTerminalFragment terminalFragment;

	/** Flag for whether the activity is registered for events. */
	public boolean registeredForEvents;

	/**
	 * Both navigation getters mark this screen as the mobile cash destination, one for the legacy
	 * manager and one for the feature manager.
	 */
	@Override
	public NavigationManager.NavigationDestination getLegacyNavItem() {
		return NavigationManager.NavigationDestination.MOBILE_CASH;
	}

	@Override
	public FeatureNavigationManager.NavigationFeature getNavItem() {
		return FeatureNavigationManager.NavigationFeature.MOBILE_CASH;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Home-up stays off while the transaction runs; two of the handler's cases turn it back
		// on.
		actionBarWrapper.homeUpEnabled = false;
		actionBarWrapper.applyHomeOptions();
		backButtonEnabled = false;
		dialogOpen = false;
		registeredForEvents = false;
		mcwManager = AppSession.getInstance();
		showDialogById(8);
		// The flags are first set to false and then overridden from the saved bundle, so a
		// recreated activity keeps its dialog-open and back-enabled states.
		if (savedInstanceState != null) {
			dialogOpen = savedInstanceState.getBoolean("DIALOG_OPEN", false);
			backButtonEnabled = savedInstanceState.getBoolean("BACK_BUTTON_ENABLED", false);
		}
		// The handler gets its weak reference here, before onStart registers with the bus, so no
		// event reaches it without an activity.
		stateHandler = new MCWServiceHandler();
		stateHandler.activityRef = new WeakReference<>(this);
		// The two container ids given here are the ones onAttachFragment matches to fill
		// waitFragment and terminalFragment.
		setUpContentView(R.layout.mcw_service_activity, new int[]{R.id.fragment_mobile_cash_wait,
				R.id.fragment_mobile_cash_terminal}, false);
		SessionTracker.trackAppOpen(this);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Fragments are matched by container id rather than by type, and any other fragment leaves
		// both fields unchanged. The handler reads these fields, so they are expected to be set
		// before state messages arrive.
		if (R.id.fragment_mobile_cash_wait == fragment.getId()) {
			waitFragment = (MCWWaitFragment) fragment;
		} else if (R.id.fragment_mobile_cash_terminal == fragment.getId()) {
			terminalFragment = (MCWTerminalFragment) fragment;
		}
	}

	/**
	 * Clears the staged transaction and shows the cancelled dialog.
	 * 
	 * @param view
	 *            The button view for the cancel action.
	 */
	public void onMCWCancel(View view) {
		transactionSession.clearStagedTransaction();
		PreferenceUtils.removePref("LastUsedInteractionId");
		// Dialog code 4 is one of the codes onDialogConfirmationEvent answers by opening
		// AccountDetailActivity.
		showDialog(4, AppUtils.getResourceString(R.string.mcw_transaction_cancelled));
	}

	/**
	 * Responds to a save event in the state handler and stages the transaction for later use.
	 * 
	 * @param view
	 *            The button view for the save action.
	 */
	public void onMCWSave(View view) {
		McwError error = mcwManager.cryptoHelper.error;
		boolean saved = false;
		// Only a transaction id mismatch or an OAuth2 network error removes the saved interaction
		// id before saving.
		boolean transactionMismatch = error != null && error == McwError.MCW_TID_MISMATCH;
		boolean unauthorized = error != null && error == McwError.MCW_OAUTH2_NETWORK_ERROR;
		if (transactionMismatch || unauthorized) {
			PreferenceUtils.removePref("LastUsedInteractionId");
		}
		// Restaging reuses the current id and amount with the value 48. If nothing is staged,
		// saved stays false and the failure dialog (code 3) is shown. Codes 2 and 3 both lead to
		// AccountDetailActivity once confirmed.
		if (transactionSession.hasActiveStagedTransaction()) {
			String id = transactionSession.getStagedId();
			float amount = transactionSession.getStagedAmount();
			saved = transactionSession.stageTransaction(id, amount, 48);
		}
		if (saved) {
			showDialog(2, AppUtils.getResourceString(R.string.mcw_transaction_saved));
		} else {
			showDialog(3, AppUtils.getResourceString(R.string.mcw_transaction_save_failed));
		}
	}

	/**
	 * Clears the staged transaction and logs out.
	 * 
	 * @param view
	 *            The button view for the logout action.
	 */
	public void onMCWLogout(View view) {
		transactionSession.clearStagedTransaction();
		logout();
	}

	/**
	 * Resets the transaction state and, depending on the last error, restarts the transaction or
	 * returns to an earlier screen.
	 * 
	 * @param view
	 *            The button view for the repeat action.
	 */
	public void onMCWRepeat(View view) {
		// The error is read before the step object is replaced with a fresh StepEvent(1). The
		// switch below therefore still sees the failure, while dispatchState sees step 1 and
		// starts a new service request.
		McwError error = mcwManager.cryptoHelper.error;
		mcwManager.cryptoHelper = new StepEvent(1);
		// Errors flagged showDialog also drop the saved interaction id.
		if (error.showDialog) {
			PreferenceUtils.removePref("LastUsedInteractionId");
		}

		// Hiding the terminal layout and all four buttons and disabling back returns the screen to
		// its waiting form before the next state arrives.
		findViewById(R.id.terminal_layout).setVisibility(View.GONE);
		actionBarWrapper.homeUpEnabled = false;
		actionBarWrapper.applyHomeOptions();
		showDialogById(8);
		findViewById(R.id.mobile_cash_logout).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);
		backButtonEnabled = false;

		// The route depends on the error's ordinal. Ordinals 1 and 4 clear the staging and go back
		// to MCWActivity, and 5 goes to MCWQRSetupActivity. Ordinals 0 and 2 retry in place
		// through dispatchState, and any other ordinal leaves the reset screen as it is. The
		// routing follows McwError's declaration order, so reordering that enum changes where each
		// error leads.
		switch (error.ordinal()) {
			case 1:
			case 4:
				transactionSession.clearStagedTransaction();
				startActivity(new Intent(this, MCWActivity.class));
				finish();
				break;
			case 5:
				startActivity(new Intent(this, MCWQRSetupActivity.class));
				finish();
				break;
			case 0:
			case 2:
				dispatchState();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreate reads back.
		outState.putBoolean("DIALOG_OPEN", dialogOpen);
		outState.putBoolean("BACK_BUTTON_ENABLED", backButtonEnabled);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag keeps onStart and onResume from registering twice on one start.
		if (!registeredForEvents) {
			// Register with the event bus.
			AppUtils.getInstance().register(this);
			registeredForEvents = true;
		}
		PreferenceStore preferenceStore = transactionSession.getStagedPrefs();
		if (preferenceStore != null) {
			// The scan-timeout flag is cleared on every start whenever staged preferences exist.
			preferenceStore.remove("KEY_MCW_SCAN_TIMED_OUT");
		}
		// While paused the activity is unregistered and misses events. Dispatching the stored step
		// on each start brings the views back in line with the current state, or starts the
		// service when the step is 1.
		dispatchState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This covers a pause followed by a resume, where onStart does not run again and so
		// neither does its dispatchState.
		if (!registeredForEvents) {
			// Register with the event bus.
			AppUtils.getInstance().register(this);
			registeredForEvents = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// After this no bus events are delivered until onStart or onResume registers again.
		if (registeredForEvents) {
			registeredForEvents = false;
			// Unregister from the event bus.
			AppUtils.getInstance().unregister(this);
		}
		SessionTracker.trackAppPause();
	}

	@Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
		// Any confirmation clears dialogOpen so showDialog can open another dialog. Codes 2, 3 and
		// 4 (saved, save failed and cancelled) leave for AccountDetailActivity, and other codes
		// keep the user here.
		dialogOpen = false;
		final int resultCode = event.resultCode;
		if (2 == resultCode || 3 == resultCode || 4 == resultCode) {
			startActivity(new Intent(this, AccountDetailActivity.class));
			finish();
		}
	}

	/**
	 * Forwards the initiating state to the state handler.
	 * 
	 * @param record
	 *            The initiating event.
	 */
	@Subscribe
	public void onInitiating(McwInitiatingEvent record) {
		AppUtils.logMessage(LOG_TAG, "MCW initiating.");
		// Each subscriber follows the same pattern: log the event, wrap a state code with
		// createMessage and post it. The view changes then run in handleMessage on the looper the
		// handler was created on in onCreate.
		if (stateHandler != null) {
			Message message = createMessage(3);
			stateHandler.sendMessage(message);
		}
	}

	/**
	 * Forwards the authenticating state to the state handler.
	 * 
	 * @param record
	 *            The authenticating event.
	 */
	@Subscribe
	public void onAuthenticating(McwAuthenticatingEvent record) {
		AppUtils.logMessage(LOG_TAG, "MCW authenticating.");
		if (stateHandler != null) {
			Message message = createMessage(2);
			stateHandler.sendMessage(message);
		}
	}

	/**
	 * Forwards the error state and its error code to the state handler.
	 * 
	 * @param error
	 *            The MCW error code.
	 */
	@Subscribe
	public void onError(TokenHolder error) {
		AppUtils.logMessage(LOG_TAG, "MCW error" + error.token);
		if (stateHandler != null) {
			Message message = createMessage(5);
			Bundle data = new Bundle();
			// Only the error's name travels in the bundle. handleMessage rebuilds it with
			// McwError.valueOf, so the name must match a McwError constant.
			data.putString("KEY_ERROR", error.token.name());
			message.setData(data);
			stateHandler.sendMessage(message);
		}
	}

	/**
	 * Forwards the complete state to the state handler.
	 * 
	 * @param record
	 *            The complete event.
	 */
	@Subscribe
	public void onComplete(McwCompleteEvent record) {
		AppUtils.logMessage(LOG_TAG, "MCW transaction complete.");
		if (stateHandler != null) {
			Message message = createMessage(4);
			stateHandler.sendMessage(message);
		}
	}

	/**
	 * Updates the UI for each state of the mobile cash transaction.
	 */
	public static class MCWServiceHandler extends Handler {

		/** The parent activity attached to the handler. */
		public WeakReference<MCWServiceActivity> activityRef;

		/** Allow no-arg construction. */
		public MCWServiceHandler() {
		}

		/**
		 * The handler is static and holds the activity through a weak reference, so it does not
		 * keep a finished activity alive. Once the activity is gone, messages are dropped.
		 */
		@Override
		public void handleMessage(Message message) {
			MCWServiceActivity activity = activityRef.get();
			if (activity != null) {
				// arg1 indexes MCWServiceState_values and the result goes through
				// EnumLookup.decrement, which is the read side of the encoding in createMessage.
				// The case labels below are these decoded values.
				final int state = EnumLookup.decrement(EnumLookup.MCWServiceState_values()[message.arg1]);
				switch (state) {
					// This case hides the wait view, shows the initiated layout, enables home-up
					// and back, and leaves logout as the only visible button.
					case 3:
						activity.waitFragment.hideWaitView();
						final MCWTerminalFragment terminalFragment = activity.terminalFragment;
						// The announcement and the visibility change happen only while the
						// initiated layout is not already visible, so a repeated message for this
						// state does not announce again.
						if (terminalFragment.initiatedLayout.getVisibility() != View.VISIBLE) {
							final View rootView = terminalFragment.rootView;
							if (rootView != null) {
								// When accessibility is on and the root view exists, the three
								// strings are joined with single spaces, as "A" + " " + "B" + " "
								// + "C", and announced. The layout becomes visible either way.
								AccessibilityManager accessibilityManager = (AccessibilityManager) rootView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
								if (accessibilityManager != null && accessibilityManager.isEnabled()) {
									String initiatedMessage = AppUtils.getResourceString(R.string.mcw_initiated_transaction_message);
									String initiatedWithSpace = initiatedMessage.concat(" ");
									String consultAtmMessage = AppUtils.getResourceString(R.string.mcw_consult_atm_message);
									String withConsultAtm = initiatedWithSpace.concat(consultAtmMessage);
									String withConsultAtmSpace = withConsultAtm.concat(" ");
									String okToLogoutMessage = AppUtils.getResourceString(R.string.mcw_ok_to_logout_message);
									String finalMessage = withConsultAtmSpace.concat(okToLogoutMessage);
									terminalFragment.waitingText.announceForAccessibility(finalMessage);
								}
							}
							terminalFragment.initiatedLayout.setVisibility(View.VISIBLE);
						}
						terminalFragment.errorLayout.setVisibility(View.GONE);
						activity.actionBarWrapper.homeUpEnabled = true;
						activity.actionBarWrapper.applyHomeOptions();
						activity.backButtonEnabled = true;
						activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);
						activity.findViewById(R.id.mobile_cash_logout).setVisibility(View.VISIBLE);
						activity.findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
						activity.findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
						activity.findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);
						break;
					case 2:
						MCWWaitFragment waitFragment = activity.waitFragment;

						// The dot animation starts only when its handler is idle. isActive is set
						// before the first delayed message (500 ms), so a second state message
						// does not start a second chain.
						if (waitFragment.dotHandler != null && !waitFragment.dotHandler.isActive) {
							waitFragment.dotHandler.isActive = true;
							waitFragment.dotHandler.sendEmptyMessageDelayed(100, 500);
						}
						if (waitFragment.rootView != null) {
							waitFragment.rootView.setVisibility(View.VISIBLE);
						}

						TextView waitText = (TextView) waitFragment.findViewSafe(R.id.wait_text);
						if (waitText != null) {
							waitText.setText(AppUtils.getResourceString(R.string.mcw_please_wait_initiate));
						}
						activity.announceMessage(R.string.mcw_please_wait_initiate);
						MCWTerminalFragment initiatingTerminalFragment = activity.terminalFragment;
						initiatingTerminalFragment.initiatedLayout.setVisibility(View.GONE);
						initiatingTerminalFragment.errorLayout.setVisibility(View.GONE);
						break;
					// Same steps as the case above, except the text and the announcement ask the
					// user to wait for authentication.
					case 1:
						MCWWaitFragment authWaitFragment = activity.waitFragment;

						if (authWaitFragment.dotHandler != null && !authWaitFragment.dotHandler.isActive) {
							authWaitFragment.dotHandler.isActive = true;
							authWaitFragment.dotHandler.sendEmptyMessageDelayed(100, 500);
						}
						if (authWaitFragment.rootView != null) {
							authWaitFragment.rootView.setVisibility(View.VISIBLE);
						}

						TextView authWaitText = (TextView) authWaitFragment.findViewSafe(R.id.wait_text);
						if (authWaitText != null) {
							authWaitText.setText(AppUtils.getResourceString(R.string.mcw_please_wait_authenticate));
						}
						activity.announceMessage(R.string.mcw_please_wait_authenticate);
						MCWTerminalFragment authTerminalFragment = activity.terminalFragment;
						authTerminalFragment.initiatedLayout.setVisibility(View.GONE);
						authTerminalFragment.errorLayout.setVisibility(View.GONE);
						break;
					case 4:
						McwError error;
						// A missing bundle or key falls back to MCW_UNKNOWN_ERROR. A name with no
						// matching constant makes valueOf throw IllegalArgumentException.
						if (message.getData() != null && message.getData().getString("KEY_ERROR") != null) {
							error = McwError.valueOf(message.getData().getString("KEY_ERROR"));
						} else {
							error = McwError.MCW_UNKNOWN_ERROR;
						}

						// Both fragments are null-checked here, so the action bar and buttons are
						// updated even without them.
						MCWWaitFragment errorWaitFragment = activity.waitFragment;
						if (errorWaitFragment != null) {
							errorWaitFragment.hideWaitView();
						}
						MCWTerminalFragment errorTerminalFragment = activity.terminalFragment;
						if (errorTerminalFragment != null) {
							errorTerminalFragment.initiatedLayout.setVisibility(View.GONE);
							errorTerminalFragment.errorLayout.setVisibility(View.VISIBLE);
							errorTerminalFragment.errorTitle.setText(AppUtils.getResourceString(error.titleRes));
							String errorMessage = AppUtils.getResourceString(error.messageRes);
							errorTerminalFragment.errorText.setText(errorMessage);

							View rootView = errorTerminalFragment.rootView;
							if (rootView != null) {
								AccessibilityManager accessibilityManager = (AccessibilityManager) rootView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
								if (accessibilityManager != null && accessibilityManager.isEnabled()) {
									errorTerminalFragment.errorText.announceForAccessibility(errorMessage);
								}
							}
						}
						activity.actionBarWrapper.homeUpEnabled = true;
						activity.actionBarWrapper.applyHomeOptions();
						activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);
						// Each button follows one flag on the error: retryable shows repeat,
						// dismissible shows save, closeScreen shows cancel and reportable shows
						// logout. backButtonEnabled is left unchanged in this case.
						activity.findViewById(R.id.mobile_cash_repeat).setVisibility(error.retryable ? View.VISIBLE : View.GONE);
						activity.findViewById(R.id.mobile_cash_save).setVisibility(error.dismissible ? View.VISIBLE : View.GONE);
						activity.findViewById(R.id.mobile_cash_cancel).setVisibility(error.closeScreen ? View.VISIBLE : View.GONE);
						activity.findViewById(R.id.mobile_cash_logout).setVisibility(error.reportable ? View.VISIBLE : View.GONE);
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		// Any visibility change, whatever its value, ends the activity.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final int keyCodeFinal = event.getKeyCode();
		// Back is matched on the event's own key code, not the keyCode parameter.
		if (keyCodeFinal == KeyEvent.KEYCODE_BACK) {
			// Back is consumed; it only navigates when the back button is enabled.
			if (backButtonEnabled) {
				// Back opens MCWActivity and finishes this screen rather than returning to the
				// previous screen.
				startActivity(new Intent(this, MCWActivity.class));
				finish();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Generates a message for the mobile cash state handler and a provided state.
	 * 
	 * @param state
	 *            An action state.
	 * @return A message for the state handler.
	 */
	public final Message createMessage(int state) {
		// Only arg1 is set; callers that need error details attach them with setData.
		Message message = new Message();
		// The state is stored through EnumLookup.decrement, and the handler reads it back through
		// the same lookup; both sides must change together.
		message.arg1 = EnumLookup.decrement(state);
		return message;
	}

	/**
	 * Displays a dialog for the provided code id and message.
	 * 
	 * @param dialogCode
	 *            The dialog code.
	 * @param message
	 *            The dialog message.
	 */
	public final void showDialog(int dialogCode, String message) {
		// The dialogOpen guard allows one dialog at a time, and a call made while a dialog is open
		// is dropped along with its code. The dialog cannot be cancelled, so it closes through its
		// positive button, whose DialogConfirmationEvent carries dialogCode back to
		// onDialogConfirmationEvent.
		if (!dialogOpen) {
			dialogOpen = true;
			String positiveLabel = AppUtils.getResourceString(R.string.mcw_ok_dialog_btn);
			DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(dialogCode);
			ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
			Bundle args = new Bundle();
			// Only the positive button is configured; the title and the negative and neutral
			// entries are null.
			args.putString("MCW_TITLE", null);
			args.putString("MCW_MESSAGE", message);
			args.putString("MCW_POSITIVE_LABEL", positiveLabel);
			args.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
			args.putString("MCW_NEGATIVE_LABEL", null);
			args.putParcelable("MCW_NEGATIVE_EVENT", null);
			args.putString("MCW_NEUTRAL_LABEL", null);
			args.putParcelable("MCW_NEUTRAL_EVENT", null);
			dialog.setArguments(args);
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager(), getClass().getName());
		}
	}

	public final void announceMessage(int resourceId) {
		// The announcement is spoken through the drop-shadow view and only when accessibility is
		// enabled; otherwise nothing happens.
		AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
		if (accessibilityManager != null && accessibilityManager.isEnabled()) {
			findViewById(R.id.mobile_cash_drop_shadow).announceForAccessibility(AppUtils.getResourceString(resourceId));
		}
	}

	/**
	 * Starts the service for a new transaction, or forwards the current state to the state handler.
	 */
	public final void dispatchState() {
		final StepEvent cryptoHelper = mcwManager.cryptoHelper;
		final int step = cryptoHelper.step;
		Message message;
		if (1 == step) {
			// Locale is fixed to US, and the currency below to "USD", whatever the device
			// settings.
			Locale locale = Locale.US;
			Intent currentIntent = getIntent();
			// A missing intent or extra gives null interaction and ATM ids, which go into the
			// request as they are.
			String interactionId = currentIntent != null ? currentIntent.getStringExtra("interactionId") : null;
			String atmId = currentIntent != null ? currentIntent.getStringExtra("atmId") : null;

			boolean print;
			// Receipt printing defaults to true when there are no staged preferences or the key is
			// absent.
			PreferenceStore preferenceStore = transactionSession.getStagedPrefs();
			if (preferenceStore != null) {
				print = preferenceStore.preferences.getBoolean("KEY_MCW_PRINT_RECEIPT", true);
			} else {
				print = true;
			}
			String merchantTransactionId = transactionSession.getStagedId();
			float amount = transactionSession.getStagedAmount();
			final McwRequest requestKey = new McwRequest(interactionId, atmId, merchantTransactionId, amount, "USD", print, locale);
			final Intent serviceIntent = new Intent(this, MCWService.class);
			serviceIntent.putExtra("mcwTransactionKey", requestKey);
			startService(serviceIntent);
		} else {
			// Step 5 also attaches the stored error's name, so the handler can show that error's
			// title, message and buttons. Without an error it falls back to the unknown error.
			if (5 == step) {
				McwError error = cryptoHelper.error;
				if (error != null) {
					message = createMessage(step);
					Bundle data = new Bundle();
					data.putString("KEY_ERROR", error.name());
					message.setData(data);
				} else {
					message = createMessage(step);
				}
			} else {
				message = createMessage(step);
			}
			stateHandler.sendMessage(message);
		}
	}
}
