package app.navigation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;

import app.banking.helpers2.AppUtils;
import app.navigation.NavigationManager.NavigationDestination;

/**
 * Model class that hold information of a default navigation item that user can tap on to move to another view inside
 * the mobile banking application.
 */
public class DefaultNavigationItem extends BaseNavigationItem {
    public NavigationDestination destination;
    public NavigationLink link;
    public Drawable icon;

    /**
     * Construct instance of DefaultNavigationItem from destination and link.
     * Presence of link will override some destination property.
     *
     * @param section     the section which contains the item.
     * @param destination the destination information.
     * @param link        the shortcut link information.
     */
    public DefaultNavigationItem(SectionInfo section, NavigationDestination destination, NavigationLink link) {
        super(section);
        this.destination = destination;
        this.link = link;
        Drawable drawable;
        // A shortcut link's remote icon wins over the destination's icon, which stays the fallback
        // when loading fails or there is no link.
        if (this.link != null) {
            drawable = loadRemoteIcon(link.getIcon());
            if (drawable == null) {
                drawable = getResourceDrawable(destination.iconRes);
            }
        } else {
            drawable = getResourceDrawable(destination.iconRes);
        }
        this.icon = drawable;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getDefaultLabel() {
        // A link with a non-empty label overrides the destination title.
        if (link != null && link.getLabel() != null && !TextUtils.isEmpty(link.getLabel().getString())) {
            return link.getLabel().getString();
        } else {
            return AppUtils.getStringResource(destination.titleRes);
        }

    }

    @Override
    public String getId() {
        // The destination title doubles as the id, so validity rests on it being non-empty.
        return destination.title;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(destination.title);
    }

    @Override
    public NavigationTarget getTarget() {
        // Default items open a view inside the app, so there is no link target.
        return null;
    }
}
