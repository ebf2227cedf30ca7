/*
 * Listens for analytics events and records a receipts-page-loaded page view when an event named
 * "load" arrives; all other events are dropped.
 */
package app.ui.listeners;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.OnTrackEventListener;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

import java.util.Map;

import kotlin.text.StringsKt;

public final class AnalyticsTrackingListener implements OnTrackEventListener {
    @Override
    public void onDestroy() {
    }

    @Override
    public void trackEvent(AnalyticsEvent analyticsEvent, Map<String, Object> attributes, Map<String, Object> superAttributes) {
        // The name match ignores case, so "LOAD" also counts. A null event gives a null name,
        // which does not match.
        if (StringsKt.equals(analyticsEvent != null ? analyticsEvent.getEventName() : null, "load", true)) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_RECEIPTS_PAGE_LOADED);
        }
    }
}
