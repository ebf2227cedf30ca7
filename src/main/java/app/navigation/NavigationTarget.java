/*
 * Where a link item leads: either a URI or an app package name.
 */
package app.navigation;

import android.net.Uri;

public class NavigationTarget {
    public Uri uri;

    public String packageName;

}
