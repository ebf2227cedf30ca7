/*
 * Fills NotesRowView's public mUserDataProvider and mSessionStore fields for injection. Each
 * Provider is held and asked for an instance on every injectMembers call. The static setters do
 * the assignment and can also be used on their own.
 */
package com.priverio.ui.widget;

import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotesRowView_MembersInjector implements MembersInjector<NotesRowView> {
  private final Provider<UserDataProvider> mUserDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  public NotesRowView_MembersInjector(
      Provider<UserDataProvider> mUserDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    this.mUserDataProvider = mUserDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<NotesRowView> create(
      Provider<UserDataProvider> mUserDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    return new NotesRowView_MembersInjector(mUserDataProvider, mSessionStoreProvider);
  }

  @Override
  public void injectMembers(NotesRowView instance) {
    // Sets the user data provider first and then the session store. A fresh get() from each
    // Provider is made on every call.
    injectMUserDataProvider(instance, mUserDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  public static void injectMUserDataProvider(
      NotesRowView instance, UserDataProvider mUserDataProvider) {
    instance.mUserDataProvider = mUserDataProvider;
  }

  public static void injectMSessionStore(NotesRowView instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
