/*
 * Builds the login screen in onCreate and wires the two action buttons to the locations and
 * more-options screens. refreshLoginLayout keeps the biometric container in step with
 * FingerprintPresenter; it runs at creation and when another saved user is chosen. Every touch
 * passes through dispatchTouchEvent to a GestureDetector before normal dispatch, so a downward
 * fling anywhere can reach openQuickBalance. Fragment restoration relies on
 * getRestorableFragmentIds mapping each fragment class to its container id.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MessageOfTheDayFABFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;
import app.banking.helpers2.QuickBalanceHelper;
import app.biometric.login.BiometricLoginFragment;
import app.p2p.ui.BaseHostFragment;
import app.ui.listeners.LoginDialogClickListener;
import app.ui.listeners.LoginTouchListener;
import app.ui.listeners2.FingerprintLoginFragment;
import app.ui.listeners2.LoginFragment;
import fingerprint.AppEvent;
import fingerprint.FingerprintPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Login screen. It hosts the user id / password form (LoginFragment) and, when a biometric login is
 * set up on this device, the biometric sign-in below it (BiometricLoginFragment, or
 * FingerprintLoginFragment before Android 9), and the login message button
 * (MessageOfTheDayFABFragment). The extras the callers send ("timeout",
 * "too_many_attempts", "keyRestartGroup", "KEY_ERROR_ON_UNSECURED_CONFIG",
 * "KEY_LOGIN_WITH_TEMP_CREDENTIALS") are read by the fragments through the host intent. A downward
 * fling opens quick balance when the user has turned it on, unless the form is being scrolled.
 */
