/*
 * Dagger members injector that sets LifecycleExposedActivity's mBackgroundDetector, calling the
 * provider's get once per injectMembers call.
 */
package com.priverio.ui.utilities.base;

import com.priverio.core.utility.BackgroundDetector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LifecycleExposedActivity_MembersInjector implements MembersInjector<LifecycleExposedActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  public LifecycleExposedActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
  }

  public static MembersInjector<LifecycleExposedActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider) {
    return new LifecycleExposedActivity_MembersInjector(mBackgroundDetectorProvider);
  }

  @Override
  public void injectMembers(LifecycleExposedActivity instance) {
    injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
  }

  /**
   * Public and static so subclass injectors can set the inherited field, as
   * SBBaseActivity_MembersInjector and SBBaseNetworkPresenterActivity_MembersInjector do.
   */
  public static void injectMBackgroundDetector(LifecycleExposedActivity instance,
      BackgroundDetector mBackgroundDetector) {
    instance.mBackgroundDetector = mBackgroundDetector;
  }
}
