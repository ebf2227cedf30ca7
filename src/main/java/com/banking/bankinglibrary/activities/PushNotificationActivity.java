package com.banking.bankinglibrary.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PushNotificationConditionEditorFragment;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.callbacks.AccountCallback;
import app.banking.helpers2.CommonUtils;
import app.mais.destinations.NsCoordinator;
import app.account.viewmodel.PushSettingsViewModel;

import java.lang.ref.WeakReference;

/**
 * The push notification activity. Allows for the user to enable or disable their push notifications
 * and to edit their settings.
 *
 */
public class PushNotificationActivity extends IFSActivityController implements AccountCallback {

    /**
     * Default code value.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * The settings fragment, set when it is attached
     */
    public PushNotificationSettingsFragment settingsFragment;

    /**
     * The condition editor fragment, set when it is attached
     */
    public PushNotificationConditionEditorFragment conditionEditorFragment;

    /**
     * The view model used for the settings state
     */
    public PushSettingsViewModel presenter;

    /**
     * Whether the error dialog is showing
     */
    public boolean dialogOpen;

    /**
     * Whether the settings can be edited. This is turned off when Google Play services
     * are unavailable.
     */
    public boolean editMode;

    /**
     * Handler for messages posted to this activity.
     */
    public MessageHandler handler;

