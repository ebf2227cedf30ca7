/*
 * Shared state and helpers for drawer items: the section, badge count and badge drawable that
 * NavigationAdapter reads, loaders for bundled and remote icons, and a fallback label.
 */
package app.navigation;

import android.graphics.drawable.Drawable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import app.banking.helpers2.AppUtils;
import app.ui.widget.IconCache;

import java.net.URL;

public abstract class BaseNavigationItem implements NavigationItem {
    public SectionInfo section;
    public int badgeCount = 0;
    public int badgeBackground = 0;

    public BaseNavigationItem(SectionInfo section) {
        this.section = section;
    }

    public Drawable getResourceDrawable(int resId) {
        return AppUtils.appContext.getResources().getDrawable(resId, null);
    }

    public Drawable loadRemoteIcon(URL url) {
        return IconCache.getInstance().loadDrawable(url);
    }

    public String getDefaultLabel() {
        return AppUtils.getString(R.string.default_link_label);
    }

    /**
     * A null label falls back to the default link label.
     */
    public String getLabelText(LocalizationLabel label) {
        return label != null ? label.getString() : this.getDefaultLabel();
    }
}
