// Stand-in for the lifecycle state of a vendor analytics SDK (the "ADMS_*" launch/session values;
// vendor jar, not on any public registry). Values live in e.y (SharedPreferences); the context data
// and variables of the next launch hit are kept here until f_2.t records them.
package j.a.a.a;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class a {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The measurement instance (gives the context) and the hit dispatcher. */
    public e k;
    public f_2 g;
    /** Variables and context data of the launch hit, and the lifecycle events queued for it. */
    public Hashtable<String, Object> c = new Hashtable<>();
    public Hashtable<String, Object> a_4 = new Hashtable<>();
    public ArrayList<String> b = new ArrayList<>();
    /** App version, "label(version)" app id and the time of this launch. */
    public String d;
    public String e_3;
    public Date f;
    /** Hour-of-day format. */
    public SimpleDateFormat i = new SimpleDateFormat("H", Locale.US);

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);

    public a(e measurement, f_2 dispatcher) {
        this.k = measurement;
        this.g = dispatcher;
    }

    public boolean f(String key, boolean defaultValue) {
        return e.y.getBoolean(key, defaultValue);
    }

    public void m(String key, boolean value) {
        e.z.putBoolean(key, value);
        e.z.commit();
    }

    public void g(String key, int value) {
        e.z.putInt(key, value);
        e.z.commit();
    }

    public String l(String key, String defaultValue) {
        return e.y.getString(key, defaultValue);
    }

    public boolean e(String key) {
        return e.y.contains(key);
    }

    /** The stored time under {@code key}, or null when none is stored. */
    public Date c(String key) {
        return e.y.contains(key) ? new Date(e.y.getLong(key, 0L)) : null;
    }

    /** Whole seconds from {@code from} to {@code to}; 0 when either is missing. */
    public int h(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        return (int) ((to.getTime() - from.getTime()) / 1000L);
    }

    /** A date as M/d/yyyy. */
    public String a(Date date) {
        return dayFormat.format(date);
    }

    /** Sets a variable of the launch hit (null values are left out). */
    public void k(String value, String key) {
        if (value != null) c.put(key, value);
    }

    /** Sets a context data value of the launch hit (null values are left out). */
    public void i(String value, String key) {
        if (value != null) a_4.put(key, value);
    }

    /**
     * Counts this launch since the last upgrade and queues the daily/monthly engaged-user events
     * when the last use was on an earlier day/month.
     */
    public void j() {
        int launchesAfterUpgrade = e.y.getInt("ADMS_LaunchesAfterUpgrade", 0) + 1;
        g("ADMS_LaunchesAfterUpgrade", launchesAfterUpgrade);
        if (e("ADMS_UpgradeDate")) {
            i(Integer.toString(launchesAfterUpgrade), "a.LaunchesSinceUpgrade");
        }
        Date lastUse = c("ADMS_LastDateUsed");
        if (lastUse != null && f != null) {
            Calendar last = Calendar.getInstance();
            last.setTime(lastUse);
            Calendar now = Calendar.getInstance();
            now.setTime(f);
            boolean sameMonth = last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && last.get(Calendar.MONTH) == now.get(Calendar.MONTH);
            boolean sameDay = sameMonth && last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
            if (!sameDay && g.k("a.DailyEngUserEvent")) b.add("a.DailyEngUserEvent");
            if (!sameMonth && g.k("a.MonthlyEngUserEvent")) b.add("a.MonthlyEngUserEvent");
        }
    }

    /**
     * Adds the day counts for a launch of the given kind: 0 install (none), 1 upgrade, 2 launch.
     */
    public void d(int launchType) {
        if (launchType == 0 || f == null) {
            return;
        }
        Date installDate = c("ADMS_InstallDate");
        if (installDate != null) i(Long.toString(days(installDate, f)), "a.DaysSinceFirstUse");
        Date lastUse = c("ADMS_LastDateUsed");
        if (lastUse != null) i(Long.toString(days(lastUse, f)), "a.DaysSinceLastUse");
        Date upgradeDate = c("ADMS_UpgradeDate");
        if (launchType == 2 && upgradeDate != null) i(Long.toString(days(upgradeDate, f)), "a.DaysSinceLastUpgrade");
    }

    private static long days(Date from, Date to) {
        return Math.max(0L, (to.getTime() - from.getTime()) / DAY_MS);
    }
}
