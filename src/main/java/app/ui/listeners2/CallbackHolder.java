package app.ui.listeners2;

/**
 * Keeps a reference to the account list fragment.
 */
public final class CallbackHolder {
    public final BusinessTransferFragment fragment;
    public CallbackHolder(BusinessTransferFragment accountListFragment) {
        this.fragment = accountListFragment;
    }

    /**
     * Receiver of the account list's callbacks, held by DelegatingListener.
     */
    public interface CallbackHandler {
    }
}
