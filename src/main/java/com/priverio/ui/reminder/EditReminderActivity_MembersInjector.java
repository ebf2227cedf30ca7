/*
 * Fills the six injected fields of an EditReminderActivity from six Providers given at
 * construction. injectMembers calls get() on each provider at the time of the call. It sets the
 * three base-class fields first, through the static helpers of the base activity injectors, and
 * then the activity's own three fields, through the static helpers of this class. Nothing is
 * cached here, so each injectMembers call asks every provider again, and whether instances are
 * shared depends on the providers themselves.
 */
package com.priverio.ui.reminder;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of an EditReminderActivity, the base-class ones included.
 */
public final class EditReminderActivity_MembersInjector implements MembersInjector<EditReminderActivity> {
    /**
     * Source for the field set through LifecycleExposedActivity_MembersInjector; with the next two
     * it covers fields the activity inherits.
     */
    private final Provider<BackgroundDetector> mBackgroundDetectorBaseProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityBaseProvider;
    private final Provider<SessionStore> mSessionStoreBaseProvider;
    /**
     * Sources for the fields declared on EditReminderActivity itself, set through this class's own
     * static helpers.
     */
    private final Provider<ReminderDataProvider> mReminderDataProviderProvider;
    private final Provider<ReceiptDataProvider> mReceiptDataProviderProvider;
    private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

    /**
     * Only stores the providers; no get() runs here, so no dependency is created before
     * injectMembers is called.
     */
    public EditReminderActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<ReminderDataProvider> mReminderDataProviderProvider, Provider<ReceiptDataProvider> mReceiptDataProviderProvider, Provider<ReceiptRepository> mReceiptRepositoryProvider) {
        this.mBackgroundDetectorBaseProvider = mBackgroundDetectorBaseProvider;
        this.mNetworkReachabilityBaseProvider = mNetworkReachabilityBaseProvider;
        this.mSessionStoreBaseProvider = mSessionStoreBaseProvider;
        this.mReminderDataProviderProvider = mReminderDataProviderProvider;
        this.mReceiptDataProviderProvider = mReceiptDataProviderProvider;
        this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor; all six parameter types
     * differ, so a swapped argument fails to compile.
     */
    public static MembersInjector<EditReminderActivity> create(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<ReminderDataProvider> mReminderDataProviderProvider, Provider<ReceiptDataProvider> mReceiptDataProviderProvider, Provider<ReceiptRepository> mReceiptRepositoryProvider) {
        return new EditReminderActivity_MembersInjector(mBackgroundDetectorBaseProvider, mNetworkReachabilityBaseProvider, mSessionStoreBaseProvider, mReminderDataProviderProvider, mReceiptDataProviderProvider, mReceiptRepositoryProvider);
    }

    @Override
    public void injectMembers(EditReminderActivity instance) {
        // Base-class fields go in before subclass fields, each from a fresh get() call made at
        // this point.
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreBaseProvider.get());
        // The activity's own fields, set through the same static helpers that can also be called
        // on their own to set a single field.
        injectMReminderDataProvider(instance, this.mReminderDataProviderProvider.get());
        injectMReceiptDataProvider(instance, this.mReceiptDataProviderProvider.get());
        injectMReceiptRepository(instance, this.mReceiptRepositoryProvider.get());
    }

    /**
     * Plain field assignment, so the activity's field must be visible from this package, which
     * means it cannot be private.
     */
    public static void injectMReminderDataProvider(EditReminderActivity instance, ReminderDataProvider mReminderDataProvider) {
        instance.mReminderDataProvider = mReminderDataProvider;
    }

    public static void injectMReceiptDataProvider(EditReminderActivity instance, ReceiptDataProvider mReceiptDataProvider) {
        instance.mReceiptDataProvider = mReceiptDataProvider;
    }

    public static void injectMReceiptRepository(EditReminderActivity instance, ReceiptRepository mReceiptRepository) {
        instance.mReceiptRepository = mReceiptRepository;
    }
}
