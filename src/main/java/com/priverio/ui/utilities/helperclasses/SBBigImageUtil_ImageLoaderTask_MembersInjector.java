package com.priverio.ui.utilities.helperclasses;

import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.StorageDirectories;

import k.a;

import s.p0.k.b;

/**
 * Fills the four injected fields of ImageLoaderTask from their providers.
 */
public final class SBBigImageUtil_ImageLoaderTask_MembersInjector implements a<SBBigImageUtil.ImageLoaderTask> {
  private final o.a.a<SBOkHttp> mSBOkHttpProvider;

  private final o.a.a<StorageDirectories> mStorageProvider;

  private final o.a.a<b> mFileSystemProvider;

  private final o.a.a<NetworkPolicy> mNetworkPolicyProvider;

  public SBBigImageUtil_ImageLoaderTask_MembersInjector(o.a.a<SBOkHttp> mSBOkHttpProvider, o.a.a<StorageDirectories> mStorageProvider, o.a.a<b> mFileSystemProvider, o.a.a<NetworkPolicy> mNetworkPolicyProvider) {  
    this.mSBOkHttpProvider = mSBOkHttpProvider;
    this.mStorageProvider = mStorageProvider;
    this.mFileSystemProvider = mFileSystemProvider;
    this.mNetworkPolicyProvider = mNetworkPolicyProvider;
  }

  public static a<SBBigImageUtil.ImageLoaderTask> create(o.a.a<SBOkHttp> mSBOkHttpProvider, o.a.a<StorageDirectories> mStorageProvider, o.a.a<b> mFileSystemProvider, o.a.a<NetworkPolicy> mNetworkPolicyProvider) {  
      return new SBBigImageUtil_ImageLoaderTask_MembersInjector(mSBOkHttpProvider, mStorageProvider, mFileSystemProvider, mNetworkPolicyProvider);
  }

  /**
   * Each provider is queried on every call, so each task gets whatever the provider returns then.
   */
  @Override
  public void injectMembers(SBBigImageUtil.ImageLoaderTask instance) {  
    instance.mSBOkHttp = mSBOkHttpProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mFileSystem = mFileSystemProvider.get();
    instance.mNetworkPolicy = mNetworkPolicyProvider.get();
  }

  public static void injectMSBOkHttp(SBBigImageUtil.ImageLoaderTask instance, SBOkHttp mSBOkHttp) {
    instance.mSBOkHttp = mSBOkHttp;
  }

  public static void injectMStorage(SBBigImageUtil.ImageLoaderTask instance, StorageDirectories mStorage) {
    instance.mStorage = mStorage;
  }

  public static void injectMFileSystem(SBBigImageUtil.ImageLoaderTask instance, b mFileSystem) {
    instance.mFileSystem = mFileSystem;
  }

  public static void injectMNetworkPolicy(SBBigImageUtil.ImageLoaderTask instance, NetworkPolicy mNetworkPolicy) {
    instance.mNetworkPolicy = mNetworkPolicy;
  }
}
