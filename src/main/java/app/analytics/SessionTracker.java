package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import app.surface.EnumLookup;

import j.a.a.a.e;
import j.a.a.a.f_2;

import app.session.AppSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Static entry points that record app open, pause, page views and events. The open and pause
 * methods ignore the enabled flag; the other tracking methods return early when it is false.
 */
public class SessionTracker {
    public static boolean enabled = true;

    public static void trackAppOpen(Activity activity) {
        e.w(activity);
        e analytics = e.b.a;

        e.w(activity.getApplicationContext());

        j.a.a.a.a state = e.B;
        Context context = analytics.C;

        String openKey = context.getApplicationInfo().packageName + "open";
        boolean openStarted = state.f(openKey, false);
        // A leftover open flag means the previous run never reached trackAppPause, so its close is
        // treated as unclean and the session cannot be resumed.
        if (openStarted) {
            state.m("ADMS_SuccessfulClose", false);
        }
        // Flag that the app is open; if it is still set on the next open, the app was not paused cleanly.
        state.m(openKey, true);

        // The session goes on if the last pause ended cleanly no more than 300 seconds ago.
        boolean wasPaused =
                state.f("ADMS_SuccessfulClose", false) &&
                        !(state.e("ADMS_PauseDate") && state.h(state.c("ADMS_PauseDate"), new Date()) > 300);

        // Resumed session: nothing is reset or sent, so launch counts and dates stay as they were.
        if (wasPaused) {
            return;
        }
        // Fresh per-launch containers, so values and events from an earlier launch are not sent
        // again.
        state.c = new Hashtable<>();
        state.a_4 = new Hashtable<>();
        state.b = new ArrayList<>();

        String versionName;
        try {
            versionName = state.k.C.getPackageManager().getPackageInfo(state.k.C.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            // With no package info the version is empty, and the label below still gets the form
            // "label()".
            versionName = "";
        }
        state.d = versionName;

        // App label followed by the version in parentheses.
        String applicationLabel;
        try {
            PackageManager packageManager = state.k.C.getPackageManager();
            applicationLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(state.k.C.getPackageName(),
                    0));
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            // A null label is concatenated as the text "null".
            applicationLabel = null;
        }
        state.e_3 = applicationLabel + "(" + state.d + ")";

        Date launchDate = new Date();
        state.f = launchDate;

        // No stored install date means this is the first launch, which is reported as an install
        // instead of a launch or upgrade.
        if (!state.e("ADMS_InstallDate")) {
            state.k(state.e_3 + " Install", "pageName");
            state.i(state.a(state.f), "a.InstallDate");
            state.i("+1", "a.EngDaysLifetime");


            // Only set referrer data if it hasn't been processed before and the required params exist

            String utmSource, utmMedium, utmTerm, utmContent, campaignName;
            // If had not been previously processed...
            if (!state.f("ADMS_ReferrerProcessed", false)) {
                // Get existing params, set to null if don't exist


                // utm_source, utm_medium and utm_campaign are required parameters
                utmSource = state.l("utm_source", null);
                utmMedium = state.l("utm_medium", null);
                utmTerm = state.l("utm_term", null);
                utmContent = state.l("utm_content", null);
                campaignName = state.l("utm_campaign", null);

                // If required params exist...
                if (
                        utmSource != null &&
                                utmMedium != null &&
                                campaignName != null
                        ) {
                    state.i(utmSource, "a.referrer.campaign.source");
                    state.i(utmMedium, "a.referrer.campaign.medium");
                    state.i(utmTerm, "a.referrer.campaign.term");
                    state.i(utmContent, "a.referrer.campaign.content");
                    state.i(campaignName, "a.referrer.campaign.name");

                    // The referrer is marked processed only when source, medium and campaign are
                    // all present, so a later first launch can still try again.
                    state.m("ADMS_ReferrerProcessed", true);
                }
            }

            if (state.g.k("a.InstallEvent")) {
                state.b.add("a.InstallEvent");
            }

            if (state.g.k("a.DailyEngUserEvent")) {
                state.b.add("a.DailyEngUserEvent");
            }

            if (state.g.k("a.MonthlyEngUserEvent")) {
                state.b.add("a.MonthlyEngUserEvent");
            }

            // Set the Install date
            long installTime = state.f.getTime();
            // The install date is written only after the referrer and install events are queued,
            // which keeps this branch from running twice.
            e.z.putLong("ADMS_InstallDate", installTime);
            e.z.commit();
            state.d(0);
        } else if (state.e("ADMS_LastVersion")) {
            // CHECK FOR UPGRADE
            String lastVersion = state.l("ADMS_LastVersion", null);

            // Version names are compared without regard to case, so "1.0a" and "1.0A" count as the
            // same version.
            if (lastVersion.equalsIgnoreCase(state.d)) {
                // No change in version.
                state.k(state.e_3 + " Launch", "pageName");
                state.j();
                state.d(2);
            } else {
                // Upgrade
                state.k(state.e_3 + " Upgrade", "pageName");
                if (state.g.k("a.UpgradeEvent")) {
                    state.b.add("a.UpgradeEvent");
                }

                // The counter of launches since the upgrade starts again at zero.
                state.g("ADMS_LaunchesAfterUpgrade", 0);

                // Set the Upgrade date
                long upgradeTime = state.f.getTime();
                e.z.putLong("ADMS_UpgradeDate", upgradeTime);
                e.z.commit();

                state.j();
                state.d(1);
            }
        }

        if (state.g.k("a.LaunchEvent")) {
            state.b.add("a.LaunchEvent");
        }

        // Example: a stored count of 4 gives 5, which is both sent and written back below.
        int launches = e.y.getInt("ADMS_Launches", 0);
        launches += 1;

        state.i(launches + "", "a.Launches");

        state.i(state.e_3, "a.AppID");

        state.i(state.i.format(state.f), "a.HourOfDay");


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(state.f);
        String day = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
        state.i(day, "a.DayOfWeek");

        long lastUsedTime = state.f.getTime();
        e.z.putLong("ADMS_LastDateUsed", lastUsedTime);
        e.z.commit();

        state.g("ADMS_Launches", launches);

        state.i("Android " + Build.VERSION.RELEASE, "a.OSEnvironment");

        // Each queued event is sent with its own name as the key and the "a." prefix removed as
        // the value, e.g. "a.LaunchEvent" gives "LaunchEvent".
        for (String eventString : state.b) {
            state.i(eventString.replace("a.", ""), eventString);
        }

        // Track the length of time measured between app close and open event.  If it's over 5 minutes, start new session.
        if (state.e("ADMS_PauseDate")) {
            Date pauseDate = state.c("ADMS_PauseDate");

            // More than 300 seconds since the last pause ends the old session. The previous
            // session length is start-to-pause, e.g. a start at 10:00:00 and a pause at 10:12:30
            // give 750.
            if (state.h(pauseDate, state.f) > 300) {
                // Start a new session for hits after 5min
                Date startDate = state.c("ADMS_SessionStart");
                int diff = state.h(startDate, pauseDate);
                // Zero or negative lengths, such as a pause stored before the session start, are
                // not reported.
                if (diff > 0) {
                    state.i(diff + "", "a.PrevSessionLength");
                }

                // Removing the start here lets the check below record the current time as the new
                // session start.
                e.z.remove("ADMS_SessionStart");
                e.z.commit();
            }
        }

        f_2 dispatcher = state.g;
        dispatcher.n = null;
        dispatcher.p = "o";
        dispatcher.o = "ADMS BP Event";
        // The launch hit is sent before the session start and last version are stored, so it
        // carries the values from before this launch.
        dispatcher.t(state.a_4, state.c);

        // The start is kept when the session is extended, so the session length covers every
        // launch since it began.
        if (!state.e("ADMS_SessionStart")) {
            long sessionStartTime = state.f.getTime();
            e.z.putLong("ADMS_SessionStart", sessionStartTime);
            e.z.commit();
        }

        String appVersionSave = state.d;
        // Store the current version so the next launch can detect an upgrade.
        e.z.putString("ADMS_LastVersion", appVersionSave);
        e.z.commit();
        // Cleared until the app is paused again; trackAppPause sets it.
        state.m("ADMS_SuccessfulClose", false);
    }

