package app.navigation;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.item.AppLinkItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.CustomItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.PublicItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.model.JSON.navigation.item.StandardItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;

import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The class that is design to have the complex operation related to navigation menu
 */
public class NavigationMenuHelper {

    /**
     * Maps the upper-case shortcut text to its label resource id and label.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Entry2> transferLabels = Stream.of(new Object[][] {
            {
                    "TRANSFER".toUpperCase(),
                    new Entry2(R.string.transfer_action_label, "Transfers")
            }
    }).collect(Collectors.toMap(data -> (String) data[0], data -> (Entry2) data[1]));

    /**
     * Get the adapter factory for Item
     *
     * @return RuntimeTypeAdapterFactory.
     */
    public static RuntimeTypeAdapterFactory<Item> itemAdapterFactory() {
        // The "type" field of each item picks the subclass; a value with no registered subtype
        // cannot be mapped, so a new Item.Type needs its own line here.
        return RuntimeTypeAdapterFactory
                .of(Item.class, "type")
                .registerSubtype(StandardItem.class, Item.Type.STANDARD.getValue())
                .registerSubtype(PublicItem.class, Item.Type.PUBLIC.getValue())
                .registerSubtype(SSOItem.class, Item.Type.SSO.getValue())
                .registerSubtype(AppLinkItem.class, Item.Type.APPLINK.getValue())
                .registerSubtype(SectionItem.class, Item.Type.MENU_GROUP.getValue())
                .registerSubtype(CustomItem.class, Item.Type.CUSTOM.getValue())
                .registerSubtype(PageItem.class, Item.Type.PAGE.getValue());
    }

    /**
     * Translate the short-cut text to item
     *
     * @param shortcut the short-cut.
     * @return item matching the shortcut.
     */
    public static BaseNavigationItem findShortcut(String shortcut) {
        // Lookup is case-insensitive because keys are stored upper-cased; empty, null or unknown
        // shortcuts give null.
        if (!TextUtils.isEmpty(shortcut) && transferLabels.containsKey(shortcut.toUpperCase())) {
            // The location is looked up by the English label, not by the resource id, so the label
            // must match the location's id exactly.
            return AppUtils.findLocationById(transferLabels.get(shortcut.toUpperCase()).label);
        } else {
            return null;
        }
    }

    /**
     * Get the Navigation List widget icon position.
     *
     * @return the icon position of the first Navigation List widget on the "More" page, null otherwise.
     */
    public static NavigationListWidget.IconPosition getMoreIconPosition() {
        // Assumes a "More" page item exists; without one the cast result is null and the next
        // calls throw.
        LinkedHashMap<String, Widget> widgetMap = FeatureNavigationManager.getInstance().getWidgetMap();
        PageItem more = (PageItem) FeatureNavigationManager.getInstance().findItemByFeatureId("More");
        List<String> moreWidgetIds = more.getWidgetIds();
        if (moreWidgetIds != null && !moreWidgetIds.isEmpty()) {
            // Widget order follows the page's id list, so the first navigation list in that order
            // decides the position.
            for (String widgetId : moreWidgetIds) {
                Widget widget = widgetMap.get(widgetId);
                if (widget instanceof NavigationListWidget) {
                    return ((NavigationListWidget) widget).getIconPosition();
                }
            }
        }
        return null;
    }

    /**
     * Count total notifications of an item, returns 0 for a null item.
     *
     * @param item the item to count notifications for.
     * @return the int notification count.
     */
    public static int countNotifications(Item item) {
        // The null check also covers ids that resolve to no item in countItems.
        if (item == null) {
            return 0;
        }
        int tally = 0;

        // Pages sum the items of their quick action bars and navigation lists, sections sum their
        // child items, and only leaf items report their own counter; nesting is walked
        // recursively, so an item that contains itself would never finish.
        if (item instanceof PageItem) {
            List<Widget> widgets = NavigationMenuHelper.getWidgets((((PageItem) item).getFeatureId()));
            for (Widget widget : widgets) {
                int widgetTally = 0;
                // Null widgets add nothing to the tally.
                if (widget == null) {
                } else {
                    if (widget instanceof QuickActionBarWidget) {
                        List<String> ids = ((QuickActionBarWidget) widget).getItemIds();
                        widgetTally += countItems(ids);
                    }
                    if (widget instanceof NavigationListWidget) {
                        List<String> ids = ((NavigationListWidget) widget).getItemIds();
                        widgetTally += countItems(ids);
                    }
                }
                tally += widgetTally;
            }
        } else if (item instanceof SectionItem) {
            List<String> ids = ((SectionItem) item).getItemIds();
            tally += countItems(ids);
        } else {
            tally += item.getNotificationCounter();
        }
        return tally;
    }

