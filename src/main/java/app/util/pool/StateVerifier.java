package app.util.pool;

/**
 * Tracks whether a pooled object is currently released back into its pool.
 */
public abstract class StateVerifier {

    /**
     * The verifier FactoryPools marks on acquire (false) and release (true).
     */
    public static final class DefaultVerifier extends StateVerifier {
        /**
         * Volatile, so a release made on one thread is seen by a check on another.
         */
        public volatile boolean isReleased;
    }
}
