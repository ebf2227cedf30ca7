package app.session;

/**
 * Entry point to the session data store, which is the AppSession singleton.
 */
public final class SessionDataHolder {

    private SessionDataHolder() {
    }

    /**
     * The session data store.
     */
    public static AppSession getDataStore() {
        // Returns whatever AppSession.getInstance gives, with no extra logic.
        return AppSession.getInstance();
    }
}
