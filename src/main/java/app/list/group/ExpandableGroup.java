/*
 * Read-only view of a titled group of items of type T, with an icon, for an expandable list.
 */
package app.list.group;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface ExpandableGroup <T>
{
    Drawable getIcon();
    
    int getItemCount();
    
    List <T> getItems();
    
    String getTitle();
}
