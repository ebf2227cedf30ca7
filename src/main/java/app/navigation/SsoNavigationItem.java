package app.navigation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;

import app.banking.helpers2.AppUtils;

/**
 * Model class that hold information of a navigation item that user can tap on to open a Single Sign On link.
 */
public class SsoNavigationItem extends BaseNavigationItem {
    public NavigationTarget target;
    public NavigationLink link;
    public Drawable icon;

    /**
     * Construct instance of SsoNavigationItem from link.
     *
     * @param section the section which contains the item.
     * @param link    the link information.
     */
    public SsoNavigationItem(SectionInfo section, NavigationLink link) {
        super(section);
        this.link = link;
        // The target carries only the link's URI; a null link throws here.
        this.target = new NavigationTarget();
        this.target.uri = link.getUri();
        this.target = target;
    }

    @Override
    public int getType() {
        // Type code 2 marks SSO items; link items use 3 and default items 1.
        return 2;
    }

    @Override
    public NavigationTarget getTarget() {
        return target;
    }

    @Override
    public String getDefaultLabel() {
        return link.getLabel() != null ? link.getLabel().getString() : super.getDefaultLabel();
    }

    @Override
    public String getId() {
        return link.getId();
    }

    @Override
    public Drawable getIcon() {
        // The icon is resolved once and cached; a failed remote load falls back to the SSO default
        // icon.
        if (icon == null) {
            Drawable drawable = loadRemoteIcon(link.getIcon());
            if (drawable == null) {
                drawable = getResourceDrawable(R.drawable.sso_icon_default);
            }
            icon = drawable;
        }
        return icon;
    }

    @Override
    public boolean isValid() {
        // Valid only inside a section with a non-empty id and with an absolute URI.
        return !TextUtils.isEmpty(section.id) && AppUtils.isAbsoluteUri(link.getUri());
    }


}
