/*
 * Span size lookup for the "More" page grid. For each position it finds the "More" page item
 * through FeatureNavigationManager and takes the column count of the first NavigationListWidget
 * among that item's widget ids. Only in the two column layout does it ask the adapter's expandable
 * list what type of row the position is. Every other layout gives each row the full width of 2
 * spans.
 */
package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.list.group.ExpandableGroup;
import app.navigation.FeatureNavigationManager;
import app.navigation.NavigationMenuHelper;
import app.ui.adapters.MoreSectionAdapter;

/**
 * Span sizes of the "More" page items; single span items only occur in the two column layout.
 */
public final class NavigationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MoreSectionAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        Map<String, NavigationMenuHelper.Entry2> transferLabels = NavigationMenuHelper.transferLabels;
        LinkedHashMap<String, Widget> map = FeatureNavigationManager.getInstance().getWidgetMap();
        // A null or empty widget id list leaves columnCount null, so every position then gets 2
        // spans.
        List<String> list = ((PageItem) FeatureNavigationManager.getInstance().findItemByFeatureId("More")).getWidgetIds();
        NavigationListWidget.ColumnCount columnCount = null;
        if (list != null && !list.isEmpty()) {
            for (String id : list) {
                Widget widgetById = map.get(id);
                // Only the first NavigationListWidget found decides the layout. Ids with no entry
                // in the map give null, which fails the instanceof test and is skipped.
                if (widgetById instanceof NavigationListWidget) {
                    columnCount = ((NavigationListWidget) widgetById).getColumnCount();
                    break;
                }
            }
        }
        // Default is the full row width of 2 spans; only the two column branch below can lower it
        // to 1.
        int spanSize = 2;
        // Only for the 2 Column layout
        if (columnCount == NavigationListWidget.ColumnCount.TWO_COLUMN) {
            MoreSectionAdapter adapter = this.adapter;
            ExpandableGroup<?> group = adapter.expandableList.getGroupAt(adapter.expandableList.getListPosition(position));
            // For a position of type 1, a group whose title is empty (but not null) or that holds
            // exactly one item takes both spans. Example: a type 1 position in a group of 1 item
            // returns 2.
            if (adapter.expandableList.getListPosition(position).type == 1) {
                CharSequence title = group.getTitle();
                if ((title != null && title.length() == 0) || group.getItemCount() == 1) {
                    return 2;
                }
            }
            // Type 2 positions keep 2 spans. Every other type, including type 1 positions not
            // caught above, gets 1, so two of them sit side by side.
            if (adapter.expandableList.getListPosition(position).type != 2) {
                spanSize = 1;
            }
        }
        return spanSize;
    }

    public NavigationSpanSizeLookup(MoreSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
