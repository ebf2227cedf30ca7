/*
 * Defines the single load event of the "search-view" feature; the constant returns "load" as its
 * event name and passes itself to DomainNameBuilder to get its domain name.
 */
package com.priverio.ui.tracker.events;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.DomainNameBuilder;

public enum SearchViewEvents implements AnalyticsEvent {
    LOAD("load");

    private final String FEATURE = "search-view";
    private String eventName = null;

    private SearchViewEvents(String event) {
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
