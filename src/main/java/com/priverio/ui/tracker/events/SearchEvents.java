/*
 * Defines the search feature's analytics events, pairing each constant with its reported name and
 * building the domain name through DomainNameBuilder from the constant itself.
 */
package com.priverio.ui.tracker.events;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.DomainNameBuilder;

public enum SearchEvents implements AnalyticsEvent {
    /**
     * FILTER_CATEGORY_SEARCH reports "category-filter-back", not a search term.
     */
    FILTER_CATEGORY_SEARCH("category-filter-back"), FILTER_CATEGORY_SELECT("category-filter-selected");

    private final String FEATURE = "search";
    private String eventName = null;

    private SearchEvents(String event) {
        eventName = event;
    }

    @Override
    public String getDomainName() {
        return new DomainNameBuilder(this).build();
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public String getFeature() {
        return FEATURE;
    }
}
