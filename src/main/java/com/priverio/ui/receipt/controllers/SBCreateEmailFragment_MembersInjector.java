/*
 * Dagger members injector that sets the UserDataProvider and SessionStore fields of an
 * SBCreateEmailFragment from the providers given at construction, taking one fresh get() from each
 * on every injectMembers call.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBCreateEmailFragment_MembersInjector implements MembersInjector<SBCreateEmailFragment> {
    private final Provider<SessionStore> mSessionStoreProvider;
    private final Provider<UserDataProvider> mUserdataProvider;

    public SBCreateEmailFragment_MembersInjector(Provider<UserDataProvider> mUserdataProvider, Provider<SessionStore> mSessionStore) {
        this.mUserdataProvider = mUserdataProvider;
        this.mSessionStoreProvider = mSessionStore;
    }

    public static MembersInjector<SBCreateEmailFragment> create(Provider<UserDataProvider> mUserdataProvider, Provider<SessionStore> mSessionStore) {
        return new SBCreateEmailFragment_MembersInjector(mUserdataProvider, mSessionStore);
    }

    /**
     * The fragment has no injected base-class fields here, so both values go straight into its own
     * fields, user data first and session store second.
     */
    public void injectMembers(SBCreateEmailFragment instance) {
        injectMUserdataProvider(instance, this.mUserdataProvider.get());
        injectMSessionStore(instance, this.mSessionStoreProvider.get());
    }

    /**
     * Assigns the field directly, so mUserdataProvider on the fragment must stay visible to this
     * package.
     */
    public static void injectMUserdataProvider(SBCreateEmailFragment instance, UserDataProvider mUserdataProvider) {
        instance.mUserdataProvider = mUserdataProvider;
    }

    public static void injectMSessionStore(SBCreateEmailFragment instance, SessionStore mSessionStore) {
        instance.mSessionStore = mSessionStore;
    }
}
