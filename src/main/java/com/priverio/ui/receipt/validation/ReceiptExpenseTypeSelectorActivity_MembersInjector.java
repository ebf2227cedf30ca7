/*
 * Fills the five injected fields of ReceiptExpenseTypeSelectorActivity from Dagger providers. The
 * three fields declared by base activity classes are handed to those classes' static inject
 * methods. The draft receipt controller and the receipt data provider are set by this class's own
 * methods. Providers are only stored until injectMembers runs, and each is then asked once per
 * call.
 */
package com.priverio.ui.receipt.validation;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReceiptExpenseTypeSelectorActivity_MembersInjector implements MembersInjector<ReceiptExpenseTypeSelectorActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<DraftReceiptController> mDraftReceiptControllerProvider;

  /**
   * Source of the ReceiptDataProvider used by the activity's updateReceipt call.
   */
  private final Provider<ReceiptDataProvider> mReceiptDataProvider;

  /**
   * Stores the providers in parameter order without calling any of them.
   */
  public ReceiptExpenseTypeSelectorActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mDraftReceiptControllerProvider = mDraftReceiptControllerProvider;
    this.mReceiptDataProvider = mReceiptDataProvider;
  }

  /**
   * Factory with the constructor's parameter order. All five types differ, so a swapped argument
   * fails to compile.
   */
  public static MembersInjector<ReceiptExpenseTypeSelectorActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider) {
    return new ReceiptExpenseTypeSelectorActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mDraftReceiptControllerProvider, mReceiptDataProvider);
  }

  /**
   * Base-class fields are set first, then the two fields this activity declares. All must be set
   * before onSafeCreate reads them after its inject call.
   */
  @Override
  public void injectMembers(ReceiptExpenseTypeSelectorActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMDraftReceiptController(instance, mDraftReceiptControllerProvider.get());
    injectMReceiptDataProvider(instance, mReceiptDataProvider.get());
  }

  /**
   * Writes the public field directly, with no null check.
   */
  public static void injectMDraftReceiptController(ReceiptExpenseTypeSelectorActivity instance,
      DraftReceiptController mDraftReceiptController) {
    instance.mDraftReceiptController = mDraftReceiptController;
  }

  /**
   * Same direct write for the receipt data provider. The activity calls it only when the draft
   * already has a non-empty receipt id.
   */
  public static void injectMReceiptDataProvider(ReceiptExpenseTypeSelectorActivity instance,
      ReceiptDataProvider mReceiptDataProvider) {
    instance.mReceiptDataProvider = mReceiptDataProvider;
  }
}
