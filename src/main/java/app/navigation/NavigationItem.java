/*
 * Contract every drawer entry meets: type code, target, icon, id and validity.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

public interface NavigationItem {
    int getType();
    NavigationTarget getTarget();
    Drawable getIcon();
    String getId();

    boolean isValid();
}
