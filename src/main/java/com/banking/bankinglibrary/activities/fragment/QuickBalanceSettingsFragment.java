/*
 * Drives one switch that turns quick balance on or off, with its checked state set from the
 * "is_quickbalance_on" preference by updateSwitchState. A click reads the switch's new checked
 * state. It then either changes preferences directly, starts an auth token request, or calls
 * startActivityForResultWithCaller with 8001, 8002, 8004 or 8005, the same ids createDialog builds
 * dialogs for. A token request finishes later in onStatusChanged, which this fragment receives
 * because onActivityCreated registers it as the helper's statusListener. Direct on and off changes
 * and a successful token response refresh the home-screen widget by broadcast.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.widget.QuickBalanceWidgetProvider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;
import app.ui.listeners2.PinPromptDismissListener;
import app.ui.listeners2.QuickBalanceDismissListener;
import app.ui.listeners2.QuickBalanceFeatureDisabledListener;
import app.ui.listeners2.QuickBalanceDisableDialogListener;
import app.ui.listeners2.QuickBalanceDisableListener;
import app.ui.listeners2.QuickBalanceDisableForOthersListener;

public class QuickBalanceSettingsFragment extends SessionFragment implements QuickBalanceHelper.StatusListener {

    /**
     * Base for the request codes; with 0, initialCode + 8004 gives 8004, the id createDialog turns
     * into the feature-disabled dialog.
     */
    public static final int initialCode = 0;

    //UI
    public SwitchMaterial qbSwitch;

    //Listener
    public final View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // isChecked already holds the state after the tap. Without a session, turning on uses
            // 8001 and turning off uses 8002.
            if (!isSessionActive()) {
                if (qbSwitch.isChecked()) {
                    startActivityForResultWithCaller(initialCode + 8001);
                } else {
                    AppUtils.logMessage("QuickBalanceSettingsFragment", "Not logged in but mQBSwitch is checked..");
                    startActivityForResultWithCaller(initialCode + 8002);
                }
            } else {

                // Checks run in order: feature allowed, a stored quick balance id, the helper
                // reporting it is for this user, then a stored token. Example: when all four hold,
                // quick balance is enabled at once with no request; a missing id or token starts
                // requestAuthToken instead.
                if (qbSwitch.isChecked()) {
                    if (!QuickBalanceHelper.getInstance().isQuickBalanceAllowed()) {
                        //QB feature is not allowed; do not enable it.
                        startActivityForResultWithCaller(initialCode + 8004);
                    } else if (!PreferenceUtils.contains("qb_enabled_id")) {
                        requestAuthToken(QuickBalanceSettingsFragment.this);
                    } else if (QuickBalanceHelper.getInstance().isQuickBalanceForUser()) {
                        if (!PreferenceUtils.contains("qb_oauth_token")) {
                            requestAuthToken(QuickBalanceSettingsFragment.this);
                        } else {
                            sendWidgetUpdate();
                            QuickBalanceHelper.getInstance().syncRegDropDownState();
                            SessionTracker.trackEvents(AnalyticsEvent.QUICK_BALANCE_ENABLE_SUCCESS);
                            PreferenceUtils.putBoolean("is_quickbalance_on", true);
                            // The preference is written before updateSwitchState, which reads it
                            // back.
                            updateSwitchState();
                        }
                    } else {
                        // Quick balance is set up, but the helper reports it is not for this user,
                        // so code 8005 is used.
                        startActivityForResultWithCaller(initialCode + 8005);
                    }
                } else {
                    if (QuickBalanceHelper.getInstance().isQuickBalanceForUser()) {
                        // The stored id and token are removed only when the wear permission
                        // preference is absent or false, so wear keeps using them; the on flag is
                        // cleared in both cases.
                        if (!PreferenceUtils.contains("isWearPermissionEnabled") ||
                                !PreferenceUtils.getBoolean("isWearPermissionEnabled")) {

                            QuickBalanceHelper.getInstance().deletePersistedQuickBalanceId();
                            PreferenceUtils.removePref("qb_oauth_token");
                        }
                        PreferenceUtils.putBoolean("is_quickbalance_on", false);
                        updateSwitchState();
                        sendWidgetUpdate();
                    } else {
                        // Turning off when the helper reports it is not for this user uses 8002
                        // instead.
                        startActivityForResultWithCaller(initialCode + 8002);
                    }
                }
            }
        }
    };

    //Method
    public static void requestAuthToken(final QuickBalanceSettingsFragment context) {
        context.startActivityForResultWithCaller(102);
        QuickBalanceHelper.getInstance().saveQuickBalanceId();
        QuickBalanceHelper.getInstance().fetchAuthTokenAndUrl();
    }

    public final void sendWidgetUpdate() {
        // The application context, so a token callback that arrives after the user has left the
        // screen still reaches the widget.
        Context context = AppUtils.appContext;
        // An explicit intent to the widget provider carrying its update action.
        Intent sendIntent = new Intent(context, QuickBalanceWidgetProvider.class);
        sendIntent.setAction("com.banking.bankinglibrary.widget.action.UPDATE");
        context.sendBroadcast(sendIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.qb_settings_layout,
                null);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showDialogById(0);

        qbSwitch = findViewSafe(R.id.btn_qb_switch);

        qbSwitch.setOnClickListener(switchClickListener);

        // A single field on the shared helper, so this replaces any listener registered earlier.
        QuickBalanceHelper.getInstance().statusListener = this;
        // Sets the switch from the stored preference before any click.
        updateSwitchState();

        //QB Disclaimer
        FISpecificConfiguration fiConfiguration =
                BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        // The disclaimer text is replaced only when a configuration exists and its label is
        // non-empty; otherwise the layout's own text stays.
        if (fiConfiguration != null) {
            String qbDisclaimer = fiConfiguration.getQuickBalance()
                    .getQuickBalanceDisclaimer().getQBDisclaimerLabel().getString();
            if (!TextUtils.isEmpty(qbDisclaimer)) {
                TextView qb_disclaimer =  findViewSafe(R.id.qb_disclaimer);
                qb_disclaimer.setText(qbDisclaimer);
            }
        }
    }

    public final void updateSwitchState() {
        // A missing preference reads as false, so a fresh install shows the switch off.
        if (PreferenceUtils.getBoolean("is_quickbalance_on",
                false)) {
            qbSwitch.setChecked(true);
        } else {
            qbSwitch.setChecked(false);
        }
    }

    @Override
    public Dialog createDialog(final int dialogId) {

        // Every dialog here is non-cancelable and ignores outside touches, so it closes only
        // through one of its button listeners.
        switch (dialogId) {

            // Used when turning on without a session; it has a single OK button.
            case 8001: {
                AlertDialog.Builder setInfoForQB = new AlertDialog.Builder(getActivity());
                setInfoForQB.setTitle(R.string.keyword_sorry)
                        .setMessage(AppUtils.getStringResource(R.string.login_to_enable_qb_message))
                        .setPositiveButton(R.string.AlertButton_OK,
                                new QuickBalanceDisableDialogListener(this));

                AlertDialog alert = setInfoForQB.create();
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            }

            // Confirms turning off; OK and Cancel go to separate listeners.
            case 8002: {

                AlertDialog.Builder askConfirm = new AlertDialog.Builder(getActivity());
                askConfirm.setMessage(AppUtils.getStringResource(R.string.disable_qb_message))
                        .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceDisableListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new QuickBalanceDismissListener(this));

                AlertDialog alert = askConfirm.create();
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            }

            // Used when the helper reports the feature is not allowed; OK is the only choice.
            case 8004: {
                AlertDialog.Builder enable = new AlertDialog.Builder(getActivity());
                enable.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry))
                        .setMessage(AppUtils.getStringResource(R.string.qb_feature_disabled_message))
                        .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceFeatureDisabledListener(this));

                AlertDialog alert = enable.create();
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            }

            // Confirms turning off quick balance that the helper reports is not for this user.
            case 8005: {

                AlertDialog.Builder askConfirm = new AlertDialog.Builder(getActivity());
                askConfirm.setMessage(AppUtils.getStringResource(R.string.disable_qb_for_others_message))
                        .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceDisableForOthersListener(this))
                        .setNegativeButton(R.string.ActionSheetButton_Cancel, new PinPromptDismissListener(this));

                AlertDialog alert = askConfirm.create();
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                return alert;
            }

            default:
                break;
        }
        // Any other id falls through to the parent's dialogs.
        return super.createDialog(dialogId);
    }

    @Override
    public void onStatusChanged(int token) {
        // Only success marks quick balance as on and refreshes the widget; after a failure the
        // switch shows it off again.
        onDone();
        // Runs for every token, success or not, before the switch is redrawn.
        QuickBalanceHelper.getInstance().syncRegDropDownState();
        if (token == 0) {
            SessionTracker.trackEvents(AnalyticsEvent.QUICK_BALANCE_ENABLE_SUCCESS);
            PreferenceUtils.putBoolean("is_quickbalance_on", true);
        }
        updateSwitchState();
        // 0 is success and 1 is failure; any other value only syncs and redraws.
        switch (token) {

            case 0:
                AppUtils.logMessage("QuickBalanceSettingsFragment", "onAuth2TokenResponse - Success!");
                sendWidgetUpdate();
                break;

            case 1:
                AppUtils.logMessage("QuickBalanceSettingsFragment", "onAuth2TokenResponse - Failure!");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Either key action of the back key finishes the host and consumes the event; other keys
        // go to the parent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }
}
