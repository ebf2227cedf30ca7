/*
 * Receives analytics events one at a time through a single onEvent method.
 */
package com.priverio.ui.models;

import com.priverio.core.analytic.AnalyticsEvent;

public interface EventManager {

    void onEvent(AnalyticsEvent event);
}
