/*
 * Drawer entry that opens another installed app. It takes its id, label and icon from a configured
 * link. It copies the link's app id into a target's packageName, which NavigationManager.openItem
 * uses either to launch that app or to open its store page.
 */
package app.navigation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;

public class AppNavigationItem extends BaseNavigationItem {
    public NavigationLink link;
    public Drawable icon;
    public NavigationTarget target;

    public AppNavigationItem(SectionInfo section, NavigationLink link) {
        super(section);
        this.link = link;
        this.target = new NavigationTarget();
        this.target.packageName = this.link.getAppId();
        this.target = this.target;
    }

    @Override
    public NavigationTarget getTarget() {
        return this.target;
    }

    @Override
    public String getDefaultLabel() {
        return this.link.getLabel() != null ? this.link.getLabel().getString() : super.getDefaultLabel();
    }

    @Override
    public Drawable getIcon() {
        // The icon is resolved once and then cached. If the remote icon does not load, the bundled
        // external-app drawable is used instead.
        if (icon == null) {
            Drawable drawable = this.loadRemoteIcon(this.link.getIcon());
            icon = drawable == null ? this.getResourceDrawable(R.drawable.ic_external_app) : drawable;
        }
        return this.icon;
    }

    @Override
    public String getId() {
        return this.link.getId();
    }

    @Override
    public boolean isValid() {
        // Valid only when both the section id and the app id are non-empty; addSections drops
        // items that fail this check.
        return !TextUtils.isEmpty(this.section.id) && !TextUtils.isEmpty(this.link.getAppId());
    }

    @Override
    public int getType() {
        return 4;
    }
}
