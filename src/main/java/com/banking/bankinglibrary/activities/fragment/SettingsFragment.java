/*
 * Builds the settings screen. Each call to refreshSettings shows or hides the rows for push
 * notifications, remember device, a configurable web settings page, biometric unlock, app version,
 * last login and quick balance. The choice depends on session state, stored preferences and the
 * app configuration. refreshSettings runs from onActivityCreated and again on every onResume, so
 * coming back from any settings activity launched in onClick re-reads the state. The
 * remember-device switch controls AppSession's clear-keys flag: turning it on takes effect at
 * once, while turning it off opens a confirmation dialog whose confirm and reject events arrive
 * over the event bus, which is registered between onResume and onPause.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity;
import com.banking.bankinglibrary.activities.MySettingsActivity;
import com.banking.bankinglibrary.activities.PushNotificationActivity;
import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SettingsConfiguration;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.p2p.ui.SessionFragment;
import app.biometric.login.BiometricUtils;
import fingerprint.FingerprintPresenter;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.dialog.MultiButtonConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

/**
 * This Fragment represents My Settings options in the Application.
 */
public class SettingsFragment extends SessionFragment {
    /**
     * Assigned only in the last remember-device branch of refreshSettings. The click listener and
     * both bus handlers use it, so they depend on that branch having run.
     */
    public SwitchMaterial rememberDeviceSwitch;
    public String mySettingsTitle;
    /**
     * Set from the My Settings configuration only when that row is enabled, and passed with
     * mySettingsTitle to MySettingsActivity.
     */
    public String mySettingsUrl;

    /**
     * Both the row label and the switch are hidden, because the switch is a separate view.
     */
    public final void hideRememberDeviceRow() {
        findViewSafe(R.id.remember_device_row).setVisibility(View.GONE);
        findViewSafe(R.id.remember_device_switch).setVisibility(View.GONE);
    }

