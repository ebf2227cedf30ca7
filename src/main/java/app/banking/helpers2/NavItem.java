package app.banking.helpers2;

/**
 * A nav bar entry with an icon, a selected icon, a title resource and a sort order.
 */
public class NavItem implements Comparable
{
    public int iconResId;
    public int selectedIconResId;
    public int sortOrder;
    public int titleResId;
    
    public NavItem(final int n, final int n2, final int n3, final int sortOrder) {
        this.iconResId = n;
        this.selectedIconResId = n2;
        this.titleResId = n3;
        this.sortOrder = sortOrder;
    }
    
    /**
     * Uses the same icon for both states, and the third argument becomes the sort order.
     */
    public NavItem(final int n, final int n2, final int titleResId) {
        this.iconResId = n;
        this.selectedIconResId = n;
        this.titleResId = n2;
        this.sortOrder = titleResId;
    }
    
    @Override
    public int compareTo(final Object o) {
        int n = -1;
        if (this.sortOrder >= ((NavItem)o).sortOrder) {
            n = 1;
        }
        return n;
    }
}
