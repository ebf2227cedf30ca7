/*
 * Fills five fields of a FullScreenOriginalReceiptActivity, each from its own provider captured at
 * construction. injectMembers sets the three fields declared higher in the class hierarchy first,
 * through the static setters of the LifecycleExposedActivity and SBBaseActivity injectors. It then
 * sets the image retriever and receipt repository declared on this activity, through the local
 * static setters. Because the static setters take a ready value, other injectors can reuse them
 * without building this one.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenOriginalReceiptActivity_MembersInjector implements MembersInjector<FullScreenOriginalReceiptActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ImageRetriever> mImageRetrieverProvider;

  private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public FullScreenOriginalReceiptActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider, Provider<ImageRetriever> mImageRetrieverProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mImageRetrieverProvider = mImageRetrieverProvider;
    this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
  }

  public static MembersInjector<FullScreenOriginalReceiptActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider, Provider<ImageRetriever> mImageRetrieverProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    return new FullScreenOriginalReceiptActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mImageRetrieverProvider, mReceiptRepositoryProvider);
  }

  /**
   * Each provider's get is called once per call, in the order of the statements below, so a
   * provider that throws stops the sequence and leaves the later fields unset.
   */
  public void injectMembers(FullScreenOriginalReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMImageRetriever(instance, mImageRetrieverProvider.get());
    injectMReceiptRepository(instance, mReceiptRepositoryProvider.get());
  }

  /**
   * Public and static so another injector can set this field the same way this injector reuses the
   * base-class setters above.
   */
  public static void injectMImageRetriever(FullScreenOriginalReceiptActivity instance,
      ImageRetriever mImageRetriever) {
    instance.mImageRetriever = mImageRetriever;
  }

  public static void injectMReceiptRepository(FullScreenOriginalReceiptActivity instance,
      ReceiptRepository mReceiptRepository) {
    instance.mReceiptRepository = mReceiptRepository;
  }
}
