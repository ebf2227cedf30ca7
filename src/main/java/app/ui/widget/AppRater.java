/*
 * Counts named user events for each app version and decides when to offer a rating dialog. The
 * constructor loads or resets persisted state in a shared-preferences file, and recordEvent
 * increments counts and tests them against CommonUtils limits chosen by userState. A delayed
 * Handler message then builds the dialog, whose three buttons are handled by RateNowListener,
 * DeclineRateListener and RemindLaterListener. Those listeners change the rating flags or user
 * state and call saveState, which writes fields and counts back through the one shared editor on a
 * background task.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PlatformUtils;
import app.callbacks.ProgressCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class prepares the native Android alert window for requesting the user to rate the app.  It
 * can be added anywhere in the app that needs to be tracked.  Usage:
 * <p>
 * <p>
 * 1. Track the events that should be monitored by calling: <br>
 * <p>
 * AppRater.getInstance(this).registerEvent("EVENT_NAME", 3)
 * <p>
 * 2. If you want to manually record the event, then use this on the click listener
 * of the link/button/whatever:<br>
 * <p>
 * AppRater.getInstance(this).recordEvent("EVENT_NAME");
 */

public class AppRater {

    /**
     * Registered with thresholds from resources whenever stored state is reset; LOGIN_EVENT's
     * count also feeds the prompt rules for states 0 and 2.
     */
    private static final String LAUNCH_EVENT = "LAUNCH_EVENT";
    private static final String LOGIN_EVENT = "LOGIN_EVENT";

    /**
     * Keys for the per-version state; event counts are stored under each event's own name, and its
     * threshold under that name plus _THRESHOLD.
     */
    private static final String APPRATER_CURRENT_VERSION = "APPRATER_CURRENT_VERSION";
    private static final String APPRATER_FIRST_USE_DATE = "APPRATER_FIRST_USE_DATE";
    private static final String APPRATER_RATED_CURRENT_VERSION = "APPRATER_RATED_CURRENT_VERSION";
    private static final String APPRATER_DECLINED_TO_RATE = "APPRATER_DECLINED_TO_RATE";
    private static final String APPRATER_USER_STATE = "APPRATER_USER_STATE";

    public static AppRater instance;

    /**
     * Holds only counts loaded or recorded in this process; an event known only from preferences
     * is absent until recordEvent first sees it.
     */
    public HashMap<String, EventCount> eventCounts;
    public Context context;
    public SharedPreferences prefs;
    /**
     * One editor shared by the constructor and SaveStateTask; its puts reach disk only when
     * SaveStateTask commits.
     */
    public SharedPreferences.Editor prefsEditor;
    public Handler promptHandler;
    public Dialog dialog;
    public Context dialogContext;
    public Resources resources;

    public boolean isEmulator = false;
    public Date firstUseDate;
    public Date lastUseDate;
    public float storedVersion;
    public boolean ratedCurrentVersion;
    public boolean declinedToRate;
    /**
     * Value 0, 1 or 2 selects the limit rule in recordEvent and is passed to
     * CommonUtils.loadReminderLimits; any other value makes recordEvent never prompt.
     */
    public int userState;
    public ProgressCallback eventListener;
    public boolean hasEvents;

    /**
     * Returns the one cached object; the context from the first call is kept and contexts passed
     * later are ignored.
     */
    public static final AppRater getInstance(Context a_context) {
        if (null == instance) {
            instance = new AppRater(a_context);
        }
        return instance;
    }

