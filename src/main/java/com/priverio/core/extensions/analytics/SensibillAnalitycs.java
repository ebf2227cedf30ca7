/*
 * Contract for a pluggable analytics back end that is set up with a Context and a Retrofit. It
 * then receives each event with separate property and metadata maps.
 */
package com.priverio.core.extensions.analytics;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.extensions.SBExtension;

import java.util.Map;

import retrofit2.Retrofit;

/** An analytics back end (an optional extension). */
public interface SensibillAnalitycs extends SBExtension {
    void init(Context context, Retrofit retrofit);

    void trackEvent(AnalyticsEvent event, Map<String, Object> properties, Map<String, Object> metaData);

    void setTrackerInfo(Integer ordinal, String method, String name);

    void onDestroy();
}
