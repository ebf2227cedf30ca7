// Stand-in for the measurement/worker class of a vendor analytics SDK ("ADMS" AppMeasurement, shipped
// as a jar that no public registry serves). Nothing is sent over the network: each hit is assembled
// from the variables the app sets and kept in a local list (and written to the log), so tracking
// calls work and can be inspected.
package j.a.a.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f_2 {
    private static final String TAG = "ADMS";
    private static final int MAX_RECORDED_HITS = 500;

    /** Report suite ids (as normalised by {@link #c(String)}). */
    public String f;
    /** Tracking server host. */
    public String g;
    /** Whether hits are addressed over https. */
    public boolean j_3;
    /** Debug logging and offline tracking switches the app sets at start; kept, not acted on. */
    public boolean h;
    public boolean i;
    /** Channel / environment name sent with every hit. */
    public String k;
    /** Link URL, link type and link name of the next hit (a link hit when the type is set). */
    public String n;
    public String p;
    public String o;

    private final Map<Integer, String> props = new LinkedHashMap<>();
    private final Map<Integer, String> eVars = new LinkedHashMap<>();
    private final List<Map<String, Object>> recordedHits = new ArrayList<>();
    private String lastPageName;

    /** Normalises a comma separated list of report suite ids (drops blanks and spaces). */
    public String c(String reportSuites) {
        if (reportSuites == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String id : reportSuites.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) {
                if (out.length() > 0) out.append(',');
                out.append(trimmed);
            }
        }
        return out.toString();
    }

    /** Whether a lifecycle event of this name is tracked: only when a report suite is configured. */
    public boolean k(String eventName) {
        return f != null && !f.isEmpty() && eventName != null && eventName.startsWith("a.");
    }

    /** Sets prop number {@code index}; a null value clears it. */
    public void r(int index, String value) {
        synchronized (props) {
            if (value == null) props.remove(index); else props.put(index, value);
        }
    }

    /** Sets eVar number {@code index}; a null value clears it. */
    public void s(int index, String value) {
        synchronized (eVars) {
            if (value == null) eVars.remove(index); else eVars.put(index, value);
        }
    }

    /** Name of the last page view tracked, or null before the first one. */
    public String f() {
        return lastPageName;
    }

    /**
     * Tracks a hit made of the given context data and variables plus the props, eVars and any link
     * settings. The link settings apply to this hit only and are cleared afterwards.
     */
    public void t(Hashtable<String, Object> contextData, Hashtable<String, Object> vars) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("url", (j_3 ? "https://" : "http://") + g + "/b/ss/" + f);
        if (k != null) hit.put("channel", k);
        synchronized (props) {
            for (Map.Entry<Integer, String> prop : props.entrySet()) hit.put("prop" + prop.getKey(), prop.getValue());
        }
        synchronized (eVars) {
            for (Map.Entry<Integer, String> eVar : eVars.entrySet()) hit.put("eVar" + eVar.getKey(), eVar.getValue());
        }
        if (vars != null) hit.putAll(vars);
        if (contextData != null && !contextData.isEmpty()) hit.put("contextData", new LinkedHashMap<>(contextData));
        if (p != null) {
            hit.put("linkType", p);
            if (o != null) hit.put("linkName", o);
            if (n != null) hit.put("linkURL", n);
            n = null;
            p = null;
            o = null;
        } else if (vars != null && vars.get("pageName") != null) {
            lastPageName = String.valueOf(vars.get("pageName"));
        }
        Log.d(TAG, "hit " + hit);
        if (e.A.d_3) {
            synchronized (recordedHits) {
                if (recordedHits.size() >= MAX_RECORDED_HITS) recordedHits.remove(0);
                recordedHits.add(hit);
            }
        }
    }

    /** The hits recorded so far, oldest first. */
    public List<Map<String, Object>> recordedHits() {
        synchronized (recordedHits) {
            return Collections.unmodifiableList(new ArrayList<>(recordedHits));
        }
    }
}
