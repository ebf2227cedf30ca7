package com.priverio.core.analytic;

import java.util.Map;

/**
 * Fans tracked events out to the registered {@link OnTrackEventListener}s.
 */
public interface AnalyticsTracker {
    void trackEvent(AnalyticsEvent event);

    /**
     * Listeners receive these attributes together with the current super properties.
     */
    void trackEvent(AnalyticsEvent event, Map<String, Object> attributes);

    void addTracker(OnTrackEventListener listener);

    void removeTracker(OnTrackEventListener listener);

    /** A property sent with every following event. */
    void addSuperProperty(String key, Object value);

    /** Drops the super properties and tells every listener it is destroyed. */
    void clear();
}
