/*
 * Immutable description of one pager tab: fragment class, tab title, an id used as the fragment's
 * cache key, and creation arguments.
 */
package app.ui.adapters;

import android.os.Bundle;

public final class PageInfo {
    public final int resId;
    public final String title;
    public final Class<?> fragmentClass;
    public final Bundle arguments;

    public PageInfo(Class<?> fragmentClass, String title, int resId, Bundle arguments) {
        this.resId = resId;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
