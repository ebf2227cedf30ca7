/*
 * Sets the two injected fields of a CaptureOnboardingActivity from their javax.inject Providers.
 * The constructor and create only store the providers; values are fetched when injectMembers runs.
 */
package com.priverio.ui.receipt.capture.onboarding;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a CaptureOnboardingActivity.
 */
public final class CaptureOnboardingActivity_MembersInjector implements MembersInjector<CaptureOnboardingActivity> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<SessionStore> sessionStoreProvider;

    public CaptureOnboardingActivity_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<SessionStore> sessionStoreProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    public static MembersInjector<CaptureOnboardingActivity> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<SessionStore> sessionStoreProvider) {
        return new CaptureOnboardingActivity_MembersInjector(analyticsTrackerProvider, sessionStoreProvider);
    }

    /**
     * Fetches both values on every call, tracker first, and writes them straight into the
     * activity's fields through the static setters below. Those setters need the fields to be
     * non-private.
     */
    @Override
    public void injectMembers(CaptureOnboardingActivity instance) {
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        injectSessionStore(instance, this.sessionStoreProvider.get());
    }

    public static void injectAnalyticsTracker(CaptureOnboardingActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectSessionStore(CaptureOnboardingActivity instance, SessionStore sessionStore) {
        instance.sessionStore = sessionStore;
    }
}