public class LoginActivity extends IFSActivityController implements LoginFragment.LoginCallback,
        FingerprintLoginFragment.FingerprintListener {

    public ScrollView loginScrollView;
    /**
     * Locations and more (contact) actions below the form; LoginFragment disables both when the
     * risk check locks the login.
     */
    public Button primaryActionButton;
    public Button secondaryActionButton;
    /**
     * Set by LoginTouchListener while the form is dragged, and cleared by LoginResetTask 300 ms after
     * the gesture ends; while set, a fling does not open quick balance.
     */
    public boolean quickBalanceSuppressed = false;
    /**
     * Built at the end of onCreate; dispatchTouchEvent checks it for null, so events that arrive
     * before it exists are passed on unchanged.
     */
    public GestureDetector quickBalanceGestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because actionBarWrapper, used next, is inherited state from the base
        // class.
        super.onCreate(savedInstanceState);

        // The login screen has no action bar, and so no logout item.
        this.actionBarWrapper.setActionBarShown(false);

        // The fragments are added below (or put back by the base class after a restore), so no
        // layout ids are handed over here.
        setUpContentView(R.layout.login_activity_layout, null, false);

        // Any of these lookups may return null; each is checked before a listener is attached.
        loginScrollView = findViewById(R.id.login_scroll_view);
        primaryActionButton = findViewById(R.id.login_primary_action);
        secondaryActionButton = findViewById(R.id.login_secondary_action);

        if (primaryActionButton != null) {
            primaryActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, LocationActivity.class);
                    intent.putExtra("MoreOptionsActivity", false);
                    startActivity(intent);
                }
            });
        }
        if (secondaryActionButton != null) {
            secondaryActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, MoreOptionsActivity.class));
                }
            });
        }

        // Fragments are added only on a fresh start. After a restore the fragment manager already
        // holds them, and adding them again would put duplicates in the containers.
        if (savedInstanceState == null) {
            addFragment(new LoginFragment(), R.id.login_fragment_container, false);
            // The login message button; it hides itself when the FI has no login message.
            if (findViewById(R.id.login_motd_container) != null) {
                addFragment(new MessageOfTheDayFABFragment(), R.id.login_motd_container, false);
            }
        }
        // Runs on both the fresh and the restored path, so the biometric container matches the
        // presenter's current state either way.
        refreshLoginLayout();

        if (loginScrollView != null) {
            // Only touches on the scroll view reach LoginTouchListener, which receives this
            // activity, the form container and a fresh AtomicBoolean and Handler for each
            // creation.
            loginScrollView.setOnTouchListener(new LoginTouchListener(this,
                    findViewById(R.id.login_fragment_container), new AtomicBoolean(false), new Handler()));
        }
        quickBalanceGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mainly vertical fling downwards counts.
                if (velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    return openQuickBalance();
                }
                return false;
            }
        });
    }

    /**
     * After a restore the fragment manager has recreated the fragments; they are registered again
     * under their container ids.
     */
    @Override
    public Map<Class<? extends BaseHostFragment>, Integer> getRestorableFragmentIds() {
        // Both biometric classes share one container; refreshLoginLayout adds one of them only
        // when the container is empty.
        Map<Class<? extends BaseHostFragment>, Integer> ids = new HashMap<>();
        ids.put(LoginFragment.class, R.id.login_fragment_container);
        ids.put(MessageOfTheDayFABFragment.class, R.id.login_motd_container);
        ids.put(BiometricLoginFragment.class, R.id.biometric_login_container);
        ids.put(FingerprintLoginFragment.class, R.id.biometric_login_container);
        return ids;
    }

    /**
     * Shows the biometric sign-in when the feature is on and a biometric login is stored on this
     * device, and removes it otherwise.
     */
    public void refreshLoginLayout() {
        // Layouts without the biometric container leave nothing to add, remove or show.
        View container = findViewById(R.id.biometric_login_container);
        if (container == null) {
            return;
        }
        FingerprintPresenter presenter = FingerprintPresenter.getInstance();
        // Whether a fragment already sits in the container decides between adding and removing, so
        // repeated calls never add a second one.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.biometric_login_container);
        if (presenter.isFeatureEnabled() && presenter.isFingerprintEnabled()) {
            if (current == null) {
                BaseHostFragment biometricFragment;
                // The fingerprint manager API was replaced by the biometric prompt in Android 9.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    biometricFragment = new BiometricLoginFragment();
                } else {
                    biometricFragment = new FingerprintLoginFragment();
                }
                addFragment(biometricFragment, R.id.biometric_login_container, false);
            }
            container.setVisibility(View.VISIBLE);
        } else {
            if (current != null) {
                // The fragment is removed through the fragment manager, and removeFragment is then
                // also called for the same container id.
                getSupportFragmentManager().beginTransaction().remove(current).commit();
                removeFragment(R.id.biometric_login_container);
            }
            // GONE removes the container from layout, not just from view.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Opens quick balance when it is available and turned on; returns whether it was opened.
     */
    public boolean openQuickBalance() {
        QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
        // All four conditions must hold. paused is inherited state, so a fling does not start the
        // activity while this screen is not in the foreground.
        if (!quickBalanceSuppressed && !paused && helper.isQuickBalanceEnabled() && helper.isQuickBalanceOn()) {
            startActivity(new Intent(this, QuickBalanceActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (quickBalanceGestureDetector != null) {
            // The detector's return value is ignored, so every event still reaches normal dispatch
            // and the form keeps working while flings are detected.
            quickBalanceGestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Called when another saved user is picked in the user chooser.
     */
    @Override
    public void onLoginPageAction() {
        refreshLoginLayout();
    }

    /**
     * The biometric sign-in may start on its own only while no login is running and the screen was
     * not opened by a restart (timeout or logout).
     */
    @Override
    public boolean isLoginActive() {
        // loginInProgress is static, so a login started from any LoginFragment instance blocks the
        // automatic biometric start.
        return !LoginFragment.loginInProgress && !getIntent().hasExtra("keyRestartGroup");
    }

    /**
     * The stored fingerprint login can no longer be used: the message is shown, and closing the
     * dialog refreshes the layout so the biometric sign-in disappears.
     */
    @Override
    public void onFingerprintFailure(AppEvent result) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Dialog_Error_Msg_Title)
                .setMessage(result.statusMessage)
                .setPositiveButton(R.string.AlertButton_OK, new LoginDialogClickListener(this))
                .create();
        // Neither back nor a tap outside dismisses the dialog, so its OK button, with
        // LoginDialogClickListener, is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are tracked after the base class has handled them.
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // trackAppOpen runs on every resume, including a return from quick balance or the screens
        // opened by the action buttons.
        SessionTracker.trackAppOpen(this);
    }
}
