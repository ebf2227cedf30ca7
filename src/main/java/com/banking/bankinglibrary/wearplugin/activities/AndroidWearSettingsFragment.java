/*
 * Keeps one switch in step with the stored "isWearPermissionEnabled" flag and lets the user turn
 * the watch quick-balance permission on or off. A tap runs switchClickListener, which does one of
 * three things: it shows a dialog built in createDialog, starts the token flow through
 * startAuthFlow, or writes the flag and starts SendWearMessageIntentService with a
 * "/setPermission" message. While its view exists the fragment is QuickBalanceHelper's status
 * listener, so onStatusChanged finishes the token flow. PeerEnableReceiver is registered between
 * onResume and onPause and redraws the switch when a "com.banking.peer_enable" broadcast arrives.
 */
package com.banking.bankinglibrary.wearplugin.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ConditionalCheckedSwitch;
import com.banking.bankinglibrary.wearplugin.services.SendWearMessageIntentService;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.p2p.ui.SessionFragment;
import wear.settings.dialog.CancelDialogListener;
import wear.settings.dialog.DismissDialogListener;
import wear.settings.dialog.DisableQuickBalanceListener;
import wear.settings.dialog.LogoutDialogListener;
import wear.settings.dialog.OkDialogListener;
import wear.settings.dialog.QuickBalanceOffListener;

import java.util.Objects;

public class AndroidWearSettingsFragment extends SessionFragment implements QuickBalanceHelper.StatusListener {
    public static final int placeholderCode = 0;
    public IntentFilter peerFilter = null;
    public PeerEnableReceiver peerReceiver;
    public ConditionalCheckedSwitch quickBalanceSwitch;

    /**
     * Runs three steps in a fixed order: it starts the caller hook with code 102, saves the
     * quick-balance id, then calls fetchAuthTokenAndUrl, so the id is saved before the token
     * request begins. The result comes back later through onStatusChanged on whichever listener
     * QuickBalanceHelper holds at that time.
     */
    public static void startAuthFlow(AndroidWearSettingsFragment fragment) {
        fragment.startActivityForResultWithCaller(102);
        QuickBalanceHelper.getInstance().saveQuickBalanceId();
        QuickBalanceHelper.getInstance().fetchAuthTokenAndUrl();
    }