    public AppRater(Context a_context) {
        context = a_context;
        dialog = null;
        resources = a_context.getResources();
        prefs = context.getSharedPreferences(context.getPackageName()
                + ":EVENT_COUNTER", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        eventCounts = new HashMap<String, EventCount>();

        // Any nonzero DebugOnEmulator value sets the flag that RateNowListener uses to pick an
        // http store address.
        isEmulator = resources.getInteger(R.integer.DebugOnEmulator) == 0 ? false : true;

        float currentVersion = -1;
        try {
            // versionCode is turned into a float through a string; if the package lookup fails,
            // currentVersion stays -1.
            currentVersion = Float.parseFloat(""
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            AppUtils.logMessage("AppRater", "Package version: " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logMessage("AppRater", "Unable to get the package version number: "
                    + e.getLocalizedMessage());
        }

        storedVersion = prefs.getFloat(APPRATER_CURRENT_VERSION, 0);
        AppUtils.logMessage("AppRater", "Current version tracked by AppRater: "
                + currentVersion);
        // State is restored only when the saved version equals the running one and a first-use
        // date exists; a new version or a first run takes the reset branch.
        if (currentVersion == storedVersion
                && prefs.contains(APPRATER_FIRST_USE_DATE)) {
            // A stored -1, written by SaveStateTask when firstUseDate was null, leaves
            // firstUseDate null.
            long firstUseTime = prefs.getLong(APPRATER_FIRST_USE_DATE, -1);
            if (-1 != firstUseTime) {
                firstUseDate = new Date(firstUseTime);
            }

            ratedCurrentVersion = prefs.getBoolean(APPRATER_RATED_CURRENT_VERSION, false);
            declinedToRate = prefs.getBoolean(APPRATER_DECLINED_TO_RATE, false);
            userState = prefs.getInt(APPRATER_USER_STATE, 0);
        } else {
            storedVersion = currentVersion;
            prefsEditor.putFloat(APPRATER_CURRENT_VERSION, currentVersion);
            // A user that already qualifies or already has a first use date starts in state 1
            userState = CommonUtils.qualifiesForClub || prefs.contains(APPRATER_FIRST_USE_DATE) ? 1 : 0;
            prefsEditor.putInt(APPRATER_USER_STATE, userState);
            // The reset takes now as the first use of this version and clears both rating flags,
            // so a user who rated or declined an older version can be asked again.
            firstUseDate = new Date();
            long currMillis = firstUseDate.getTime();
            prefsEditor.putLong(APPRATER_FIRST_USE_DATE, currMillis);

            ratedCurrentVersion = false;
            prefsEditor.putBoolean(APPRATER_RATED_CURRENT_VERSION, false);
            declinedToRate = false;
            prefsEditor.putBoolean(APPRATER_DECLINED_TO_RATE, false);

            // registerEvent skips names already present in preferences, so counts saved under an
            // older version carry over instead of restarting at 0.
            registerEvent(LAUNCH_EVENT, resources.getInteger(R.integer.NumLaunchEventsToPrompt));
            registerEvent(LOGIN_EVENT, resources.getInteger(R.integer.NumLoginEventsToPrompt));
        }
        AppUtils.logMessage("AppRater", "Init user state: " + userState);

        // recordEvent reads the CommonUtils limits loaded here, so this must run before any event
        // is recorded.
        CommonUtils.loadReminderLimits(userState);
    }

    /**
     * Cancels a rating prompt that is still waiting to be prepared.
     */
    public void cancelPendingPrompt() {
        // Only the message queued by the latest prompting recordEvent is removed; once it is gone,
        // handleMessage never runs for that prompt.
        if (null != promptHandler && promptHandler.hasMessages(1001)) {
            promptHandler.removeMessages(1001);
        }
    }

    /**
     * Returns -1 for unregistered names, and also for names stored only in preferences and not yet
     * recorded in this process, since only eventCounts supplies the value. Example: LOGIN_EVENT
     * saved with count 4 but not recorded since launch reads -1, so a limit check on it fails.
     */
    public int getEventCount(String a_eventName) {
        if (!eventCounts.containsKey(a_eventName)
                && !prefs.contains(a_eventName)) {
            // an error - this event was not registered
            return -1;
        }

        if (eventCounts.containsKey(a_eventName)) {
            EventCount eventCount = eventCounts.get(a_eventName);
            return eventCount.count;
        }
        return -1;
    }

    /**
     * Record the event.  And if applicable, then prepare a dialog with a button to rate the<br>
     * app.<br><br>
     * A version that was already rated is not prompted for again as long as the shared<br>
     * preference is kept.
     *
     * @param a_eventName
     */
    public void recordEvent(String a_eventName) {
        AppUtils.logMessage("AppRater", "Record the rating event: "
                + a_eventName);
        if (!eventCounts.containsKey(a_eventName)
                && !prefs.contains(a_eventName)) {
            // an error - this event was not registered
            AppUtils.logMessage("AppRater", "Error!  The event: " + a_eventName
                    + " has not been registered.");
        } else {
            hasEvents = true;

            //
            // Update the event counter
            //
            EventCount eventCount = null;
            // On the first record of a name in this process, the count resumes from the stored
            // value plus one (stored 2 gives 3) and the threshold is read back, defaulting to
            // Integer.MAX_VALUE. The threshold is only logged and saved; the prompt decision below
            // uses CommonUtils limits.
            if (!eventCounts.containsKey(a_eventName)) {
                eventCount = new EventCount(prefs.getInt(a_eventName
                        + "_THRESHOLD", Integer.MAX_VALUE), prefs.getInt(
                        a_eventName, 0) + 1);
                eventCounts.put(a_eventName, eventCount);
            } else {
                eventCount = eventCounts.get(a_eventName);
                eventCount.count++;
            }
            AppUtils.logMessage("AppRater",
                    "Event name: " + a_eventName + "; Current Count: "
                            + eventCount.count + "; Threshold: "
                            + eventCount.threshold);

            boolean showRateUI = false;

            //
            // Check for the state of the user.  This determines the logic whether<br>
            // to show the Rate prompt or not.<br>
            //
            AppUtils.logMessage("AppRater", "Recording user state: " + userState
                    + " a_eventName: " + a_eventName);
            // State 0 prompts when an event reaches its own limit, or when logins reach their
            // limit and the event reaches its club limit; state 1 uses only the first test and
            // state 2 only the second. Only EVENT_TRANSFER, EVENT_BILLPAY and EVENT_RDC can
            // prompt. Example in state 2 with loginReminderLimit 5 and transferLoginClubLimit 2: a
            // second transfer after five logins prompts, after four it does not.
            switch (userState) {
                case 0:
                    if (a_eventName.equals("EVENT_TRANSFER")) {
                        showRateUI = getEventCount("EVENT_TRANSFER") >= CommonUtils.transferReminderLimit
                                || getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && getEventCount("EVENT_TRANSFER") >= CommonUtils.transferLoginClubLimit;
                    } else if (a_eventName.equals("EVENT_BILLPAY")) {
                        showRateUI = getEventCount("EVENT_BILLPAY") >= CommonUtils.newBillPayReminderLimit
                                || getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && getEventCount("EVENT_BILLPAY") >= CommonUtils.billPayLoginClubLimit;
                    } else if (a_eventName.equals("EVENT_RDC")) {
                        showRateUI = getEventCount("EVENT_RDC") >= CommonUtils.rdcReminderLimit
                                || getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && getEventCount("EVENT_RDC") >= CommonUtils.rdcLoginClubLimit;
                    }
                    break;
                case 1:
                    if (a_eventName.equals("EVENT_TRANSFER")) {
                        showRateUI = (getEventCount("EVENT_TRANSFER") >= CommonUtils.transferReminderLimit);
                    } else if (a_eventName.equals("EVENT_BILLPAY")) {
                        showRateUI = (getEventCount("EVENT_BILLPAY") >= CommonUtils.newBillPayReminderLimit);
                    } else if (a_eventName.equals("EVENT_RDC")) {
                        showRateUI = (getEventCount("EVENT_RDC") >= CommonUtils.rdcReminderLimit);
                    }
                    break;
                case 2:
                    if (a_eventName.equals("EVENT_TRANSFER")) {
                        showRateUI = getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && (getEventCount("EVENT_TRANSFER") >= CommonUtils.transferLoginClubLimit);
                    } else if (a_eventName.equals("EVENT_BILLPAY")) {
                        showRateUI = getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && (getEventCount("EVENT_BILLPAY") >= CommonUtils.billPayLoginClubLimit);
                    } else if (a_eventName.equals("EVENT_RDC")) {
                        showRateUI = getEventCount(LOGIN_EVENT) >= CommonUtils.loginReminderLimit && (getEventCount("EVENT_RDC") >= CommonUtils.rdcLoginClubLimit);
                    }
                    break;
            }

            //
            // The event has potentially met the threshold to prompt for a rating.<br>
            // Let's make sure that user has not declined to rate.<br>
            // Also, make sure the user has not rated it before.<br>
            //
            if (showRateUI) {
                // Either a decline or a rating of this version cancels the prompt; the
                // constructor's reset for a new version is the only place both flags are cleared.
                if (!declinedToRate) {
                    AppUtils.logMessage("AppRater",
                            "User did not decline to rate this app.");
                    if (!ratedCurrentVersion) {
                        AppUtils.logMessage("AppRater",
                                "This version of the app is not yet rated.");
                        AppUtils.logMessage("AppRater",
                                "The app has network access.");
                        showRateUI = true;
                    } else {
                        showRateUI = false;
                    }
                } else {
                    showRateUI = false;
                }
            }
            if (showRateUI) {
                // A Handler built with no arguments binds to the calling thread's Looper, so this
                // path needs a thread that has one, such as the UI thread.
                promptHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // dialogContext must be set beforehand or no dialog is built, though
                        // eventListener still gets progress 1; the built dialog is stored in
                        // dialog, not shown here.
                        if (dialogContext != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                            builder.setTitle(AppUtils.getString(R.string.RatingAlertViewTitleText));
                            builder.setMessage(AppUtils.getString(R.string.RatingAlertViewMsgText));
                            builder.setPositiveButton(R.string.RatingAlertViewRateButton, new RateNowListener(AppRater.this));
                            builder.setNegativeButton(R.string.RatingAlertViewCancelText, new DeclineRateListener(AppRater.this));
                            builder.setNeutralButton(R.string.RatingAlertViewRemindMeLaterText, new RemindLaterListener(AppRater.this));
                            dialog = builder.create();

                            // Wrap the dialog size on tablets
                            if (PlatformUtils.isTabletDevice()) {
                                // On tablets the window is sized to wrap its content.
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }

                        }
                        if (eventListener != null) {
                            eventListener.onProgress(1);
                        }
                    }
                };
                // The delay is the AppRater_Dialog_Delay resource plus 300 ms, and 1001 is the
                // code cancelPendingPrompt removes; each prompting call replaces promptHandler
                // with a new one.
                promptHandler.sendEmptyMessageDelayed(1001, AppUtils.getInteger(R.integer.AppRater_Dialog_Delay) + 300);
            }
        }
    }

    /**
     * Register the event that you want to track for rating prompt.<br>
     * The event count begins at 0.
     *
     * @param a_eventName
     * @param a_threshold
     */
    public void registerEvent(String a_eventName, int a_threshold) {
        // Adds a counter starting at 0 only for a name unknown both in memory and in preferences;
        // a duplicate is only logged and keeps its existing count and threshold.
        if (!eventCounts.containsKey(a_eventName)
                && !prefs.contains(a_eventName)) {
            hasEvents = true;

            EventCount eventCount = new EventCount(a_threshold);
            eventCounts.put(a_eventName, eventCount);
        } else {
            AppUtils.logMessage("AppRater", "The event: " + a_eventName
                    + " has already been registered.");
        }
    }

    /**
     * SaveStateTask reads the fields when it runs, not when this is called, and the commit happens
     * off the calling thread.
     */
    public final void saveState() {
        SaveStateTask saveTask = new SaveStateTask();
        saveTask.execute((Void[]) null);
    }

    //
    // This class saves the recorded events and the event thresholds to the
    // shared preference file asynchronously.
    //
    public class SaveStateTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... args) {
            //
            // Save state
            //
            long firstUseTime = null != firstUseDate ? firstUseDate.getTime()
                    : -1;
            prefsEditor.putLong(APPRATER_FIRST_USE_DATE, firstUseTime);
            long lastUseTime = null != lastUseDate ? lastUseDate.getTime() : -1;
            prefsEditor.putFloat(APPRATER_CURRENT_VERSION, storedVersion);

