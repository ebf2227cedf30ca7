/*
 * Dagger members injector for ImageLoaderTask: it keeps one Provider per dependency and, in
 * injectMembers, assigns each provider's result to the matching public field of the task. The
 * static inject methods set a single field without a provider, and create is the factory for the
 * injector.
 */
package com.priverio.ui.utilities.helperclasses;

import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.StorageDirectories;

import dagger.MembersInjector;

import okhttp3.internal.io.FileSystem;

public final class SBBigImageUtil_ImageLoaderTask_MembersInjector implements MembersInjector<SBBigImageUtil.ImageLoaderTask> {
  /**
   * Each injectMembers call asks every provider again, so whether tasks share instances depends on
   * the provider's binding.
   */
  private final javax.inject.Provider<SBOkHttp> mSBOkHttpProvider;

  private final javax.inject.Provider<StorageDirectories> mStorageProvider;

  private final javax.inject.Provider<FileSystem> mFileSystemProvider;

  private final javax.inject.Provider<NetworkPolicy> mNetworkPolicyProvider;

  public SBBigImageUtil_ImageLoaderTask_MembersInjector(javax.inject.Provider<SBOkHttp> mSBOkHttpProvider, javax.inject.Provider<StorageDirectories> mStorageProvider, javax.inject.Provider<FileSystem> mFileSystemProvider, javax.inject.Provider<NetworkPolicy> mNetworkPolicyProvider) {  
    this.mSBOkHttpProvider = mSBOkHttpProvider;
    this.mStorageProvider = mStorageProvider;
    this.mFileSystemProvider = mFileSystemProvider;
    this.mNetworkPolicyProvider = mNetworkPolicyProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SBBigImageUtil.ImageLoaderTask> create(javax.inject.Provider<SBOkHttp> mSBOkHttpProvider, javax.inject.Provider<StorageDirectories> mStorageProvider, javax.inject.Provider<FileSystem> mFileSystemProvider, javax.inject.Provider<NetworkPolicy> mNetworkPolicyProvider) {  
      return new SBBigImageUtil_ImageLoaderTask_MembersInjector(mSBOkHttpProvider, mStorageProvider, mFileSystemProvider, mNetworkPolicyProvider);
  }

  @Override
  public void injectMembers(SBBigImageUtil.ImageLoaderTask instance) {  
    // All four fields are overwritten on each call; the fields must stay non-private for these
    // direct assignments to compile.
    instance.mSBOkHttp = mSBOkHttpProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mFileSystem = mFileSystemProvider.get();
    instance.mNetworkPolicy = mNetworkPolicyProvider.get();
  }

  /**
   * Sets only this field, leaving the other three untouched.
   */
  public static void injectMSBOkHttp(SBBigImageUtil.ImageLoaderTask instance, SBOkHttp mSBOkHttp) {
    instance.mSBOkHttp = mSBOkHttp;
  }

  public static void injectMStorage(SBBigImageUtil.ImageLoaderTask instance, StorageDirectories mStorage) {
    instance.mStorage = mStorage;
  }

  public static void injectMFileSystem(SBBigImageUtil.ImageLoaderTask instance, FileSystem mFileSystem) {
    instance.mFileSystem = mFileSystem;
  }

  public static void injectMNetworkPolicy(SBBigImageUtil.ImageLoaderTask instance, NetworkPolicy mNetworkPolicy) {
    instance.mNetworkPolicy = mNetworkPolicy;
  }
}
