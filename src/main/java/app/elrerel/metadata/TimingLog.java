/*
 * Records named events with the milliseconds elapsed since the log was created and turns them into
 * a JSON array. addEvent stamps each entry against startTime, which is set once in the
 * constructor. toJsonArray emits one single-key object per event, in insertion order, holding the
 * elapsed time and any value.
 */
package app.elrerel.metadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimingLog {

    public List<TimingEvent> events = null;
    public long startTime;

    public TimingLog() {
        events = new ArrayList<>();
        startTime = System.currentTimeMillis();
    }



    public void addEvent(String key, int value) {
        // Always uses the int constructor, so events added here carry an empty stringValue.
        events.add(new TimingEvent(key, System.currentTimeMillis() - startTime, value));
    }

    public JSONArray toJsonArray() {
        JSONArray elements = new JSONArray();
        for (TimingEvent e : events) {
            JSONObject node = new JSONObject();
            JSONArray value = new JSONArray();
            try {
                // -1 with an empty string gives [elapsed], -1 with a string gives [elapsed,
                // string], and any other int gives [elapsed, int]; addEvent("PU", -1) at 1200 ms
                // becomes {"PU":[1200]}.
                if (e.intValue == -1) {
                    if (e.stringValue.equals("")) {
                        value.put(e.elapsedMillis);
                        node.put(e.name, value);
                    } else {
                        value.put(e.elapsedMillis);
                        value.put(e.stringValue);
                        node.put(e.name, value);
                    }
                } else {
                    value.put(e.elapsedMillis);
                    value.put(e.intValue);
                    node.put(e.name, value);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            elements.put(node);
        }
        return elements;
    }


    public final class TimingEvent {
        public String name;

        // Integer value, or -1 when a string value is set
        public int intValue;
        public String stringValue;

        public long elapsedMillis;

        public TimingEvent(String name, long elapsed, int value) {
            this.elapsedMillis = elapsed;
            this.name = name;
            this.intValue = value;
            this.stringValue = "";
        }

        public TimingEvent(String name, long elapsed, String value) {
            this.elapsedMillis = elapsed;
            this.name = name;
            // -1 marks the event as string-valued, which toJsonArray reads to choose the output
            // shape.
            this.intValue = -1;
            this.stringValue = value;
        }

        @Override
        public final String toString() {
            // Integer division shows whole seconds, so 1999 ms prints as 1s; the int appears only
            // when stringValue is empty.
            return name + " at " + (elapsedMillis / 1000) + "s of value " + (stringValue.equals("") ? intValue : stringValue) + "; ";
        }
    }

}
