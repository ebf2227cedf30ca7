package com.priverio.core.analytic;

/**
 * An event reported to the {@link AnalyticsTracker}: the feature it belongs to, its name, and the
 * domain name made of both (see {@link DomainNameBuilder}).
 */
public interface AnalyticsEvent {
    /**
     * Implementations may build it from the other two with DomainNameBuilder.
     */
    String getDomainName();

    String getEventName();

    String getFeature();
}
