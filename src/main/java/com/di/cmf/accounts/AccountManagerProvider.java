package com.di.cmf.accounts;

/**
 * Hands out the one shared AccountManager, made by the native AccountManager.create() on first use.
 */
@SuppressWarnings("ALL")
public final class AccountManagerProvider {

    private static AccountManager instance;

    private AccountManagerProvider() {
    }

    /**
     * Returns the shared manager. When the native accounts library is not loaded, the link error is
     * passed on as an IllegalStateException, so callers that catch Exception can fall back.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            try {
                instance = AccountManager.create();
            } catch (UnsatisfiedLinkError e) {
                throw new IllegalStateException("Native account manager is not available", e);
            }
        }
        return instance;
    }
}
