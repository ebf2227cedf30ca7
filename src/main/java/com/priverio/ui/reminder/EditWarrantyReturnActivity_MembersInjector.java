/*
 * Dagger-style member injection for the warranty-return edit activity: the constructor or create()
 * stores five Providers, and injectMembers pulls one value from each and writes it into the given
 * activity. The three fields declared higher in the activity's class chain are written through the
 * base classes' own injectors. The two fields declared on this activity are written by the static
 * helpers below.
 */
package com.priverio.ui.reminder;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditWarrantyReturnActivity_MembersInjector implements MembersInjector<EditWarrantyReturnActivity> {
    private final Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final Provider<SessionStore> mSessionStoreProvider;
    private final Provider<ReceiptDataProvider> receiptProvider;
    private final Provider<ReceiptRepository> receiptRepositoryProvider;

    /**
     * Only stores the Providers; get() is not called here, so no dependency is requested until
     * injectMembers runs.
     */
    public EditWarrantyReturnActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorProvider, Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider, Provider<ReceiptDataProvider> receiptProvider, Provider<ReceiptRepository> receiptRepositoryProvider) {
        this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
        this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
        this.mSessionStoreProvider = mSessionStoreProvider;
        this.receiptProvider = receiptProvider;
        this.receiptRepositoryProvider = receiptRepositoryProvider;
    }

    /**
     * Static factory equal to the constructor; arguments must keep the same order because all five
     * have distinct types that map to fixed fields.
     */
    public static MembersInjector<EditWarrantyReturnActivity> create(Provider<BackgroundDetector> mBackgroundDetectorProvider, Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider, Provider<ReceiptDataProvider> receiptProvider, Provider<ReceiptRepository> receiptRepositoryProvider) {
        return new EditWarrantyReturnActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, receiptProvider, receiptRepositoryProvider);
    }

    /**
     * Base-class fields are filled before this activity's own fields. get() is called once per
     * field on every call, so injecting twice asks each Provider again.
     */
    public void injectMembers(EditWarrantyReturnActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectReceiptProvider(instance, this.receiptProvider.get());
        injectReceiptRepository(instance, this.receiptRepositoryProvider.get());
    }

    /**
     * Assigns the field directly from another class, so the activity's receiptProvider field
     * cannot be private.
     */
    public static void injectReceiptProvider(EditWarrantyReturnActivity instance, ReceiptDataProvider receiptProvider) {
        instance.receiptProvider = receiptProvider;
    }

    public static void injectReceiptRepository(EditWarrantyReturnActivity instance, ReceiptRepository receiptRepository) {
        instance.receiptRepository = receiptRepository;
    }
}
