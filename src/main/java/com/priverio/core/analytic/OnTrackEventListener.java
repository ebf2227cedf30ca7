package com.priverio.core.analytic;

import java.util.Map;

/**
 * Receives every event tracked by the {@link AnalyticsTracker}, with the event's own attributes and
 * the tracker's super properties.
 */
public interface OnTrackEventListener {
    /**
     * Called from AnalyticsTracker.clear, after which that tracker sends no more events.
     */
    void onDestroy();

    void trackEvent(AnalyticsEvent event, Map<String, Object> attributes, Map<String, Object> superAttributes);
}
