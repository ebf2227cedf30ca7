/*
 * Holds the icon, selected icon and title resource ids of one navigation-bar entry, plus its sort
 * position, and orders entries by sortOrder; the three-argument constructor reuses the icon as the
 * selected icon.
 */
package app.banking.helpers2;

public class NavItem implements Comparable
{
    public int iconResId;
    public int selectedIconResId;
    public int sortOrder;
    public int titleResId;
    
    public NavItem(final int iconResId, final int selectedIconResId, final int titleResId, final int sortOrder) {
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
        this.titleResId = titleResId;
        this.sortOrder = sortOrder;
    }
    
    public NavItem(final int iconResId, final int titleResId, final int sortOrder) {
        this.iconResId = iconResId;
        this.selectedIconResId = iconResId;
        this.titleResId = titleResId;
        this.sortOrder = sortOrder;
    }
    
    @Override
    public int compareTo(final Object o) {
        int result = -1;
        if (this.sortOrder >= ((NavItem)o).sortOrder) {
            result = 1;
        }
        return result;
    }
}
