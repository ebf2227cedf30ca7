/*
 * Fills the four injected fields of ErrorProcessingReceiptActivity from Dagger providers. Three of
 * them are declared by base activity classes, so injectMembers delegates those to the base
 * classes' own static inject methods. It sets only the draft receipt controller itself. The
 * constructor and create factory just hold the providers until injectMembers is called.
 */
package com.priverio.ui.receipt.validation;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ErrorProcessingReceiptActivity_MembersInjector implements MembersInjector<ErrorProcessingReceiptActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<DraftReceiptController> mDraftReceiptControllerProvider;

  /**
   * Keeps the providers without calling any of them.
   */
  public ErrorProcessingReceiptActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mDraftReceiptControllerProvider = mDraftReceiptControllerProvider;
  }

  /**
   * Factory matching the constructor's parameter order.
   */
  public static MembersInjector<ErrorProcessingReceiptActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider) {
    return new ErrorProcessingReceiptActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mDraftReceiptControllerProvider);
  }

  /**
   * The fields declared by base classes are set first and this class's own controller last. Each
   * provider is queried once per call.
   */
  @Override
  public void injectMembers(ErrorProcessingReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMDraftReceiptController(instance, mDraftReceiptControllerProvider.get());
  }

  /**
   * Assigns the public field directly. The activity reads it only after the inject call in its
   * onSafeCreate.
   */
  public static void injectMDraftReceiptController(ErrorProcessingReceiptActivity instance,
      DraftReceiptController mDraftReceiptController) {
    instance.mDraftReceiptController = mDraftReceiptController;
  }
}