    public final void refreshSettings() {
        // preferenceStore stays null without an active session; the fingerprint branch below
        // checks for null before reading it.
        PreferenceStore preferenceStore = null;
        if (isSessionActive()) {
            showDialogById(0);
            preferenceStore = new PreferenceStore(PreferenceUtils.getHashedUsername());
        }

        TextView pushNotificationRow = findViewSafe(R.id.push_notifications_row);
        // The push row is allowed to be missing from the layout.
        if (null != pushNotificationRow) {
            // The push row is clickable only while it is visible, which needs an active session
            // and push enabled.
            if (isSessionActive() && AppUtils.isPushEnabled()) {
                pushNotificationRow.setVisibility(View.VISIBLE);
                pushNotificationRow.setClickable(true);
                pushNotificationRow.setOnClickListener(SettingsFragment.this);
            } else {
                pushNotificationRow.setVisibility(View.GONE);
                pushNotificationRow.setClickable(false);
            }
        }

        // The remember-device row is hidden when there is no session, for username login without
        // the rememberDevice preference, and for fingerprint login without FINGERPRINT_OOB in the
        // per-user store. Any other case shows the switch, including a preferred login value that
        // is neither of those two strings.
        if (!isSessionActive()) {
            hideRememberDeviceRow();
        } else if (PreferenceUtils.getString(BankingUtils.getPreferredLoginKey()).equals("username_login")
                && !PreferenceUtils.getBoolean("rememberDevice")) {
            hideRememberDeviceRow();
        } else if (PreferenceUtils.getString(BankingUtils.getPreferredLoginKey()).equals("fingerprint_login")
                && preferenceStore != null && !preferenceStore.preferences.getBoolean("FINGERPRINT_OOB", false)) {
            hideRememberDeviceRow();
        } else {
            rememberDeviceSwitch = findViewSafe(R.id.remember_device_switch);
            // The switch mirrors AppSession.shouldClearKeys. The click listener and the
            // confirmation handler write that same flag.
            rememberDeviceSwitch.setChecked(AppSession.getInstance().shouldClearKeys());
            rememberDeviceSwitch.setOnClickListener(rememberDeviceClickListener);
            rememberDeviceSwitch.setOnTouchListener(rememberDeviceTouchListener);
        }

        SettingsConfiguration.MySettingsConfiguration mySettingsConfiguration = AppUtils.getMySettingsConfiguration();
        TextView mySettingsRow = findViewSafe(R.id.my_settings_row);
        if (AppUtils.isMySettingsEnabled(mySettingsConfiguration)) {
            mySettingsTitle = AppUtils.getMySettingsTitle();
            mySettingsRow.setText(mySettingsTitle);
            mySettingsRow.setContentDescription(mySettingsTitle);
            mySettingsRow.setOnClickListener(SettingsFragment.this);
            // When the feature is enabled, the configuration is expected to supply a URL, because
            // the URL is converted with toString.
            mySettingsUrl = mySettingsConfiguration.getMySettingsURL().toString();
        } else {
            mySettingsRow.setVisibility(View.GONE);
        }


        TextView biometricSettingsRow = findViewSafe(R.id.biometric_settings_row);
        TextView biometricState = findViewSafe(R.id.biometric_state);
        Group biometricUnlockGroup = findViewSafe(R.id.biometric_unlock_group);
        int[] biometricReferencedId = biometricUnlockGroup.getReferencedIds();
        // Every view referenced by the group gets this fragment as its click listener, so a tap on
        // either biometric_settings_row or biometric_state reaches onClick. This is done even when
        // the group is later hidden.
        for (int id : biometricReferencedId) {
            findViewSafe(id).setOnClickListener(this);
        }

        if (BiometricUtils.isBiometricAvailable(requireContext())) {
            biometricUnlockGroup.setVisibility(View.VISIBLE);
            biometricSettingsRow.setText(BiometricUtils.getBiometricSettingsLabel(getHostContext()));
            String text = FingerprintPresenter.getInstance().getStatusText();
            biometricState.setText(text);
            biometricState.setContentDescription(text);
        } else {
            biometricUnlockGroup.setVisibility(View.GONE);
        }

        TextView appVersionValue = findViewSafe(R.id.app_version_value);
        String versionName = AppUtils.getAppVersionName();
        appVersionValue.setText(versionName);
        appVersionValue.setContentDescription(versionName);

        TextView userLastLoginRow = findViewSafe(R.id.user_last_login_row);
        TextView userLastLoginValue = findViewSafe(R.id.user_last_login_value);

        String lastLoginDate = AppSession.getInstance().sessionKey;
        // The session key is parsed as yyyy-MM-dd and reformatted with the localized pattern. An
        // empty result hides the row, its value and the separator.
        String formattedLastLoginDate = CommonUtils.reformatDate(lastLoginDate, "yyyy-MM-dd", AppUtils.getString(R.string.utc_date_format_EEE_MMM_d_yyyy));

        if (isSessionActive() && !TextUtils.isEmpty(formattedLastLoginDate)) {
            userLastLoginValue.setText(formattedLastLoginDate);
            userLastLoginValue.setContentDescription(formattedLastLoginDate);
            userLastLoginRow.setVisibility(View.VISIBLE);
        } else {
            userLastLoginRow.setVisibility(View.GONE);
            userLastLoginValue.setVisibility(View.GONE);
            findViewSafe(R.id.settings_separator).setVisibility(View.GONE);
        }

        TextView quickBalanceRow = findViewSafe(R.id.quick_balance_row);
        // The quick balance row is shown only when the feature is enabled and tinEnabled is false.
        if (QuickBalanceHelper.getInstance().isQuickBalanceEnabled() && !AppSession.getInstance().tinEnabled) {
            quickBalanceRow.setVisibility(View.VISIBLE);
            quickBalanceRow.setOnClickListener(this);
        } else {
            quickBalanceRow.setVisibility(View.GONE);
        }
    }

