package com.priverio.ui.reminder;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import k.a;

/**
 * Fills the activity's injected fields, including those inherited from its base classes.
 */
public final class ReminderSummaryActivity_MembersInjector implements a<ReminderSummaryActivity> {
    private final o.a.a<BackgroundDetector> mBackgroundDetectorProvider;
    private final o.a.a<NetworkReachability> mNetworkReachabilityProvider;
    private final o.a.a<SessionStore> mSessionStoreProvider;
    private final o.a.a<ReceiptDataProvider> mReceiptProvider;
    private final o.a.a<ReminderDataProvider> mReminderDataProvider;

    public ReminderSummaryActivity_MembersInjector(o.a.a<BackgroundDetector> m_BackgroundDetectorProvider, o.a.a<NetworkReachability> m_NetworkReachabilityProvider, o.a.a<SessionStore> m_SessionStoreProvider, o.a.a<ReceiptDataProvider> m_ReceiptProvider, o.a.a<ReminderDataProvider> m_ReminderDataProvider) {
        this.mBackgroundDetectorProvider = m_BackgroundDetectorProvider;
        this.mNetworkReachabilityProvider = m_NetworkReachabilityProvider;
        this.mSessionStoreProvider = m_SessionStoreProvider;
        this.mReceiptProvider = m_ReceiptProvider;
        this.mReminderDataProvider = m_ReminderDataProvider;
    }

    public static a<ReminderSummaryActivity> create(o.a.a<BackgroundDetector> m_BackgroundDetectorProvider, o.a.a<NetworkReachability> m_NetworkReachabilityProvider, o.a.a<SessionStore> m_SessionStoreProvider, o.a.a<ReceiptDataProvider> m_ReceiptProvider, o.a.a<ReminderDataProvider> m_ReminderDataProvider) {
        return new ReminderSummaryActivity_MembersInjector(m_BackgroundDetectorProvider, m_NetworkReachabilityProvider, m_SessionStoreProvider, m_ReceiptProvider, m_ReminderDataProvider);
    }

    /**
     * Base-class fields are injected before this class's own, in the same order as the class
     * hierarchy.
     */
    @Override
    public void injectMembers(ReminderSummaryActivity instance) {
        // Each get call fetches the dependency from its provider at injection time; whether that
        // is a new or shared instance depends on the provider.
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectMReceiptProvider(instance, this.mReceiptProvider.get());
        injectMReminderDataProvider(instance, this.mReminderDataProvider.get());
    }

    /**
     * Static so it can be called directly; it assigns the public field with no null check.
     */
    public static void injectMReceiptProvider(ReminderSummaryActivity instance, ReceiptDataProvider m_ReceiptProvider) {
        instance.mReceiptProvider = m_ReceiptProvider;
    }

    public static void injectMReminderDataProvider(ReminderSummaryActivity instance, ReminderDataProvider m_ReminderDataProvider) {
        instance.mReminderDataProvider = m_ReminderDataProvider;
    }
}
