/*
 * Builds one JSON metadata object from device details, three parameter groups and a timing log,
 * and serializes it after checking for required keys. The constructor fills fixed device fields
 * from the platform's build info. toJsonString then attaches the parameter objects and the timing
 * array before validating. getInstance lazily creates one shared instance without synchronization.
 */
package app.elrerel.metadata;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MibiConfig {

    /**
     * Of these keys, the constructor supplies Device and Platform, and toJsonString adds UXP when
     * a timing log exists; MiSnapVersion, Document and Autocapture are not set here, so they must
     * be put into mibi before toJsonString, or it throws.
     */
    public Set<String> requiredFields = new HashSet<>(Arrays.asList("MiSnapVersion", "Platform", "Device", "Document", "Autocapture", "UXP"));

    public JSONObject mibi;

    public JSONObject parameters;
    public JSONObject changedParameters;
    public JSONObject workflowParameters;

    public TimingLog timingLog;

    public static MibiConfig instance;

    public MibiConfig() {
        mibi = new JSONObject();
        parameters = new JSONObject();
        // Nothing changed yet
        changedParameters = new JSONObject();
        workflowParameters = new JSONObject();

        timingLog = new TimingLog();

        try {
            mibi.put("MibiVersion", "1.6");
            final String device = android.os.Build.DEVICE;
            mibi.put("Device", device);
            final String manufacturer = android.os.Build.MANUFACTURER;
            mibi.put("Manufacturer", manufacturer);
            final String model = android.os.Build.MODEL;
            mibi.put("Model", model);
            final String os = android.os.Build.VERSION.RELEASE;
            mibi.put("OS", os);
            mibi.put("Platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add detected values to Mibi object and
     * convert into a JSON string
     *
     * @return JSON string containing detection results
     * @throws MibiException if required fields are missing
     */
    public String toJsonString() throws MibiException {
        try {
            // put replaces an existing key, so repeated calls carry the latest parameter objects
            // rather than duplicating entries.
            mibi.put("Parameters", parameters);
            mibi.put("Changed Parameters", changedParameters);

            mibi.put("Workflow Parameters", workflowParameters);


            // If timingLog has been set to null, UXP is never added and the required-field check
            // below then fails.
            if (timingLog != null) {
                mibi.put("UXP", timingLog.toJsonArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonDetections = mibi;

        Set<String> fields = new HashSet<>();
        // Start from every required key and remove those present; whatever remains is missing. For
        // example, if only Document is absent, the message is "Error, Mibi missing required
        // fields: Document".
        Set<String> missingFields = new HashSet<>(requiredFields);
        Iterator<String> it = jsonDetections.keys();
        while (it.hasNext()) {
            fields.add(it.next());
        }
        missingFields.removeAll(fields);
        if (missingFields.size() > 0) {
            StringBuilder builder = new StringBuilder("Error, Mibi missing required fields: ");
            for (String s : missingFields) {
                builder.append(s + ", ");
            }
            String missing = builder.toString();
            // Drops the trailing ", " after the last name; HashSet iteration means the names may
            // appear in any order.
            missing = missing.substring(0, missing.length() - 2);
            throw new MibiException(missing);
        }

        return jsonDetections.toString();
    }


    public static MibiConfig getInstance() {
        if (instance == null) {
            instance = new MibiConfig();
        }
        return instance;
    }

    /**
     * Copies each top-level key of source into target, overwriting keys that already exist; values
     * are read with getString, so target receives their string form.
     */
    public final void mergeJson(JSONObject target, JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.getString(key));
        }
    }

}
