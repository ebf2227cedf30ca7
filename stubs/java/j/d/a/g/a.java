// Stand-in for AndroidDiskCache of a certificate transparency library (com.appmattus
// certificatetransparency, not served by the registry here): where the library caches the CT log
// list. This stand-in downloads no log list, so it only names the cache directory.
package j.d.a.g;

import android.content.Context;

import java.io.File;

public final class a {
    public final File directory;

    /** (context, cache duration or null for the default, Kotlin default-argument mask). */
    public a(Context context, Object duration, int defaultsMask) {
        this.directory = new File(context.getCacheDir(), "certificate-transparency");
    }
}