    /**
     * Count the notification of each item in the list.
     *
     * @param list the list of item id.
     * @return the sum of notifications.
     */
    public static int countItems(List<String> list) {
        int tally = 0;
        // Each resolved item may itself be a page or section, so this recurses back through
        // countNotifications.
        List<Item> items = FeatureNavigationManager.getInstance().getItemsByIds(list);
        for (Item item : items) {
            tally += NavigationMenuHelper.countNotifications(item);
        }
        return tally;
    }

    /**
     * Find the first occurence of a widget type within the Page.
     *
     * @param type      the type of widget to find
     * @param featureId the featureId to extract widgets from
     * @return the widget object found, null if not found.
     */
    public static Widget findWidget(Widget.Type type, String featureId) {
        final List<Widget> widgets = NavigationMenuHelper.getWidgets(featureId);
        for (Widget widget : widgets) {
            if (widget == null) {
                continue;
            } else if (widget.getType().equals(type.getValue())) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Get a list of all widgets assigned to this feature.
     *
     * @param featureId the featureId to extract widgets from.
     * @return the arraylist of widgets.
     */
    public static List<Widget> getWidgets(String featureId) {
        final ArrayList<Widget> result = new ArrayList<>();
        FeatureNavigationManager navigationManager = FeatureNavigationManager.getInstance();
        if (navigationManager != null) {
            // Throws ClassCastException if the feature id belongs to a non-page item; a missing
            // item gives an empty list.
            final PageItem item = (PageItem) FeatureNavigationManager.getInstance().findItemByFeatureId(featureId);
            final LinkedHashMap<String, Widget> widgetMap = navigationManager.getWidgetMap();
            if (item != null && widgetMap != null) {
                // Ids with no widget in the map are skipped, so the result can be shorter than the
                // id list.
                for (String widgetId : item.getWidgetIds()) {
                    final Widget widget = widgetMap.get(widgetId);
                    if (widget != null) {
                        result.add(widget);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get the handler for the specified navigation item.
     *
     * @param item the nav item to find the handler for.
     * @return the nav handler, null if not found.
     */
    public static FeatureNavigationManager.NavigationFeature getItemHandler(Item item) {
        // Throws on a null item, unlike countNotifications.
        final HashMap<String, FeatureNavigationManager.NavigationFeature> featureMap = FeatureNavigationManager.getInstance().featureMap;
        // Standard and page items are looked up by feature id, all others by their type.
        if (item.getType().equals(Item.Type.STANDARD) || item.getType().equals(Item.Type.PAGE)) {
            if (featureMap.containsKey(item.getFeatureId())) {
                return featureMap.get(item.getFeatureId());
            }
        } else {
            if (featureMap.containsKey(item.getType().getValue())) {
                return featureMap.get(item.getType().getValue());
            }
        }
        return null;
    }

    /**
     * Get the adapter factory for Widget.
     *
     * @return RuntimeTypeAdapterFactory.
     */
    public static RuntimeTypeAdapterFactory<Widget> widgetAdapterFactory() {
        // As for items, the "type" field selects the widget subclass, and only these three are
        // recognised.
        return RuntimeTypeAdapterFactory
                .of(Widget.class, "type")
                .registerSubtype(QuickActionBarWidget.class, Widget.Type.QUICK_ACTION_BAR.getValue())
                .registerSubtype(NavigationListWidget.class, Widget.Type.NAVIGATION_LIST.getValue())
                .registerSubtype(NoteWidget.class, Widget.Type.NOTE.getValue());
    }

    /**
     * Internal Entry class.
     */
    public static class Entry2 {
        /**
         * Immutable pair of a string resource id and its fallback text.
         */
        public final int labelResId;
        public final String label;

        public Entry2(int labelResId, String label) {
            this.labelResId = labelResId;
            this.label = label;
        }
    }

}
