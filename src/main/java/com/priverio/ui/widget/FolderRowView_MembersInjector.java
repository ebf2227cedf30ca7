/*
 * Sets FolderRowView's public mFolderDataProvider for injection. injectMembers asks the stored
 * Provider for an instance on each call and passes it to the static setter, which can also be
 * called directly.
 */
package com.priverio.ui.widget;

import com.priverio.core.data.provider.FolderDataProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolderRowView_MembersInjector implements MembersInjector<FolderRowView> {
  private final Provider<FolderDataProvider> mFolderDataProvider;

  public FolderRowView_MembersInjector(Provider<FolderDataProvider> mFolderDataProvider) {
    this.mFolderDataProvider = mFolderDataProvider;
  }

  public static MembersInjector<FolderRowView> create(
      Provider<FolderDataProvider> mFolderDataProvider) {
    return new FolderRowView_MembersInjector(mFolderDataProvider);
  }

  @Override
  public void injectMembers(FolderRowView instance) {
    // Provider.get() runs once per injection, so whether views share one data provider depends on
    // that Provider.
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
  }

  public static void injectMFolderDataProvider(
      FolderRowView instance, FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }
}