    /* (non-Javadoc)
     * @see app.callbacks.AccountCallback#onSelection(java.lang.String, java.lang.String)
     */
    @Override
    public void onSelection(final String accountId, final String accountType) {
        // Message 2 asks the handler to show the service-unavailable dialog; the handler drops it
        // if that dialog is already open.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /*
     * (non-Javadoc)
     *
     * @see app.callbacks.AccountCallback#onCancel()
     */
    @Override
    public void onCancel() {

    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.FragmentActivity#onAttachFragment(androidx.fragment.app.Fragment)
     */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        // Fragments are matched by container id, not by type, so each cast is valid only while
        // these ids host these fragment classes.
        if (R.id.fragment_push_notification_settings == fragment.getId()) {
            settingsFragment = (PushNotificationSettingsFragment) fragment;
        } else if (R.id.fragment_condition_editor == fragment.getId()) {
            conditionEditorFragment = (PushNotificationConditionEditorFragment) fragment;
        }
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view attaches the layout fragments, which fills settingsFragment and
        // conditionEditorFragment through onAttachFragment before the wiring below runs.
        setUpContentView(R.layout.push_notification_activity, new int[] {R.id.fragment_push_notification_settings, R.id.fragment_condition_editor}, false);
        actionBarWrapper.setTitleRes(R.string.notifications_screen_title);

        // Always reset the result dialog flag to false
        showDialogById(0);
        // Both flags are reset here and then replaced by any saved values, so a fresh launch
        // always starts editable with no dialog.
        dialogOpen = false;
        editMode = true;

        // Setup the handler and view model
        if (null == handler) {
            // onPause clears the handler, and onCreate may run before onResume, so it must exist
            // here before the Play services check posts to it.
            handler = new MessageHandler(this);
        }

        presenter = new PushSettingsViewModel();

        // Handle the saved instance state
        if (null != savedInstanceState) {
            editMode = savedInstanceState.getBoolean("LOCAL_EDIT_MODE");
            dialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
            // State 0 is the default when no state was saved.
            presenter.state = savedInstanceState.getInt("CURRENT_STATE_KEY", 0);
        }

        // Verify Google Play services on the device; if unavailable, report the error code and turn off edit mode
        final int playServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Message 1 carries the Play services status code in arg1; the handler finishes the
        // activity with result 1001 and this code.
        if (ConnectionResult.SUCCESS != playServicesAvailability) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = playServicesAvailability;
            handler.sendMessage(msg);
        }

        // Edit mode is turned off even though the activity is about to finish, so the fragments
        // below never start a settings request.
        if (ConnectionResult.SUCCESS != playServicesAvailability) {
            editMode = false;
        }

        // attach the fragments and start the network calls
        if (null != conditionEditorFragment && null != settingsFragment) {
            if (conditionEditorFragment.attached != editMode) {
                conditionEditorFragment.attached = editMode;
            }
            // Weak references stop the fragments from keeping each other or this activity alive
            // after they are destroyed.
            conditionEditorFragment.editorListenerRef = new WeakReference<>(settingsFragment);
            settingsFragment.viewModel = presenter;
            settingsFragment.listener = new WeakReference<>(conditionEditorFragment);
            settingsFragment.resultListener = new WeakReference<>(this);
            // The callback is static and created only once, and each new instance attaches its
            // own fragment to it.
            if (PushNotificationSettingsFragment.settingsHandler == null) {
                PushNotificationSettingsFragment.settingsHandler = new PushNotificationSettingsFragment.PushSettingsHandler();
            }
            PushNotificationSettingsFragment.settingsHandler.attachFragment(settingsFragment);
            if (settingsFragment.viewModel != null) {
                if (settingsFragment.resumed != editMode) {
                    settingsFragment.resumed = editMode;
                }
            } else {
                // With no view model, editing is forced off, so no settings request is made below.
                settingsFragment.resumed = false;
            }
            View editView = settingsFragment.settingsLayout;
            if (editView != null) {
                editView.setVisibility(!settingsFragment.resumed ? View.GONE : View.VISIBLE);
            }
            if (settingsFragment.resumed) {
                // Settings are fetched only when editing is enabled.
                settingsFragment.requestSettings();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            // The view model is taken off both coordinators before it is dropped, so neither one
            // calls back into a destroyed screen.
            NsCoordinator.getInstance().removeListener(presenter);
            MAISCoordinator.getInstance().removeListener(presenter);
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // With the handler cleared while paused, onSelection throws if it is called before
        // onResume creates a new handler.
        handler = null;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null == handler) {
            handler = new MessageHandler(this);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see androidx.fragment.app.FragmentActivity#onSaveInstanceState(android.os.Bundle )
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("LOCAL_EDIT_MODE", editMode);
        outState.putBoolean("LOCAL_DIALOG_OPEN", dialogOpen);

        if (null != presenter) {
            // This is skipped once the view model is gone, and onCreate then falls back to state
            // 0.
            outState.putInt("CURRENT_STATE_KEY", presenter.state);
        }
    }

    /**
     * Listener wrapper
     *
     *
     */
    public static class ErrorDialogListener implements DialogInterface.OnClickListener {
        /**
         * The parent activity listener
         */
        public final WeakReference<PushNotificationActivity> activityRef;

        /**
         * Main constructor
         *
         * @param activity the activity that is referred to and will be called back on {@link #onClick(android.content.DialogInterface, int)}
         */
        public ErrorDialogListener(final PushNotificationActivity activity) {
            // A weak reference lets the dialog outlive the activity without keeping it in memory.
            this.activityRef = new WeakReference<>(activity);
        }

        /*
         * (non-Javadoc)
         * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
         */
        @Override
        public void onClick(final DialogInterface dialog, final int whichButton) {
            final PushNotificationActivity parentActivity = activityRef.get();

            if (null != parentActivity) {
                parentActivity.dialogOpen = false;
                parentActivity.dialogOpen = false;

                // set the result and finish
                parentActivity.setResult(RESULT_OK);
                // Tapping any button closes the screen with RESULT_OK.
                parentActivity.finish();
            }
        }

    };

    /**
     * Static message handler
     *
     *
     */
    public static class MessageHandler extends Handler {
        /**
         * The parent activity
         */
        public final WeakReference<PushNotificationActivity> activityRef;

        /**
         * Main constructor
         *
         * @param activity the parent activity
         */
        public MessageHandler(final PushNotificationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Handler#handleMessage(android.os.Message )
         */
        @Override
        public void handleMessage(final Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            final PushNotificationActivity parentActivity = activityRef.get();

            if (parentActivity != null) {
                if (1 == msg.what) {
                    Intent intent = new Intent();
                    intent.putExtra("GOOGLE_PLAY_ERROR_CODE_KEY", msg.arg1);
                    // Result code 1001 tells the caller that Play services are unavailable and
                    // passes the status code under GOOGLE_PLAY_ERROR_CODE_KEY.
                    parentActivity.setResult(1001, intent);
                    parentActivity.finish();
                } else if (2 == msg.what) {
                    if (!parentActivity.dialogOpen) {
                        final DialogInterface.OnClickListener confirmListener = new PushNotificationActivity.ErrorDialogListener(parentActivity);
                        CommonUtils.showAlertDialogWithListener(parentActivity, R.string.error_dialog_title, R.string.notification_service_unavailable, confirmListener);
                        // The flag is set after the dialog is shown, so repeated message 2 posts
                        // show only one dialog.
                        parentActivity.dialogOpen = true;
                    }
                }
            }
        }
    }
}