    // =============================================================================================
    // Override Fragment
    // =============================================================================================
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        // Back finishes the host only when the user is not logged in; a logged-in back press falls
        // through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppSession session = AppSession.getInstance();
            if (!session.loggedIn) {
                finishHost();
                return true;
            }
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshSettings();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_settings_row) {
            AppUtils.markFeatureKnown("my_settings_feature");
            Intent mySettingsIntent = new Intent(getHostContext(),
                    MySettingsActivity.class);
            mySettingsIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", mySettingsTitle);
            mySettingsIntent.putExtra("KEY_SSO_REQUEST_URL", mySettingsUrl);
            startActivity(mySettingsIntent);
        } else if (id == R.id.push_notifications_row) {
            AppUtils.markFeatureKnown("push_notification_feature");
            // No result handling is needed here, because onResume refreshes the push row when this
            // activity returns.
            startActivityForResult(new Intent(getHostContext(), PushNotificationActivity.class), 1001);
        } else if (id == R.id.biometric_settings_row || id == R.id.biometric_state) {
            // The feature is marked as known only during an active session, but the biometric
            // settings screen opens either way.
            if (isSessionActive()) {
                AppUtils.markFeatureKnown("fingerprint_feature");
            }
            Context ctx = getHostContext();
            Intent fingerPrintSettingsIntent = new Intent(ctx, FingerPrintSettingsActivity.class);
            startActivity(fingerPrintSettingsIntent);
        } else if (id == R.id.quick_balance_row) {
            startActivity(new Intent(getHostContext(), QuickAccessActivity.class));
        }
    }

    public final View.OnClickListener rememberDeviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ask for confirmation before turning remember device off.

            if (!rememberDeviceSwitch.isChecked()) {
                // By the time the click listener runs, the switch has already toggled, so an
                // unchecked state means the user turned it off. Looking the dialog up by tag keeps
                // a second dialog from stacking on one that is already showing.
                FragmentManager fragmentManager = getFragmentManager();
                MultiButtonConfirmationDialogFragment dialogFragment = (MultiButtonConfirmationDialogFragment) fragmentManager
                        .findFragmentByTag("REMEMBER_DEVICE_DIALOG_TAG");
                if (dialogFragment == null) {
                    MultiButtonConfirmationDialogFragment.newInstance(
                            AppUtils.getString(R.string.AlertTitle_Confirmation),
                            AppUtils.getString(R.string.remember_device_alert_message),
                            AppUtils.getString(R.string.remember_device_alert_dialog_button_label),
                            new DialogConfirmationEvent(),
                            AppUtils.getString(R.string.dialog_fragment_negative_button),
                            new DialogRejectionEvent()).show(fragmentManager, "REMEMBER_DEVICE_DIALOG_TAG");
                }
            } else {
                // Turning remember device on needs no confirmation and sets the clear-keys flag at
                // once.
                rememberDeviceSwitch.setChecked(true);
                AppSession.getInstance().setClearKeys(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.settings_layout, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        // This pairs with the registration in onResume, so dialog events are received only while
        // the fragment is resumed.
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent rejectionObject) {
        // Rejecting restores the checked state; the clear-keys flag was never changed, so nothing
        // else needs undoing.
        rememberDeviceSwitch.setChecked(true);
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent eventArgs) {
        // Only a confirmation writes false to the clear-keys flag, and the switch is then set to
        // match it.
        AppSession.getInstance().setClearKeys(false);
        rememberDeviceSwitch.setChecked(false);

    }

    @Override
    public void onResume() {
        AppUtils.getInstance().register(this);
        super.onResume();
        refreshSettings();
    }

    public final View.OnTouchListener rememberDeviceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_MOVE is consumed, so the switch never receives move events and cannot be
            // dragged. Down and up events pass through, so taps still reach the click listener.
            return event.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
    };
}
