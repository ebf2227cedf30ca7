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
     * Returns the shared manager. When the native accounts library is not loaded, the stand-in
     * LocalAccountManager makes the accounts instead.
     */
    public static synchronized AccountManager getInstance() {
        // Synchronized, so callers racing on first use all get one instance; once set, it is never
        // replaced.
        if (instance == null) {
            try {
                instance = AccountManager.create();
            } catch (UnsatisfiedLinkError e) {
                instance = new LocalAccountManager();
            }
        }
        return instance;
    }
}