    /**
     * Writes the flag as true, then starts SendWearMessageIntentService with message_type 1001 and
     * path "/setPermission" so the watch hears of it. The final refresh sets the switch from the
     * value just written, not from the switch's own state.
     */
    public final void enableQuickBalance() {
        QuickBalanceHelper.getInstance().syncRegDropDownState();
        PreferenceUtils.putBoolean("isWearPermissionEnabled", true);
        Intent intent = new Intent(getHostContext(), SendWearMessageIntentService.class);
        intent.putExtra("message_type", 1001);
        intent.putExtra("message_path", "/setPermission");
        getActivity().startService(intent);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_QUICK_BALANCE_ENABLED);
        refreshSwitchState();
    }

    public final void refreshSwitchState() {
        // A missing key reads as false, so the switch shows off until the flag has been written
        // once.
        if (PreferenceUtils.getBoolean("isWearPermissionEnabled", false)) {
            quickBalanceSwitch.setCheckedReal(true);
        } else {
            quickBalanceSwitch.setCheckedReal(false);
        }
    }

    /**
     * QuickBalanceHelper calls this when the token request ends. onDone runs for every status.
     * Status 0 enables quick balance, 1 only logs, and any other value does nothing more.
     */
    @Override
    public void onStatusChanged(int authResult) {
        onDone();

        if (0 == authResult) {
            enableQuickBalance();
            AppUtils.logMessage("DIBAndroidWearSettings", "onAuth2TokenResponse - Success!");
        }

        if (1 == authResult) {
            AppUtils.logMessage("DIBAndroidWearSettings", "onAuth2TokenResponse - Failure!");
        }
    }

    /**
     * Builds the dialogs that the click listener asks for by id. Each one can't be cancelled by
     * back press or by an outside touch, so the user leaves only through a button whose listener
     * receives this fragment. Any other id goes to the SessionFragment version.
     */
    @Override
    public Dialog createDialog(int dlgId) {
        switch (dlgId) {
            case 8001: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Has only an OK button, which is handled by LogoutDialogListener.
                builder.setTitle(R.string.keyword_sorry).setMessage(AppUtils.getString(R.string.login_to_enable_qb_wear_message)).setPositiveButton(R.string.AlertButton_OK, new LogoutDialogListener(this));

                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }

            case 8002: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // OK goes to DisableQuickBalanceListener and Cancel goes to DismissDialogListener.
                builder.setMessage(AppUtils.getString(R.string.disable_qb_wear_message)).setPositiveButton(R.string.AlertButton_OK, new DisableQuickBalanceListener(this)).setNegativeButton(R.string.ActionSheetButton_Cancel, new DismissDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }

            case 8004: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(AppUtils.getString(R.string.AlertTitle_Sorry));
                builder.setMessage(AppUtils.getString(R.string.qb_feature_disabled_message)).setPositiveButton(R.string.AlertButton_OK, new CancelDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }

            case 8005: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // OK goes to QuickBalanceOffListener and Cancel goes to OkDialogListener.
                builder.setMessage(AppUtils.getString(R.string.disable_qb_for_others_message)).setPositiveButton(R.string.AlertButton_OK, new QuickBalanceOffListener(this)).setNegativeButton(R.string.ActionSheetButton_Cancel, new OkDialogListener(this));
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                return dialog;
            }
        }

        return super.createDialog(dlgId);
    }

    @Override
    public boolean handleKeyEvent(int eventCode, KeyEvent event) {
        // Back ends the host screen and reports the event as consumed. All other keys go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return true;
        }

        return super.handleKeyEvent(eventCode, event);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        quickBalanceSwitch = (ConditionalCheckedSwitch) findViewSafe(R.id.btn_qb_switch);
        quickBalanceSwitch.setOnClickListener(switchClickListener);
        quickBalanceSwitch.setOnTouchListener(switchTouchListener);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_QUICK_BALANCE_SETTINGS);
        QuickBalanceHelper.getInstance().statusListener = this;
        refreshSwitchState();
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared only if it still points at this fragment, so a listener
        // installed later is left in place, such as the one MobileMessageListenerService sets.
        if (QuickBalanceHelper.getInstance().statusListener == this) {
            QuickBalanceHelper.getInstance().statusListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(layoutInflater).inflate(R.layout.android_wear_settings_fragment_layout, null);
        // Receiver and filter are created here so that onResume finds them ready to register.
        peerReceiver = new PeerEnableReceiver();
        peerFilter = new IntentFilter("com.banking.peer_enable");

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(peerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the switch follows broadcasts only while the
        // fragment is resumed.
        getActivity().registerReceiver(peerReceiver, peerFilter);
    }

    public final View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no session nothing is changed here. A checked switch opens dialog 8002 and an
            // unchecked one opens dialog 8001.
            if (!isSessionActive()) {
                if (quickBalanceSwitch.isChecked()) {
                    AppUtils.logMessage("DIBAndroidWearSettings", "Not logged in but mQBSwitch is checked..");
                    startActivityForResultWithCaller(8002);
                } else {
                    startActivityForResultWithCaller(8001);
                }
            } else if (quickBalanceSwitch.isChecked()) {
                // With a session and a checked switch: if quick balance belongs to this user, the
                // permission is turned off at once with no dialog; otherwise dialog 8002 opens.
                if (QuickBalanceHelper.getInstance().isQuickBalanceForUser()) {
                    AndroidWearSettingsFragment fragment = AndroidWearSettingsFragment.
                            this;
                    Objects.requireNonNull(fragment);

                    // The stored id and token are removed unless "is_quickbalance_on" exists and
                    // is true.
                    if (!PreferenceUtils.contains("is_quickbalance_on") || !PreferenceUtils.getBoolean("is_quickbalance_on")) {
                        PreferenceUtils.removePref("qb_enabled_id");
                        PreferenceUtils.removePref("qb_oauth_token");
                    }

                    // Same service message as enableQuickBalance, but the flag is written as false
                    // first, so the watch is told and the switch redraws as off.
                    PreferenceUtils.putBoolean("isWearPermissionEnabled", false);
                    Intent intent = new Intent(fragment.getHostContext(), SendWearMessageIntentService.class);
                    intent.putExtra("message_type", 1001);
                    intent.putExtra("message_path", "/setPermission");
                    fragment.getActivity().startService(intent);
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_QUICK_BALANCE_DISABLED);
                    fragment.refreshSwitchState();
                } else {
                    startActivityForResultWithCaller(8002);
                }
            } else if (!QuickBalanceHelper.getInstance().isQuickBalanceAllowed()) {
                startActivityForResultWithCaller(8004);
            } else if (PreferenceUtils.contains("qb_enabled_id")) {
                if (QuickBalanceHelper.getInstance().isQuickBalanceForUser()) {
                    if (!PreferenceUtils.contains("qb_oauth_token")) {
                        startAuthFlow(AndroidWearSettingsFragment.this);
                    } else {
                        enableQuickBalance();
                    }
                } else {
                    startActivityForResultWithCaller(8005);
                }
            } else {
                startAuthFlow(AndroidWearSettingsFragment.this);
            }
        }
    };

    public final View.OnTouchListener switchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes only move events, so the switch's own drag handling never gets them. Down
            // and up events pass through, so a tap still reaches switchClickListener.
            return event.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
    };

    public class PeerEnableReceiver extends BroadcastReceiver {
        PeerEnableReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast just re-reads the flag, which MobileMessageListenerService writes
            // before it sends "com.banking.peer_enable".
            AndroidWearSettingsFragment.this.refreshSwitchState();
        }
    }

}
