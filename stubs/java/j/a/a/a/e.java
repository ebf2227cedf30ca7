// Stand-in for the main measurement class of a vendor analytics SDK ("ADMS_Measurement"; vendor jar,
// not on any public registry): the shared instance, its settings store and the lifecycle state.
// Hits are recorded locally by f_2; nothing is sent.
package j.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class e extends f_2 {
    /** Holder of the shared instance. */
    public static final class b {
        public static final e a = new e();

        private b() {
        }
    }

    /** Shared settings; {@code d_3} keeps hits queued locally (see f_2). */
    public static final class Settings {
        public boolean d_3;
    }

    public static final Settings A = new Settings();
    /** Lifecycle state, set up by {@link #w(Context)}. */
    public static a B;
    /** Stored lifecycle values ("ADMS_*" keys) and an editor for them. */
    public static SharedPreferences y;
    public static SharedPreferences.Editor z;

    /** Application context, set by {@link #w(Context)}. */
    public Context C;

    /** Binds the SDK to the application; later calls keep the first context. */
    public static synchronized void w(Context context) {
        e measurement = b.a;
        if (measurement.C != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        measurement.C = app;
        y = app.getSharedPreferences("ADMS_Preferences", Context.MODE_PRIVATE);
        z = y.edit();
        B = new a(measurement, measurement);
    }
}
