/*
 * Runs the check-capture screen as a state machine. The current state is held in `state` and
 * changes only through `setState`, which often moves straight on to the next state. `onCreate`
 * reads the job settings and asks for the camera; `onActivityCreated` binds the views and moves to
 * READY. READY shows any tutorial still owed and then reaches START, which adds a
 * `CameraFragment`; the camera's `OnStartedEvent` then brings CAPTURING. While capturing, analyzer
 * results choose hint bubbles, taps and focus replies drive manual capture, and a delayed message
 * offers a manual fallback when auto capture runs long. Capture-screen exits go through
 * `ShutdownEvent`, and the stored reason tells the `OnShutdownEvent` handler whether to open
 * review, show help, fall back, restart or exit.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.components.BorderOverlayImageView;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult.FrameChecks;
import com.miteksystems.misnap.events.AutoFocusOnceEvent;
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent;
import com.miteksystems.misnap.events.OnAutoFocusedOnceEvent;
import com.miteksystems.misnap.events.OnCapturedFrameEvent;
import com.miteksystems.misnap.events.OnShutdownEvent;
import com.miteksystems.misnap.events.OnStartedEvent;
import com.miteksystems.misnap.events.OnTorchStateEvent;
import com.miteksystems.misnap.events.ShutdownEvent;
import com.miteksystems.misnap.events.TextToSpeechEvent;
import com.miteksystems.misnap.events.TorchStateEvent;
import com.miteksystems.misnap.params.DocType;

import app.banking.helpers.BankingHelper;
import app.dialog.MobileDepositTutorialDialogFragment;
import app.banking.core.events.CheckBackTutorialDoneEvent;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.MiSnapUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.SessionTimeoutManager;
import app.p2p.ui.SessionFragment;
import app.elrerel.capture.CameraFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits `rootView`, `appContext`, `hostActivity` and the host helpers it calls, such as
 * `findViewSafe`, `getHostIntent` and `finishHost`, from its superclass chain, since none are
 * declared here.
 */
