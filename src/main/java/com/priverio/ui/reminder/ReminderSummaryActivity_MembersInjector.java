/*
 * Fills the injected fields of a ReminderSummaryActivity for Dagger's MembersInjector interface.
 * It keeps one Provider per field and, in injectMembers, pulls a value from each. The three fields
 * declared in base classes are set through their base-class injectors, and the two declared here
 * are set directly. Base-class fields are assigned before the activity's own.
 */
package com.priverio.ui.reminder;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

public final class ReminderSummaryActivity_MembersInjector implements MembersInjector<ReminderSummaryActivity> {
    /**
     * get() is called on these providers only when injectMembers runs, so each injection receives
     * whatever the provider supplies at that moment.
     */
    private final javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final javax.inject.Provider<SessionStore> mSessionStoreProvider;
    private final javax.inject.Provider<ReceiptDataProvider> mReceiptProvider;
    private final javax.inject.Provider<ReminderDataProvider> mReminderDataProvider;

    public ReminderSummaryActivity_MembersInjector(javax.inject.Provider<BackgroundDetector> m_BackgroundDetectorProvider, javax.inject.Provider<NetworkReachability> m_NetworkReachabilityProvider, javax.inject.Provider<SessionStore> m_SessionStoreProvider, javax.inject.Provider<ReceiptDataProvider> m_ReceiptProvider, javax.inject.Provider<ReminderDataProvider> m_ReminderDataProvider) {
        this.mBackgroundDetectorProvider = m_BackgroundDetectorProvider;
        this.mNetworkReachabilityProvider = m_NetworkReachabilityProvider;
        this.mSessionStoreProvider = m_SessionStoreProvider;
        this.mReceiptProvider = m_ReceiptProvider;
        this.mReminderDataProvider = m_ReminderDataProvider;
    }

    /**
     * Static factory that builds an injector identical to the one from the public constructor.
     */
    public static MembersInjector<ReminderSummaryActivity> create(javax.inject.Provider<BackgroundDetector> m_BackgroundDetectorProvider, javax.inject.Provider<NetworkReachability> m_NetworkReachabilityProvider, javax.inject.Provider<SessionStore> m_SessionStoreProvider, javax.inject.Provider<ReceiptDataProvider> m_ReceiptProvider, javax.inject.Provider<ReminderDataProvider> m_ReminderDataProvider) {
        return new ReminderSummaryActivity_MembersInjector(m_BackgroundDetectorProvider, m_NetworkReachabilityProvider, m_SessionStoreProvider, m_ReceiptProvider, m_ReminderDataProvider);
    }

    @Override
    public void injectMembers(ReminderSummaryActivity instance) {
        // Fields are set by calling each Provider's get() in declaration order, so a Provider that
        // throws leaves the remaining fields unset.
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectMReceiptProvider(instance, this.mReceiptProvider.get());
        injectMReminderDataProvider(instance, this.mReminderDataProvider.get());
    }

    public static void injectMReceiptProvider(ReminderSummaryActivity instance, ReceiptDataProvider m_ReceiptProvider) {
        instance.mReceiptProvider = m_ReceiptProvider;
    }

    public static void injectMReminderDataProvider(ReminderSummaryActivity instance, ReminderDataProvider m_ReminderDataProvider) {
        instance.mReminderDataProvider = m_ReminderDataProvider;
    }
}
