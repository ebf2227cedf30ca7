/*
 * Picks an analytics event from a category action and the component of the activity that triggered
 * it, then sends it through the given tracker. The three public methods each map one CategoryEvent
 * through getEvent. If the activity or action has no mapping, getEvent returns null and nothing is
 * tracked.
 */
package com.priverio.ui.tracker;

import android.content.ComponentName;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity;
import com.priverio.ui.tracker.events.EditReceiptEvents;
import com.priverio.ui.tracker.events.SearchEvents;

public class CategoryAnalyticsHelper {

    public enum CategoryEvent {
        SEARCH,
        ADD,
        SELECT
    }

    /**
     * Only static helpers, so no instances are created.
     */
    private CategoryAnalyticsHelper() {
    }

    public static void categoryAdded(AnalyticsTracker tracker, ComponentName componentName) {
        AnalyticsEvent event = getEvent(CategoryEvent.ADD, componentName);

        if (event != null) {
            tracker.trackEvent(event);
        }
    }

    /**
     * For the filter activity, SELECT and SEARCH both give the same filter-search event, while ADD
     * falls through. For the edit activity, all three actions map to their own events. Any other
     * component gives null.
     */
    private static AnalyticsEvent getEvent(CategoryEvent customerEvent, ComponentName componentName) {
        if (isCallingActivity(ReceiptListFilterActivity.class, componentName)) {
            switch (customerEvent) {
                case SELECT:
                    return SearchEvents.FILTER_CATEGORY_SEARCH;
                case SEARCH:
                    return SearchEvents.FILTER_CATEGORY_SEARCH;
            }
        }
        if (isCallingActivity(EditReceiptActivity.class, componentName)) {
            switch (customerEvent) {
                case ADD:
                    return EditReceiptEvents.ADD_CATEGORY;
                case SEARCH:
                    return EditReceiptEvents.SEARCH_CATEGORY;
                case SELECT:
                    return EditReceiptEvents.SELECT_CATEGORY;
            }
        }
        return null;
    }

    private static boolean isCallingActivity(Class activityClass, ComponentName componentName) {
        // Matches only when the component's short class name is exactly the activity's canonical
        // name.
        return activityClass.getCanonicalName().equals(componentName.getShortClassName());
    }

    public static void selectCategory(AnalyticsTracker tracker, ComponentName componentName) {
        AnalyticsEvent event = getEvent(CategoryEvent.SELECT, componentName);

        if (event != null) {
            tracker.trackEvent(event);
        }
    }

    public static void triggerSearch(AnalyticsTracker tracker, ComponentName componentName) {
        if (getEvent(CategoryEvent.SEARCH, componentName) != null) {
            // getEvent is run a second time; it has no side effects, so this call gets the same
            // event the check saw.
            tracker.trackEvent(getEvent(CategoryEvent.SEARCH, componentName));
        }
    }
}
