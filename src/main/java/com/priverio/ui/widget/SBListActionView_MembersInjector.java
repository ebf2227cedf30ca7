/*
 * Sets the public SessionStore field of SBListActionView from a Dagger provider. It takes a fresh
 * value from the provider on each injectMembers call, and the static setter can assign the field
 * directly.
 */
package com.priverio.ui.widget;

import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBListActionView_MembersInjector implements MembersInjector<SBListActionView> {
  private final Provider<SessionStore> mSessionStoreProvider;

  public SBListActionView_MembersInjector(Provider<SessionStore> mSessionStoreProvider) {
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<SBListActionView> create(Provider<SessionStore> mSessionStoreProvider) {
    return new SBListActionView_MembersInjector(mSessionStoreProvider);
  }

  @Override
  public void injectMembers(SBListActionView instance) {
    // Must run before the view reads mSessionStore in configureHeaderUI.
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  public static void injectMSessionStore(SBListActionView instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
