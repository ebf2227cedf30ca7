/*
 * Fills the injected fields of a ReceiptCaptureActivity from seven javax.inject Providers. create
 * and the constructor only store the providers; nothing is fetched until injectMembers calls get
 * on each one and hands the value to a static setter. The three base-class fields go through the
 * LifecycleExposedActivity and SBBaseActivity injectors before the activity's own four fields, so
 * base fields are set first.
 */
package com.priverio.ui.receipt.capture;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import okhttp3.internal.io.FileSystem;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a ReceiptCaptureActivity, the base-class ones included.
 */
public final class ReceiptCaptureActivity_MembersInjector implements MembersInjector<ReceiptCaptureActivity> {
    /**
     * Providers for fields declared on the base activity classes; their setters live in those
     * classes' own injectors.
     */
    private final Provider<BackgroundDetector> mBackgroundDetectorBaseProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityBaseProvider;
    private final Provider<SessionStore> mSessionStoreBaseProvider;
    private final Provider<DraftReceiptController> draftReceiptControllerProvider;
    private final Provider<FileSystem> fileSystemProvider;
    private final Provider<StorageDirectories> storageProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ReceiptCaptureActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<DraftReceiptController> draftReceiptControllerProvider, Provider<FileSystem> fileSystemProvider, Provider<StorageDirectories> storageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.mBackgroundDetectorBaseProvider = mBackgroundDetectorBaseProvider;
        this.mNetworkReachabilityBaseProvider = mNetworkReachabilityBaseProvider;
        this.mSessionStoreBaseProvider = mSessionStoreBaseProvider;
        this.draftReceiptControllerProvider = draftReceiptControllerProvider;
        this.fileSystemProvider = fileSystemProvider;
        this.storageProvider = storageProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Takes the providers in the same order as the constructor: the three base-class ones first,
     * then the activity's own four.
     */
    public static MembersInjector<ReceiptCaptureActivity> create(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<DraftReceiptController> draftReceiptControllerProvider, Provider<FileSystem> fileSystemProvider, Provider<StorageDirectories> storageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ReceiptCaptureActivity_MembersInjector(mBackgroundDetectorBaseProvider, mNetworkReachabilityBaseProvider, mSessionStoreBaseProvider, draftReceiptControllerProvider, fileSystemProvider, storageProvider, analyticsTrackerProvider);
    }

    /**
     * Each call asks every provider again. Whether that gives a fresh object or a shared one
     * depends on how the binding behind the provider is scoped, not on this class.
     */
    @Override
    public void injectMembers(ReceiptCaptureActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreBaseProvider.get());
        injectDraftReceiptController(instance, this.draftReceiptControllerProvider.get());
        injectFileSystem(instance, this.fileSystemProvider.get());
        injectStorage(instance, this.storageProvider.get());
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
    }

    /**
     * Writes the field directly. A Kotlin lateinit property exposes its backing field with the
     * property's visibility, so this assignment works only while the property on the activity
     * stays non-private.
     */
    public static void injectDraftReceiptController(ReceiptCaptureActivity instance, DraftReceiptController draftReceiptController) {
        instance.draftReceiptController = draftReceiptController;
    }

    public static void injectFileSystem(ReceiptCaptureActivity instance, FileSystem fileSystem) {
        instance.fileSystem = fileSystem;
    }

    public static void injectStorage(ReceiptCaptureActivity instance, StorageDirectories storage) {
        instance.storage = storage;
    }

    public static void injectAnalyticsTracker(ReceiptCaptureActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
