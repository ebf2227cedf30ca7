package app.p2p.banking.security;

import app.session.AppSession;

/**
 * Holds the signing keys of the signed-in session (the OAuth token, key and secret kept on
 * AppSession) and wipes them when the per-user state is cleared.
 */
public final class KeyStorageHandler {

    private KeyStorageHandler() {
    }

    /**
     * Sets the three fields on the shared AppSession to null, so later readers of that session see
     * no keys.
     */
    public static void clear() {
        AppSession session = AppSession.getInstance();
        session.sessionToken = null;
        session.sessionKey = null;
        session.sessionSecret = null;
    }
}