            //
            // RATED_CURRENT_VERSION
            //
            prefsEditor.putBoolean(APPRATER_RATED_CURRENT_VERSION, ratedCurrentVersion);

            //
            // DECLINED_TO_RATE
            //
            prefsEditor.putBoolean(APPRATER_DECLINED_TO_RATE, declinedToRate);

            //
            // USER_STATE
            //
            prefsEditor.putInt(APPRATER_USER_STATE, userState);

            //
            // Dump the event counter to the shared preference
            //
            for (Map.Entry<String, EventCount> entry : eventCounts.entrySet()) {
                String eventName = entry.getKey();
                EventCount eventCount = entry.getValue();
                prefsEditor.putInt(eventName, eventCount.count);
                AppUtils.logMessage("AppRater", "Dumped the event: " + eventName
                        + " with count: " + eventCount.count
                        + " to the shared preference.");
                prefsEditor.putInt(eventName + "_THRESHOLD",
                        eventCount.threshold);
            }
            // commit blocks until the write ends, on the task's background thread, and also
            // persists the puts the constructor left pending.
            prefsEditor.commit();

            return null;
        }
    }

    /**
     * Inner class pairing a threshold with a running count; the one-argument constructor starts
     * the count at 0.
     */
    public class EventCount {
        public int threshold;
        public int count;

        public EventCount(int a_threshold) {
            super();
            threshold = a_threshold;
            count = 0;
        }

        public EventCount(int a_threshold, int a_Count) {
            super();
            threshold = a_threshold;
            count = a_Count;
        }
    }

}