    /**
     * Must run on every pause. Without it trackAppOpen treats the next open as a new session. It
     * also runs when tracking is disabled.
     */
    public static void trackAppPause() {
        SharedPreferences prefs = e.y;
        e analytics = e.b.a;
        j.a.a.a.a state = e.B;

        // Clear the open flag.  Used in trackAppOpen to determine if we need to start a new session or extend the current one.
        state.m(analytics.C.getApplicationInfo().packageName + "open", false);
        // Set a flag that the app was successfully paused at it's last use.  Used in trackAppOpen to determine if we need to start a new session or extend the current one.
        Date pauseDate = new Date();
        long pauseTime = pauseDate.getTime();
        // The pause time is stored before the close flag is set, so the 300-second check has a
        // time to compare against.
        e.z.putLong("ADMS_PauseDate", pauseTime);
        e.z.commit();
        state.m("ADMS_SuccessfulClose", true);
    }

    public static void setEnvironment(int environment) {
        if (!enabled) return;
        SharedPreferences prefs = e.y;
        String env = EnumLookup.channelName(environment);
        e.b.a.k = env;
    }

    public static void trackPageView(AnalyticsPage event) {
        if (!enabled) return;
        SharedPreferences prefs = e.y;
        f_2 analytics = e.b.a;
        Hashtable<String, Object> pageParams = new Hashtable<>();
        pageParams.put("pageName", event.pageName);
        analytics.t(null, pageParams);
    }

