package app.navigation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;

import app.banking.helpers2.AppUtils;

/**
 * Model class that hold information of a navigation item that user can tap on to open a link.
 */
public class LinkNavigationItem extends BaseNavigationItem {
    public NavigationTarget target;
    public NavigationLink link;
    public Drawable icon;

    /**
     * Construct instance of LinkNavigationItem from link.
     *
     * @param section the section which contains the item.
     * @param link    the link information.
     */
    public LinkNavigationItem(SectionInfo section, NavigationLink link) {
        super(section);
        this.link = link;
        // The target carries only the link's URI; a null link throws here.
        this.target = new NavigationTarget();
        this.target.uri = link.getUri();
        this.target = target;
    }

    @Override
    public int getType() {
        // Type code 3 marks link items; SSO items use 2 and default items 1.
        return 3;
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
        // The icon is resolved once and cached; a failed remote load falls back to the public
        // default icon.
        if (icon == null) {
            Drawable drawable = loadRemoteIcon(link.getIcon());
            if (drawable == null) {
                drawable = getResourceDrawable(R.drawable.public_default_icon);
            }
            icon = drawable;
        }
        return icon;
    }

    @Override
    public boolean isValid() {
        // Valid only inside a section with a non-empty id and with an absolute URI, so relative
        // links are never shown.
        return !TextUtils.isEmpty(section.id) && AppUtils.isAbsoluteUri(link.getUri());
    }


}