public class MiSnapWorkflowFragment
extends
SessionFragment
{
    /**
     * Zero, used as the bitmap offsets, the start of the speech counter and the delay that keeps a
     * hint up until it is cleared.
     */
    private final int                           DEFAULT_VALUE               = 0;

    /**
     * Screen states stored in `state`. Several cases of `setState` call it again at once, so one
     * call can pass through READY, SHOW_TUTORIALS and START in a row.
     */
    private final int                           STATE_INIT                  = 1;
    private final int                           STATE_NEED_PERMISSION       = 2;
    private final int                           STATE_READY                 = 3;
    private final int                           STATE_SHOW_TUTORIALS        = 4;
    private final int                           STATE_SHOW_AUTO_TUTORIAL    = 5;
    private final int                           STATE_SHOW_MANUAL_TUTORIAL  = 6;
    private final int                           STATE_SHOW_CHKB_TUTORIAL    = 7;
    private final int                           STATE_START                 = 8;
    private final int                           STATE_CAPTURING             = 9;

    /**
     * States reached only once capture has begun: the timeout fallback, the two help routes and
     * the final exit.
     */
    private final int                           STATE_AUTO_TO_MANUAL        = 10;
    private final int                           STATE_AUTO_HELP             = 11;
    private final int                           STATE_MANUAL_HELP           = 12;
    private final int                           STATE_EXIT                  = 13;

    /**
     * Shared session timer; `onActivityCreated` sets its `lastTouchTime` to the moment this screen
     * is built.
     */
    public final SessionTimeoutManager          timer                       = SessionTimeoutManager.getInstance();

    /*--- constants end ----------------------------------------------------*/

    public CameraFragment                       cameraFragment;

    /**
     * Outline of the expected check. Its drawable switches between a blank outline and front or
     * back outlines, and its laid-out bounds are copied into the border overlay.
     */
    public ImageView                            ghostImage;
    public View                                 noAutoCaptureLayout;
    public View                                 timeoutButtonLayout;
    public TextView                             docTypeText;
    public TextView                             hintBubble;
    public ImageView                            flashImage;
    public View                                 closeImage;
    public View                                 infoImage;
    public View                                 autoCaptureSwitchLayout;
    public TextView                             autoCaptureSwitchText;
    public SwitchCompat                         autoCaptureSwitch;
    /**
     * Endorsement reminder for the back side, shown at most once per fragment instance by
     * `showCheckBackHint`.
     */
    public View                                 checkBackHint;

    public DocType                              docType;
    public Intent                               requestIntent;
    /**
     * Current screen state, written only by `setState`; event handlers compare it with
     * STATE_CAPTURING to drop camera events that arrive late.
     */
    public int                                  state;
    /**
     * Review screen intent built after a capture. STATE_EXIT launches it when it is set and
     * otherwise returns a cancelled result; READY clears it.
     */
    public Intent                               pendingResultIntent;

    /**
     * Last known torch state. The flash button flips it, `OnTorchStateEvent` replies correct it,
     * and it is reported onward as flash mode 2 when on and 0 when off.
     */
    public boolean                              torchOn;
    /**
     * Decides whether the flash button is offered; a torch reply of -1 turns it off.
     */
    public boolean                              flashSupported;
    /**
     * Tutorials still owed. Each flag comes from the intent or saved state, defaults to true, and
     * is cleared when its tutorial is dismissed.
     */
    public boolean                              autoTutorial;
    public boolean                              manualTutorial;
    public boolean                              checkBackTutorial;
    /**
     * True from the moment a frame arrives until CAPTURING is entered again. It keeps the timeout
     * and the help button from shutting down a capture already in progress.
     */
    public boolean                              frameCaptured;

    /**
     * Reset in `onCreate` and set once the endorsement reminder has been shown.
     */
    public boolean                              checkBackHintShown;

    /**
     * Auto capture timeouts so far: 0 gives a 20 second timeout, and any later attempt gets 30
     * seconds.
     */
    public int                                  autoAttempts;
    /**
     * Focus replies since the last manual tap; it limits autofocus to one retry.
     */
    public int                                  focusAttempts;
    /**
     * How long analyzer hints stay up: 3000 ms with accessibility on, otherwise 2000 ms.
     */
    public int                                  hintDelayMs;

    /**
     * Maps each analyzer check to the two strings passed to `showHint`. It is built in STATE_INIT
     * and scanned by the analyzer handler.
     */
    public Map<FrameChecks, MiSnapUtils.FrameState> frameResults;

    /**
     * Why the last shutdown was requested, or -1 when none is pending. The `OnShutdownEvent`
     * handler reads it to choose the next state and then resets it.
     */
    public int                                  pendingShutdownReason;
    /**
     * Loaded in STATE_INIT, played on capture and released in `onStop`.
     */
    public MediaActionSound                     shutterSound;
    /**
     * Both handlers are created once and then re-pointed at the current fragment in
     * `onActivityCreated`.
     */
    public TimeoutHandler                       timeoutHandler;
    public HintHandler                          hintHandler;

    /** Tts helper class.*/
    public TtsHelper                            ttsHelper;

    /**
     * Acts when the auto-capture timeout comes due, whatever message it receives. The weak
     * reference lets a finished fragment be collected while a message is still queued.
     */
    public static class TimeoutHandler
    extends Handler
    {
        /**
         * Set in `onActivityCreated` each time the views are bound.
         */
        public WeakReference<MiSnapWorkflowFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg)
        {
            MiSnapWorkflowFragment fragment = fragmentRef.get();

            // A frame that was already captured wins over the timeout.
            if ((fragment != null) && !fragment.frameCaptured)
            {
                // short circuit if we've already left the MiSnap flow
                if (fragment.cameraFragment != null)
                {
                    // Reason 2 makes `OnShutdownEvent` offer the retry or manual choice.
                    // `cameraFragment` is null once `resetCameraUi` has run, so a late message
                    // then does nothing.
                    fragment.sendShutdownEvent(2);
                }
            }
        }
    }

    /**
     * Hides hints when their display time ends; `hintShowing` tells the analyzer handler not to
     * replace a hint that is still on screen.
     */
    public static class HintHandler
    extends Handler
    {
        public WeakReference<MiSnapWorkflowFragment> fragmentRef;

        /**
         * Set when a timed hint is scheduled and cleared when it is hidden or replaced.
         */
        public boolean hintShowing = false;

        @Override
        public void handleMessage(Message msg)
        {
            MiSnapWorkflowFragment fragment = fragmentRef.get();
            // Messages other than 99999 reach this handler but do nothing.
            int whatHint = msg.what;

            // 99999 hides the hint that is currently shown
            if ((fragment != null) && (99999 == whatHint))
            {
                fragment.clearHints();
                hintShowing = false;
            }
        }
    }

    /**
     * Tts helper class.
     */
    public class TtsHelper {
        /**
         * Counter that makes each utterance id unique; its hex form is appended, so 0 gives suffix
         * 0, 10 gives a and 255 gives ff.
         */
        public int cnt = DEFAULT_VALUE;
        /**
         * Schedules delayed speech on the thread that created the helper; `onStop` empties it and
         * sets it to null.
         */
        public Handler h = new Handler();
        public TextToSpeech tts;

        /**
         * The engine is built with `appContext`. The language is applied only in `onInit`,
         * whatever status that reports, and a null locale leaves the engine's own language.
         */
        public TtsHelper(final Locale language) {
            tts = new TextToSpeech(
                appContext,
                new TextToSpeech.OnInitListener()
                {
                    @Override
                    public void onInit(int status)
                    {
                        if (null != language)
                        {
                            tts.setLanguage(language);
                        }
                    }
                }
            );
        }

        /**
         * Only the latest request survives. Pending speech is dropped first, and when the delayed
         * task runs it stops and flushes any current speech before speaking. With a null text, the
         * call only cancels what was pending.
         */
        public void speak(final String text, final int delay) {
            if (null != h)
            {
                // drop any pending speech
                h.removeCallbacksAndMessages(null);
            }

            if ((null != tts) && (null != text))
            {
                h.postDelayed(new Runnable() {
                    public void run() {
                        tts.stop();
                        // Utterance id built from the fixed prefix and the hex counter.
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MiSnapWorkflowFragment" + Integer.toHexString(cnt));
                        cnt++;
                    }
                }, delay);
            }
        }
    }

    /**
     * Undoes what STATE_AUTO_TO_MANUAL shows. It hides the fallback layout and button row and
     * detaches both button listeners, so a second tap cannot run the transition again.
     */
    public static void hideManualFallback(final MiSnapWorkflowFragment fragment)
    {
        // hide the previous layout(s)
        fragment.noAutoCaptureLayout.setVisibility(View.GONE);

        if (null != fragment.timeoutButtonLayout)
        {
            fragment.timeoutButtonLayout.setVisibility(View.GONE);

            // clear old listeners
            ((Button)fragment.timeoutButtonLayout.findViewById(R.id.Btn_retryAuto)).setOnClickListener(null);
            ((Button)fragment.timeoutButtonLayout.findViewById(R.id.Btn_gotoManual)).setOnClickListener(null);
        }
    }

    /**
     * Retry choice on the timeout fallback. It turns auto capture back on in the request intent
     * and restarts from READY, which syncs the switch and checks tutorials again before START.
     */
    public View.OnClickListener retryAutoListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            hideManualFallback(MiSnapWorkflowFragment.this);

            // first try auto capture
            MiSnapUtils.enableAutoCapture(requestIntent, torchOn);

            setState(STATE_READY);
        }
    };

    /**
     * Manual choice on the timeout fallback. It turns auto capture off in the request intent and
     * restarts from READY, the same route as switching the mode by hand.
     */
    public View.OnClickListener gotoManualListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            hideManualFallback(MiSnapWorkflowFragment.this);

            // act as if manual mode was requested from ui
            MiSnapUtils.disableAutoCapture(requestIntent, torchOn);

            setState(STATE_READY);
        }
    };

    /**
     * Tap handler for manual capture: focus first, then capture. `focusAttempts` starts again at 0
     * so the retry limit counts from this tap, and `rootView` ignores taps until
     * `enableManualCapture` makes it clickable again.
     */
    public View.OnClickListener focusOnceListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            clearHints();
            focusAttempts = 0;

            // disable clicks during focus
            rootView.setClickable(false);
            setGhostVisible(false);
            // The bubble shows the hold-steady text, while the sharpness reason is passed as the
            // spoken text; it hides after `hintDelayMs`.
            showHint(R.string.misnap_hold_steady, R.string.misnap_failure_reason_sharpness, hintDelayMs);

            EventBus.getDefault().post(new AutoFocusOnceEvent());
        }
    };

    /**
     * Flips `torchOn` at once and asks the camera to set the torch; the camera's
     * `OnTorchStateEvent` reply then sets the real state and redraws the button.
     */
    public View.OnClickListener flashToggleListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            torchOn = !torchOn;

            EventBus.getDefault().post(new TorchStateEvent("SET", torchOn));
        }
    };

    /**
     * Reason 4, the same as the back key, so the screen ends in STATE_EXIT.
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendShutdownEvent(4);
        }
    };

    /**
     * Ignored once a frame has been captured, so help cannot replace the pending review. It does
     * what `sendShutdownEvent(1)` does but tags the event help_button; `OnShutdownEvent` then
     * shows the tutorial for the current side and mode.
     */
    public View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!frameCaptured) {
                // cancel the pending timeout
                timeoutHandler.removeMessages(90);

                pendingShutdownReason = 1;

                EventBus.getDefault().post(new ShutdownEvent(1, "help_button"));
            }
        }
    };

    /**
     * Changing the mode restarts the camera. `captureMode` becomes 2 when checked and 1 when not,
     * and reason 3 makes `OnShutdownEvent` reset the UI and re-enter READY. The label and the
     * request intent are updated in this same call.
     */
    public CompoundButton.OnCheckedChangeListener autoCaptureCheckedListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            MiSnapUtils.captureMode = isChecked ? 2 : 1;

            /*
             * Shutdown misnap gracefully.
             */
            sendShutdownEvent(3);
            updateAutoCaptureLabel(isChecked);

            if (isChecked)
            {
                // first try auto capture
                MiSnapUtils.enableAutoCapture(requestIntent, torchOn);
            }
            else
            {
                // cancel auto, fall back to manual
                MiSnapUtils.disableAutoCapture(requestIntent, torchOn);
            }
        }
    };

    /**
     * Route used by close, back, timeout, mode switch and capture to end the camera session. The
     * timeout message is removed first so it cannot fire later and replace the reason with 2. The
     * reason is stored before posting because the `OnShutdownEvent` handler reads this field, not
     * the event.
     */
    public final void sendShutdownEvent(int reason)
    {
        // cancel the pending timeout
        timeoutHandler.removeMessages(90);
        pendingShutdownReason = reason;

        EventBus.getDefault().post(new ShutdownEvent(reason, ""));
    }

    /**
     * Back is consumed and treated as close (reason 4), so it leaves through STATE_EXIT; other
     * keys go to the superclass.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            sendShutdownEvent(4);

            return true;
        }

        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * The label text and its spoken description follow the mode, while the switch's own
     * description stays the auto-capture text in both modes.
     */
    public final void updateAutoCaptureLabel(boolean enabled)
    {
        if (null != autoCaptureSwitchText)
        {
            // update labels
            autoCaptureSwitchText.setText(AppUtils.getString(enabled ? R.string.auto_capture : R.string.manual_capture));
            autoCaptureSwitchText.setContentDescription(AppUtils.getString(enabled ? R.string.auto_capture_accessible : R.string.manual_capture_accessible));
        }

        if (null != autoCaptureSwitch)
        {
            autoCaptureSwitch.setContentDescription(AppUtils.getString(R.string.auto_capture_accessible));
        }
    }

    /**
     * Runs after `onCreate`, so `requestIntent` and `docType` are already set. It binds every view
     * the state machine uses and finally moves INIT on to READY.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        SessionFragment.setSessionActive(true);

        // A fresh start takes the tutorial and flash flags from the request intent, and a
        // recreated fragment takes them from the saved state; a missing key means true.
        if (null == savedInstanceState)
        {
            autoTutorial = requestIntent.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true);
            manualTutorial = requestIntent.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true);
            checkBackTutorial = requestIntent.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
            flashSupported = requestIntent.getBooleanExtra("KEY_MISNAP_SUPPORTS_FLASH", true);
        }
        else
        {
            autoTutorial = savedInstanceState.getBoolean("KEY_MISNAP_AUTO_TUTORIAL", true);
            manualTutorial = savedInstanceState.getBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true);
            checkBackTutorial = savedInstanceState.getBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
            flashSupported = savedInstanceState.getBoolean("KEY_MISNAP_SUPPORTS_FLASH", true);
        }

        // Accessibility users get 3-second hints instead of 2-second ones. A speech helper is made
        // only here, so `TextToSpeechEvent` is spoken only when accessibility is on.
        if (BankingHelper.isAccessibilityEnabled(getActivity())) {
            hintDelayMs   = 3000;

            if (null == ttsHelper)
            {
                ttsHelper = new TtsHelper(AppUtils.getSupportedLocale());
            }
        } else {
            hintDelayMs   = 2000;
        }

        // reset session timer
        timer.lastTouchTime = System.currentTimeMillis();

        this.ghostImage = (ImageView) findViewSafe(R.id.camera_ghost_image);

        // The overlay needs the ghost image's laid-out position, which exists only after a layout
        // pass.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new MiSnapWorkflowFragment.OverlayLayoutListener(this.rootView));

        noAutoCaptureLayout = findViewSafe(R.id.no_auto_capture_layout);

        docTypeText = (TextView) findViewSafe(R.id.doc_type_text);
        // Any type other than CheckFront gets the back-of-check title.
        docTypeText.setText(("CheckFront".equals(docType.toString())) ? R.string.capture_title_front_check : R.string.capture_title_back_check);

        hintBubble  = (TextView) findViewSafe(R.id.hint_bubble);

        flashImage = (ImageView) findViewSafe(R.id.camera_flash_image);
        closeImage = findViewSafe(R.id.camera_close_image);
        infoImage  = findViewSafe(R.id.camera_info_image);

        autoCaptureSwitchLayout = findViewSafe(R.id.auto_capture_switch_layout);
        autoCaptureSwitchText = (TextView) findViewSafe(R.id.auto_capture_switch_text);
        autoCaptureSwitch = (SwitchCompat) findViewSafe(R.id.auto_capture_switch);

        checkBackHint = findViewSafe(R.id.check_back_hint);

        ((TextView)findViewSafe(R.id.check_back_deposit_text)).setText(getEndorsementMessage());

        timeoutButtonLayout = findViewSafe(R.id.timeout_button_layout);

        // Handlers outlive a view rebuild; only their weak reference is pointed at this instance,
        // so messages already queued reach the current fragment.
        if (null == hintHandler)
        {
            hintHandler = new HintHandler();
        }
        hintHandler.fragmentRef = new WeakReference<>(this);

        if (null == timeoutHandler)
        {
            timeoutHandler = new TimeoutHandler();
        }
        timeoutHandler.fragmentRef = new WeakReference<>(this);

        // Only INIT moves on here. While permission is still pending the state is NEED_PERMISSION,
        // and `onRequestPermissionsResult` makes the move instead.
        if (STATE_INIT == state)
        {
            setState(STATE_READY);
        }
    }

    /**
     * Reads the job settings, picks the check side and asks for the camera; views are bound later,
     * in `onActivityCreated`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /*
         * We are not started yet
         */
        checkBackHintShown = false;
        // -1 means no shutdown is pending.
        pendingShutdownReason = -1;

        /*
         * retrieve settings data
         */
        requestIntent = getHostIntent();
        String jobSettings = "";

        if (null != requestIntent)
        {
            Bundle extras = requestIntent.getExtras();

            // Settings are read only when the JobSettings extra holds text; otherwise
            // `jobSettings` stays empty.
            if ((null != extras) && (!TextUtils.isEmpty(requestIntent.getStringExtra("misnap.miteksystems.com.JobSettings"))))
            {
                jobSettings = extras.getString("misnap.miteksystems.com.JobSettings");

                if (null == jobSettings)
                {
                    jobSettings = "";
                }
            }
        }
        String docType = "";

        /*
         * Extract settings from json if exist
         */
        try
        {
            // An empty or malformed settings string makes the `JSONObject` constructor throw,
            // leaving `docType` empty and `captureMode` unchanged. If only MiSnapCaptureMode is
            // missing, `docType` is already set when the second line throws. Any type other than
            // CheckFront, including the empty default, then becomes CheckBack.
            docType = new JSONObject (jobSettings).getString("MiSnapDocumentType");
            MiSnapUtils.captureMode = new JSONObject (jobSettings).getInt("MiSnapCaptureMode");
        }
        catch (JSONException jsonException)
        {
            AppUtils.logMessage("MiSnapWorkflowFragment", jsonException.getMessage());
            jsonException.printStackTrace();
        }

        /*
         * set default doc type
         */
        this.docType = new DocType(("CheckFront".equals(docType)) ? "CheckFront" : "CheckBack");

        /*
         * Request camera permission at runtime
         */
        if (PermissionHelper.requestFragmentPermission(this, android.Manifest.permission.CAMERA, 4))
        {
            // When the helper returns true, INIT builds the frame checks and shutter sound, and
            // `onActivityCreated` later moves on to READY.
            setState(STATE_INIT);
        }
        else
        {
            // Otherwise the screen waits; request code 4 brings the answer to
            // `onRequestPermissionsResult`.
            setState(STATE_NEED_PERMISSION);
        }
    }

    /**
     * Builds the auto tips dialog for id 91 and the manual tips dialog for id 92, the ids used by
     * the two tutorial states; any other id goes to the superclass. `onDone` is called first for
     * every id.
     */
    @Override
    public Dialog createDialog(int id)
    {
        onDone();

        switch (id)
        {
            case 91:
            {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                LayoutInflater inflater = LayoutInflater.from(getActivity());

                View v = inflater.inflate(R.layout.misnap_tutorial_dialog, (ViewGroup) getView(), false);
                ((TextView)v.findViewById(R.id.misnap_tutorial_text)).setText(R.string.misnap_auto_tips);
                ((Button)v.findViewById(R.id.misnap_tutorial_ok_btn)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The only way out of the dialog: it clears `autoTutorial` and re-runs
                        // SHOW_TUTORIALS, which now moves on to the back tutorial or START.
                        onDone();
                        autoTutorial = false;

                        setState(STATE_SHOW_TUTORIALS);
                    }
                });

                builder.setTitle(null);
                builder.setView(v);
                // With cancel off, the dialog is left only through the OK button and its state
                // change.
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();

                BankingHelper.announceAccessibilityText(activity, R.string.misnap_auto_tips);

                return dialog;
            }
            case 92:
            {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                LayoutInflater inflater = LayoutInflater.from(getActivity());

                View v = inflater.inflate(R.layout.misnap_tutorial_dialog, (ViewGroup) getView(), false);
                ((TextView)v.findViewById(R.id.misnap_tutorial_text)).setText(R.string.misnap_manual_tips);
                ((Button)v.findViewById(R.id.misnap_tutorial_ok_btn)).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onDone();
                        manualTutorial = false;

                        setState(STATE_SHOW_TUTORIALS);
                    }
                });

                builder.setTitle(null);
                builder.setView(v);
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();

                BankingHelper.announceAccessibilityText(activity, R.string.misnap_manual_tips);

                return dialog;
            }
            default:
            {
                break;
            }
        }

        return super.createDialog(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // `rootView` is kept because tap handling, clickability and the layout listener are all
        // set on it.
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.misnap_workflow_layout, container, false);

        return rootView;
    }

    /**
     * Request code 4 matches the camera request from `onCreate`. When granted, both INIT and READY
     * run here because `onActivityCreated` has already passed its INIT check. When denied, the
     * denial dialog is shown and the state stays NEED_PERMISSION.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 4:
            {
                if (PermissionHelper.allGranted(grantResults))
                {
                    setState(STATE_INIT);
                    setState(STATE_READY);
                }
                else
                {
                    PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.camera_permission_explanation_title, R.string.error_camera_permission_denied, true);
                }

                break;
            }

            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
            }
        }
    }

    /**
     * Saves which tutorials are still owed, so a recreated screen does not show dismissed ones
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", autoTutorial);
        outState.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", manualTutorial);
        outState.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", checkBackTutorial);
    }

    /**
     * Registers with EventBus here; `onStop` unregisters, and EventBus does not deliver events
     * posted while a subscriber is unregistered.
     */
    @Override
    public void onStart()
    {
        EventBus.getDefault().register(this);

        super.onStart();
    }

    /**
     * Releases the speech engine and the shutter sound. The speech handler is emptied before the
     * engine shuts down, so no queued task can reach a released engine.
     */
    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);

        if (ttsHelper != null) {
            if (ttsHelper.h != null) {
                ttsHelper.h.removeCallbacksAndMessages(null);
                ttsHelper.h = null;
            }
            if (ttsHelper.tts != null) {
                ttsHelper.tts.stop();
                ttsHelper.tts.shutdown();
                ttsHelper.tts = null;
            }

            ttsHelper = null;
        }

        if (null != shutterSound)
        {
            shutterSound.release();
            shutterSound = null;
        }

        super.onStop();
    }

    /**
     * Cancels any pending auto-hide, hides both hint views and clears their animations.
     * `hintShowing` is reset so the analyzer may show a new hint on its next frame.
     */
    public final void clearHints()
    {
        hintHandler.removeMessages(99999);
        hintHandler.hintShowing = false;

        if (hintBubble.getVisibility() == View.VISIBLE) {
            hintBubble.clearAnimation();
            hintBubble.setVisibility(View.GONE);
        }

        if (checkBackHint.getVisibility() == View.VISIBLE) {
            checkBackHint.clearAnimation();
            checkBackHint.setVisibility(View.GONE);
        }
    }

    /**
     * Used by each `OnShutdownEvent` branch that acts. It removes the camera fragment and sets
     * `cameraFragment` to null so a late timeout is ignored. It also hides the ghost and hides and
     * detaches the capture controls, so taps during the change do nothing.
     */
    public final void resetCameraUi()
    {
        // clear camera
        if (null != cameraFragment)
        {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.remove(cameraFragment);
            fragmentTransaction.commit();

            cameraFragment = null;
        }
        setGhostVisible(true);

        clearHints();

        flashImage.setVisibility(View.GONE);
        docTypeText.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        closeImage.setClickable(false);
        closeImage.setOnClickListener(null);
        infoImage.setVisibility(View.GONE);
        infoImage.setClickable(false);
        infoImage.setOnClickListener(null);
        autoCaptureSwitchLayout.setVisibility(View.GONE);
    }

    /**
     * The blank outline is always swapped in. The flag only hides: true hides the ghost, and false
     * also hides it outside CAPTURING, but during CAPTURING false shows the blank outline. For
     * example, when corners and padding pass during auto capture, false is passed and the blank
     * outline appears.
     */
    public final void setGhostVisible(final boolean finished) {
        ghostImage.setImageDrawable(getResources().getDrawable(R.drawable.misnap_ghost_check_blank, null));

        if (finished || (STATE_CAPTURING != state))
        {
            ghostImage.setVisibility(View.INVISIBLE);
        }
        else
        {
            ghostImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text from the intent wins; an empty or missing extra falls back to the formatted resource
     * string.
     */
    public final String getEndorsementMessage()
    {
        String endorsementMessage = requestIntent.getStringExtra("KEY_ENDORSEMENT_MESSAGE");

        if (TextUtils.isEmpty(endorsementMessage))
        {
            endorsementMessage = AppUtils.getFormattedString(R.string.print_mobile_deposit_only, AppUtils.getString(R.string.IFF_Header_Text));
        }

        return endorsementMessage;
    }

    /**
     * Stores the new state first, then runs that state's entry action. Several cases call
     * `setState` again before returning, so `state` already holds the later value when the outer
     * call ends. Unknown values are stored but do nothing.
     */
    public final void setState(int newState)
    {
        state = newState;

        switch (state)
        {
            case STATE_NEED_PERMISSION:
            {
                // nothing to do here
                break;
            }
            case STATE_INIT:
            {
                // default frame test results
                this.frameResults = new HashMap<>();
                // Each entry holds the check, a string shown in the bubble, a string spoken for
                // accessibility, and a flag that is true only for LOW_CONTRAST and
                // BUSY_BACKGROUND.
                this.frameResults.put(FrameChecks.GLARE, new MiSnapUtils.FrameState(FrameChecks.GLARE, R.string.misnap_failure_reason_glare, R.string.misnap_glare, false));
                this.frameResults.put(FrameChecks.LOW_CONTRAST, new MiSnapUtils.FrameState(FrameChecks.LOW_CONTRAST, R.string.misnap_failure_reason_low_contrast, R.string.misnap_low_contrast, true));
                this.frameResults.put(FrameChecks.BUSY_BACKGROUND, new MiSnapUtils.FrameState(FrameChecks.BUSY_BACKGROUND, R.string.misnap_failure_reason_busy_background, R.string.misnap_busy_background, true));
                this.frameResults.put(FrameChecks.MAX_SKEW_ANGLE, new MiSnapUtils.FrameState(FrameChecks.MAX_SKEW_ANGLE, R.string.misnap_failure_reason_skew_angle, R.string.misnap_hold_center, false));
                this.frameResults.put(FrameChecks.ROTATION_ANGLE, new MiSnapUtils.FrameState(FrameChecks.ROTATION_ANGLE, R.string.misnap_failure_reason_rotation_angle, R.string.misnap_hold_center, false));
                this.frameResults.put(FrameChecks.BAD_ORIENTATION, new MiSnapUtils.FrameState(FrameChecks.BAD_ORIENTATION, R.string.misnap_bad_orientation, R.string.misnap_hold_center, false));
                this.frameResults.put(FrameChecks.HORIZONTAL_MINFILL, new MiSnapUtils.FrameState(FrameChecks.HORIZONTAL_MINFILL, R.string.misnap_failure_reason_horizontal_min_fill, R.string.misnap_get_closer, false));
                this.frameResults.put(FrameChecks.MIN_PADDING, new MiSnapUtils.FrameState(FrameChecks.MIN_PADDING, R.string.misnap_failure_reason_min_padding, R.string.misnap_too_close, false));
                this.frameResults.put(FrameChecks.MAX_BRIGHTNESS, new MiSnapUtils.FrameState(FrameChecks.MAX_BRIGHTNESS, R.string.misnap_failure_reason_max_brightness, R.string.misnap_less_light, false));
                this.frameResults.put(FrameChecks.MIN_BRIGHTNESS, new MiSnapUtils.FrameState(FrameChecks.MIN_BRIGHTNESS, R.string.misnap_failure_reason_min_brightness, R.string.misnap_more_light, false));
                // The wrong-document texts depend on the side, so `docType` must be set before
                // INIT, which `onCreate` does.
                this.frameResults.put(FrameChecks.WRONG_DOCUMENT, new MiSnapUtils.FrameState(FrameChecks.WRONG_DOCUMENT, (docType.isCheckBack()) ? R.string.misnap_failure_reason_wrong_doc_check_back : R.string.misnap_failure_reason_wrong_doc_check_front, (docType.isCheckBack()) ? R.string.misnap_wrong_doc_check_back_expected : R.string.misnap_wrong_doc_check_front_expected, false));
                this.frameResults.put(FrameChecks.SHARPNESS, new MiSnapUtils.FrameState(FrameChecks.SHARPNESS, R.string.misnap_failure_reason_sharpness, R.string.misnap_hold_steady, false));
                this.frameResults.put(FrameChecks.FOUR_CORNER_CONFIDENCE, new MiSnapUtils.FrameState(FrameChecks.FOUR_CORNER_CONFIDENCE, R.string.misnap_failure_reason_four_corner_confidence, R.string.misnap_failure_reason_four_corner_confidence, false));

                // Loaded once here so the capture handler can play the click at once.
                shutterSound = new MediaActionSound();
                shutterSound.load(MediaActionSound.SHUTTER_CLICK);

                break;
            }
            case STATE_READY:
            {
                // Each pass through READY drops any earlier review intent, so a later exit returns
                // a cancelled result.
                pendingResultIntent = null;

                // Asks the camera for the torch state; the reply comes back as
                // `OnTorchStateEvent`.
                EventBus.getDefault().post(new TorchStateEvent("GET"));

                // sync the switch without triggering its listener
                autoCaptureSwitch.setOnCheckedChangeListener(null);
                // The switch listener is off around `setChecked`; if it were on, syncing the
                // switch would send another reason 3 shutdown and loop back to READY.
                boolean autoMode = MiSnapUtils.isAutoCaptureMode();
                autoCaptureSwitch.setChecked(autoMode);
                updateAutoCaptureLabel(autoMode);
                autoCaptureSwitch.setOnCheckedChangeListener(autoCaptureCheckedListener);

                setState(STATE_SHOW_TUTORIALS);

                break;
            }
            case STATE_SHOW_TUTORIALS:
            {
                // Order: the tips for the current mode if still owed, then the back-of-check
                // tutorial for the back side, then START. Each tutorial clears its flag when
                // dismissed and comes back here, so one tutorial shows per pass. Example: auto
                // mode, back side, all flags true gives auto tips, then the back tutorial, then
                // START.
                if (MiSnapUtils.isAutoCaptureMode() && autoTutorial)
                {
                    setState(STATE_SHOW_AUTO_TUTORIAL);
                }
                else
                {
                    if (!MiSnapUtils.isAutoCaptureMode() && manualTutorial)
                    {
                        setState(STATE_SHOW_MANUAL_TUTORIAL);
                    }
                    else {
                        if ("CheckBack".equals(docType.toString()) && checkBackTutorial) {
                            setState(STATE_SHOW_CHKB_TUTORIAL);
                        } else {
                            setState(STATE_START);
                        }
                    }
                }
                break;
            }
            case STATE_SHOW_AUTO_TUTORIAL:
            {
                setGhostVisible(true);
                // The ghost is hidden behind the tutorial; 91 is the id `createDialog` turns into
                // the auto tips dialog.
                startActivityForResultWithCaller(91);

                break;
            }
            case STATE_SHOW_MANUAL_TUTORIAL:
            {
                setGhostVisible(true);
                startActivityForResultWithCaller(92);

                break;
            }
            case STATE_SHOW_CHKB_TUTORIAL: {
                setGhostVisible(true);

                // This fragment handles `CheckBackTutorialDoneEvent` by clearing
                // `checkBackTutorial` and coming back to SHOW_TUTORIALS.
                MobileDepositTutorialDialogFragment tutorialDialog = MobileDepositTutorialDialogFragment.newInstance(getEndorsementMessage(), null);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // Container id 0 adds the dialog fragment without placing it in a view.
                fragmentTransaction.add(0, tutorialDialog, "BackOfCheckDialogFragment");
                fragmentTransaction.commit();

                break;
            }
            case STATE_START:
            {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // A new camera fragment each time; CAPTURING is entered only when the camera posts
                // `OnStartedEvent`.
                cameraFragment = new CameraFragment();

                fragmentTransaction.replace(R.id.misnapCameraFragmentContainer, cameraFragment, CameraFragment.class.getSimpleName());
                fragmentTransaction.commit();

                break;
            }
            case STATE_CAPTURING:
            {
                // reset cool down
                frameCaptured = false;

                // Auto mode arms the fallback timer and shows the auto hint for 5 seconds; manual
                // mode makes a tap anywhere on the screen start focus.
                if (MiSnapUtils.isAutoCaptureMode())
                {
                    // 20 seconds on the first attempt and 30 after any timeout, because
                    // STATE_AUTO_TO_MANUAL increments `autoAttempts`.
                    int timeoutMs = (0 == autoAttempts) ? 20000 : 30000;

                    // trigger timeout sequence
                    Message msg = new Message();
                    msg.what = 90;
                    timeoutHandler.sendMessageDelayed(msg, timeoutMs);

                    clearHints();
                    showHint(R.string.misnap_auto_hint, R.string.misnap_auto_hint_accessible, 5000);
                }
                else
                {
                    // Manual capture works by tapping the whole root view.
                    if (null != rootView)
                    {
                        rootView.setOnClickListener(focusOnceListener);

                        enableManualCapture();
                    }
                }
                // In manual mode this replaces the side outline just set by `enableManualCapture`
                // with the blank one; the `OnStartedEvent` handler calls `showGhostImage` right
                // after and puts the side outline back.
                setGhostVisible(false);

                // update UI
                docTypeText.setVisibility(View.VISIBLE);
                updateFlashButton();
                closeImage.setVisibility(View.VISIBLE);
                closeImage.setClickable(true);
                closeImage.setOnClickListener(closeListener);
                infoImage.setVisibility(View.VISIBLE);
                infoImage.setClickable(true);
                infoImage.setOnClickListener(helpListener);
                autoCaptureSwitchLayout.setVisibility(View.VISIBLE);

                break;
            }
            case STATE_AUTO_TO_MANUAL:
            {
                // Counted so the next auto attempt gets the longer timeout.
                autoAttempts += 1;

                noAutoCaptureLayout.setVisibility(View.VISIBLE);

                if (null != timeoutButtonLayout)
                {
                    timeoutButtonLayout.setVisibility(View.VISIBLE);

                    Button retry = (Button)timeoutButtonLayout.findViewById(R.id.Btn_retryAuto);
                    retry.setOnClickListener(retryAutoListener);
                    // Focus starts on the retry button.
                    retry.requestFocus();

                    Button manual = (Button)timeoutButtonLayout.findViewById(R.id.Btn_gotoManual);
                    manual.setOnClickListener(gotoManualListener);

                    // Spoken only when accessibility created a speech helper.
                    EventBus.getDefault().post(new TextToSpeechEvent(R.string.misnap_unable_to_auto_capture));
                }

                break;
            }
            case STATE_AUTO_HELP:
            {
                // The help states reuse the tutorial states. Unlike SHOW_TUTORIALS, they show the
                // tips whether or not the flag is still set, and dismissing them leads back
                // through SHOW_TUTORIALS to START.
                setState(STATE_SHOW_AUTO_TUTORIAL);

                break;
            }
            case STATE_MANUAL_HELP:
            {
                setState(STATE_SHOW_MANUAL_TUTORIAL);

                break;
            }
            case STATE_EXIT:
            {
                // After a capture, this opens the review screen with the intent built in the
                // captured-frame handler. Otherwise it returns a cancelled result with the current
                // mode, tutorial flags and flash mode (2 when the torch was on, else 0). Either
                // way the host is finished afterwards.
                if (null != pendingResultIntent)
                {
                    startActivity(pendingResultIntent);
                }
                else
                {
                    boolean autoTutorialState = autoTutorial;
                    boolean manualTutorialState = manualTutorial;
                    boolean checkBackTutorialState = checkBackTutorial;
                    boolean flashState = torchOn;

                    Intent result = new Intent();
                    result.putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", MiSnapUtils.isAutoCaptureMode());
                    result.putExtra("KEY_MISNAP_AUTO_TUTORIAL", autoTutorialState);
                    result.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", manualTutorialState);
                    result.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", checkBackTutorialState);
                    result.putExtra("KEY_MISNAP_FLASH_MODE", (flashState) ? 2 : 0);
                    getActivity().setResult(Activity.RESULT_CANCELED, result);
                }

                finishHost();

                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Re-arms manual capture: `rootView` takes taps again and the side outline shows. The front
     * gets the manual hint for 5 seconds, while the back gets the one-time endorsement reminder.
     * Also called after focus fails twice.
     */
    public final void enableManualCapture()
    {
        clearHints();
        rootView.setClickable(true);
        showGhostImage();

        if ("CheckFront".equals(docType.toString()))
        {
            showHint(R.string.misnap_manual_hint, R.string.misnap_manual_hint_accessible, 5000);
        }
        else
        {
            showCheckBackHint();
        }
    }

    /**
     * Shows the front or back outline, but only during CAPTURING.
     */
    public final void showGhostImage()
    {
        if (STATE_CAPTURING == state)
        {
            if ("CheckFront".equals(docType.toString()))
            {
                ghostImage.setImageDrawable(getResources().getDrawable(R.drawable.misnap_ghost_check_front, null));
            }
            else
            {
                ghostImage.setImageDrawable(getResources().getDrawable(R.drawable.misnap_ghost_check_back, null));
            }
            ghostImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every auto-mode analyzer frame and whenever manual capture is re-armed, but the
     * flag lets it show once per fragment instance. The reminder stays 8 seconds and speaks the
     * endorse text followed by the endorsement message.
     */
    public final void showCheckBackHint()
    {
        if (("CheckBack".equals(docType.toString())) && !checkBackHintShown && (STATE_CAPTURING == state))
        {
            checkBackHintShown = true;
            clearHints();

            checkBackHint.setVisibility(View.VISIBLE);

            String message = AppUtils.getString(R.string.remember_to_endorse) + "\n" + getEndorsementMessage();
            EventBus.getDefault().post(new TextToSpeechEvent(message));

            Animation bubbleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            checkBackHint.setAnimation(bubbleAnimation);

            // Keeps analyzer hints from covering the reminder until the 99999 message hides it.
            hintHandler.hintShowing = true;

            Message msg = new Message();
            msg.what = 99999;
            hintHandler.sendMessageDelayed(msg, 8000);
        }
    }


    /**
     * Ignored outside CAPTURING. It cancels the pending hide of any earlier hint, shows
     * `messageId` and speaks `accessibleId`. A positive delay schedules the hide and marks a hint
     * as showing, while 0 leaves the bubble up until `clearHints` runs.
     */
    public final void showHint(int messageId, int accessibleId, int delay)
    {
        if (STATE_CAPTURING == state)
        {
            hintHandler.removeMessages(99999);
            hintHandler.hintShowing = false;

            hintBubble.setText(messageId);
            hintBubble.setVisibility(View.VISIBLE);

            EventBus.getDefault().post(new TextToSpeechEvent(accessibleId));

            Animation bubbleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            hintBubble.setAnimation(bubbleAnimation);


            if (delay > 0)
            {
                hintHandler.hintShowing = true;

                Message msg = new Message();
                msg.what = 99999;
                hintHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * Without torch support the button is hidden and detached; otherwise the icon and spoken
     * description follow `torchOn`.
     */
    public final void updateFlashButton()
    {
        if (!flashSupported)
        {
            flashImage.setVisibility(View.GONE);
            flashImage.setClickable(false);
            flashImage.setOnClickListener(null);
        }
        else
        {
            flashImage.setVisibility(View.VISIBLE);
            flashImage.setClickable(true);
            flashImage.setOnClickListener(flashToggleListener);

            if (torchOn)
            {
                flashImage.setImageResource(R.drawable.icon_flash_on);
                flashImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                flashImage.setContentDescription(AppUtils.getString(R.string.misnap_accessibility_camera_flash_enabled));
            }
            else
            {
                flashImage.setImageResource(R.drawable.icon_flash_off);
                flashImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                flashImage.setContentDescription(AppUtils.getString(R.string.misnap_accessibility_camera_flash_disabled));
            }
            flashImage.postInvalidate();
        }
    }

    /*---------------------------- events ----------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnCapturedFrameEvent event)
    {
        // Frames that come in after the screen left CAPTURING are dropped.
        if (STATE_CAPTURING != state)
        {
            AppUtils.logMessage("MiSnapWorkflowFragment", "Frame arrived too late, and we're already on a new screen. Ignore it.");
        }
        else
        {
            /*
             * Auto capture mode cleanup
             */

            clearHints();

            // Set before anything else so the timeout and the help button ignore this attempt from
            // here on.
            frameCaptured = true;

            // Full-size picture bytes from the camera's return intent.
            byte[] snappedImage = event.returnIntent.getByteArrayExtra("com.miteksystems.misnap.PICTURE");

            // play shutter sound and vibrate
            AppUtils.logMessage("MiSnapWorkflowFragment", "snapShotSoundAndVibrate");

            AudioManager audioManager = (AudioManager) ((null != hostActivity) ? hostActivity.getSystemService(Context.AUDIO_SERVICE) : null);

            // The click plays only in normal ringer mode, so silent and vibrate modes stay quiet.
            if ((null != shutterSound) && (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL))
            {
                shutterSound.play(MediaActionSound.SHUTTER_CLICK);
            }

            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            if (null != vibrator)
            {
                // Android vibration pattern: start at once, buzz 100 ms, pause 100 ms, buzz 200
                // ms; -1 means no repeat.
                vibrator.vibrate(new long[] {0L, 100L, 100L, 200L}, -1);
            }

            BankingHelper.announceAccessibilityText(getActivity(), R.string.image_captured_accessible);

            FragmentActivity activity = getActivity();
            String docType = this.docType.toString();

            String compressionQuality;
            String imageFormat;

            Bitmap part;

            // Both come from the request intent as strings: quality as a fraction and format as a
            // name.
            compressionQuality = requestIntent.getStringExtra("KEY_ENSENTA_COMPRESSION_QUALITY");
            imageFormat = requestIntent.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT");

            Intent processIntent = new Intent(activity, ReviewSnapActivity.class);

            try
            {
                // A collection is requested before the full frame is decoded into a bitmap.
                System.gc();

                part = BitmapFactory.decodeByteArray(snappedImage, DEFAULT_VALUE, snappedImage.length);
                // The camera bytes are dropped once decoded; if memory runs out after this line,
                // `KEY_IMAGE_DATA` carries null.
                snappedImage = null;

                if ("CheckBack".equals(docType))
                {
                    // Back images are copied to a new full-size bitmap with no transform.
                    part = Bitmap.createBitmap(part, DEFAULT_VALUE, DEFAULT_VALUE, part.getWidth(), part.getHeight(), (android.graphics.Matrix) null, true);
                }

                // Example: a quality string of 0.8 becomes 80 here, the 0 to 100 scale `compress`
                // takes.
                float quality = Float.parseFloat(compressionQuality);
                quality *= 100;

                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

                // PNG is chosen only when the format reads PNG in any letter case; anything else
                // is written as JPEG.
                if (imageFormat.equalsIgnoreCase("PNG"))
                {
                    part.compress(Bitmap.CompressFormat.PNG, (int) quality, byteOutputStream);
                }
                else
                {
                    part.compress(Bitmap.CompressFormat.JPEG, (int) quality, byteOutputStream);
                }

                snappedImage = byteOutputStream.toByteArray();

                byteOutputStream.close();
                // Frees the bitmap's pixels once the compressed bytes are copied out.
                part.recycle();
            }
            catch (OutOfMemoryError e)
            {
                AppUtils.logMessage("MiSnapUtils", "Out Of Memory Error: " + e.getMessage());
                // Running out of memory is passed to the review screen as
                // `KEY_IMAGE_PROCESS_ERROR` 100; an `IOException` from closing the stream is only
                // logged.
                processIntent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
            }
            catch (IOException e)
            {
                AppUtils.logMessage("MiSnapUtils", "IOException: " + e.getMessage());
            }

            // Side code sent to review: 1002 for the back, 1001 for the front.
            if ("CheckBack".equals(docType))
            {
                processIntent.putExtra("KEY_CHECK_SIDE", 1002);
            }
            else
            {
                processIntent.putExtra("KEY_CHECK_SIDE", 1001);
            }
            processIntent.putExtra("KEY_IMAGE_PROCESSED", false);

            // attach image bytes to intent
            processIntent.putExtra("KEY_IMAGE_DATA", snappedImage);
            processIntent.setAction("KEY_PROCESS_IMAGE");
            processIntent.putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", MiSnapUtils.isAutoCaptureMode());
            processIntent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", autoTutorial);
            processIntent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", manualTutorial);
            processIntent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", checkBackTutorial);
            processIntent.putExtra("KEY_MISNAP_FLASH_MODE", (torchOn) ? 2 : 0);

            // The intent is stored, not started: review opens only after the camera confirms
            // shutdown and `OnShutdownEvent`, with reason 0, enters STATE_EXIT.
            pendingResultIntent = processIntent;

            /*
             * Shutdown misnap gracefully.
             */
            sendShutdownEvent(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnTorchStateEvent event)
    {
        // -1 also turns `flashSupported` off, so the button stays hidden for the rest of this
        // screen; other values leave the fields as they are.
        switch (event.currentTorchState)
        {
            case -1:
            {
                // torch not supported
                torchOn = false;
                flashSupported = false;

                break;
            }
            case 0:
            {
                torchOn = false;
                break;
            }

            case 1:
            {
                torchOn = true;
                break;
            }
            default:
            {
                break;
            }
        }

        // The flash button is only on screen while capturing.
        if (STATE_CAPTURING == state)
        {
            updateFlashButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnAutoFocusedOnceEvent event)
    {
        // A focused reply asks for a frame; an unfocused one retries once. Example: a tap resets
        // the count to 0, the first failure makes 1 and retries, and the second makes 2 and goes
        // back to manual mode.
        focusAttempts += 1;

        if (event.isFocused)
        {
            // This fragment also receives this event, and its handler shows the capturing bubble.
            EventBus.getDefault().post(new CaptureCurrentFrameEvent());
        }
        else
        {
            if (2 > focusAttempts)
            {
                EventBus.getDefault().post(new AutoFocusOnceEvent());
            }
            else
            {
                enableManualCapture();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnShutdownEvent event)
    {
        // The stored reason decides what follows the camera shutdown; each acting branch first
        // tears down the camera UI.
        switch (pendingShutdownReason)
        {
            case 0:
            {
                // image captured
                resetCameraUi();
                setState(STATE_EXIT);

                break;
            }
            case 1:
            {
                // help requested
                resetCameraUi();

                // The front side gets the tips for its mode; the back side gets the back-of-check
                // tutorial.
                if ("CheckFront".equals(docType.toString()))
                {
                    if (MiSnapUtils.isAutoCaptureMode())
                    {
                        setState(STATE_AUTO_HELP);
                    }
                    else
                    {
                        setState(STATE_MANUAL_HELP);
                    }
                }
                else
                {
                    setState(STATE_SHOW_CHKB_TUTORIAL);
                }

                break;
            }
            case 2:
            {
                // auto capture timed out
                resetCameraUi();

                setState(STATE_AUTO_TO_MANUAL);

                break;
            }
            case 3:
            {
                // capture mode switched
                resetCameraUi();

                setState(STATE_READY);

                break;
            }
            case 4:
            {
                // closed by the user
                resetCameraUi();

                setState(STATE_EXIT);

                break;
            }
            default:
            {
                break;
            }
        }

        // Reset so that a later shutdown without a stored reason falls into the default case and
        // does nothing.
        pendingShutdownReason = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiSnapAnalyzerResult event)
    {
        // Analyzer feedback drives the screen only in auto mode.
        if (!MiSnapUtils.isAutoCaptureMode())
        {

            return;
        }
        else
        {
            // Corner confidence and padding decide the ghost: when both pass, the blank outline
            // shows; otherwise the side outline shows.
            boolean goodBoundaries = event.getCheckPassed(FrameChecks.FOUR_CORNER_CONFIDENCE);
            event.getCheckPassed(FrameChecks.HORIZONTAL_MINFILL);
            boolean goodPadding = event.getCheckPassed(FrameChecks.MIN_PADDING);

            if (goodBoundaries && goodPadding)
            {
                setGhostVisible(false);
            }
            else
            {
                showGhostImage();
            }

            showCheckBackHint();

            // A hint still within its display time is not replaced.
            if (!hintHandler.hintShowing)
            {
                if (!this.frameResults.isEmpty())
                {
                    // The first failing entry in the map's iteration order gives the hint and ends
                    // the loop; `HashMap` does not keep the order in which the entries were put.
                    // GLARE is skipped when the corners fail, and entries with `hasGlare` set are
                    // skipped when corners and padding both pass.
                    for (Entry<FrameChecks, MiSnapUtils.FrameState> frame : this.frameResults.entrySet())
                    {
                        if ((FrameChecks.GLARE == frame.getValue().frameChecks) && !goodBoundaries)
                        {
                            // override glare result by on/off of overall quadrilateral
                            continue;
                        }

                        if (frame.getValue().hasGlare && goodBoundaries && goodPadding)
                        {
                            continue;
                        }
                        else
                        {
                            if (!event.getCheckPassed(frame.getValue().frameChecks))
                            {
                                showHint(frame.getValue().frameHeight, frame.getValue().frameWidth, hintDelayMs);

                                break;
                            }
                        }


                    }


                }
                else
                {
                    // we have no data to present, so make sure the hint(s) are gone
                    hintBubble.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnStartedEvent event)
    {
        // The camera is running. CAPTURING sets up controls and hints, and `showGhostImage` then
        // puts the side outline back over the blank one that CAPTURING leaves.
        setState(STATE_CAPTURING);
        showGhostImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckBackTutorialDoneEvent event)
    {
        // The back tutorial is done, so SHOW_TUTORIALS now goes on to START unless a mode tip is
        // still owed.
        checkBackTutorial = false;
        setState(STATE_SHOW_TUTORIALS);
    }

    // this event will result in tts
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextToSpeechEvent ttsEvent)
    {
        // Speech happens only when a helper exists, which `onActivityCreated` creates only with
        // accessibility on.
        if (null != ttsHelper)
        {
            // -1 marks inline text; any other id is looked up in the string resources.
            if (ttsEvent.spokenTextId == -1)
            {
                // inline text
                String spokenTextString = ttsEvent.spokenTextString;

                ttsHelper.speak(spokenTextString, ttsEvent.delayMs);
            }
            else
            {
                // key from string table
                int spokenText = ttsEvent.spokenTextId;
                int delay = ttsEvent.delayMs;
                ttsHelper.speak(appContext.getResources().getString(spokenText), delay);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureCurrentFrameEvent event)
    {
        // Handles the capture request posted after a successful focus. Hints are cleared and taps
        // stay off until the next `enableManualCapture`. The capture bubble is shown with delay 0,
        // so it stays until `clearHints`.
        clearHints();
        rootView.setClickable(false);
        setGhostVisible(false);
        showHint(R.string.misnap_manual_capture, R.string.misnap_manual_capture, DEFAULT_VALUE);
    }

    /**
     * Copies the ghost image's laid-out bounds into the border overlay.
     */
    public class OverlayLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
    {
        public final View layoutView;

        public OverlayLayoutListener(View layoutView)
        {
            this.layoutView = layoutView;
        }

        @Override
        public void onGlobalLayout()
        {
            // Removed on its first call, so later layouts never move the overlay.
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            BorderOverlayImageView overlay = (BorderOverlayImageView) findViewSafe(R.id.border_overlay);

            // `getX` and `getY` are relative to the parent; for example, x 40, y 100 and a size of
            // 600 by 280 give Rect(40, 100, 640, 380).
            int left = (int) ghostImage.getX();
            int top = (int) ghostImage.getY();
            int right = left + ghostImage.getWidth();
            int bottom = top + ghostImage.getHeight();

            Rect rect = new Rect(left, top, right, bottom);
            overlay.setRect(rect);
        }
    }
}