    public static void trackPageViewWithParams(AnalyticsPage event, Hashtable<String, Object> data) {
        if (!enabled) return;
        SharedPreferences prefs = e.y;
        f_2 analytics = e.b.a;
        Hashtable<String, Object> pageParams = new Hashtable<>();
        pageParams.put("pageName", event.pageName);
        analytics.t(data, pageParams);
    }

    public static void trackEvents(AnalyticsEvent event) {
        if (!enabled) return;
        SharedPreferences prefs = e.y;
        e analytics = e.b.a;
        Hashtable<String, Object> pageParams = new Hashtable<>();
        pageParams.put("events", event.eventName);
        // The event hit takes its name from the value returned by f(), followed by " Event".
        String name = analytics.f() + " Event";
        analytics.n = null;
        analytics.p = "o";
        analytics.o = name;
        analytics.t(null, pageParams);
    }

    // allows you to append something to the page name - eg: you come to a page and you need to have multiple events.
    public static void trackPageAction(AnalyticsPage event, String action) {
        if (!enabled) return;
        SharedPreferences prefs = e.y;
        f_2 analytics = e.b.a;
        Hashtable<String, Object> pageParams = new Hashtable<>();
        // The action is appended with no separator; callers must add any spacing or delimiter
        // themselves.
        pageParams.put("pageName", event.pageName + action);
        analytics.t(null, pageParams);
    }

    /**
     * Called at logout: the signed-in user's id set by trackAdvertisingId is cleared, so hits after
     * the logout carry no user.
     */
    public static void clearInstance(Activity activity) {
        e.w(activity);
        f_2 analytics = e.b.a;
        analytics.s(10, null);
        analytics.r(10, null);
    }

    public static void trackAdvertisingId(Activity activity) {
        if (!enabled) return;
        e.w(activity);
        f_2 analytics = e.b.a;
        // No user id is passed when no one is logged in.
        String userId = AppSession.getInstance().loggedIn ? AppSession.getInstance().userId : null;
        analytics.s(10, userId);
        analytics.r(10, userId);
    }
}
