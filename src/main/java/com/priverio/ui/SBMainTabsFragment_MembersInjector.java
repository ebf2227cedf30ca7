/*
 * Dagger members injector for SBMainTabsFragment: injectMembers asks the SessionStore provider for
 * a value on every call and passes it to the static injectSessionStore, which assigns the
 * fragment's sessionStore field.
 */
package com.priverio.ui;

import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBMainTabsFragment_MembersInjector implements MembersInjector<SBMainTabsFragment> {
  private final Provider<SessionStore> sessionStoreProvider;

  public SBMainTabsFragment_MembersInjector(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static MembersInjector<SBMainTabsFragment> create(Provider<SessionStore> sessionStoreProvider) {
    return new SBMainTabsFragment_MembersInjector(sessionStoreProvider);
  }

  public static void injectSessionStore(SBMainTabsFragment instance, SessionStore sessionStore) {
    // Direct field write, so sessionStore cannot be private in SBMainTabsFragment.
    instance.sessionStore = sessionStore;
  }

  @Override
  public void injectMembers(SBMainTabsFragment instance) {
    injectSessionStore(instance, sessionStoreProvider.get());
  }
}
