package app.ui.listeners2;

/**
 * Account-pick delegate of the transfer account chooser: holds the business transfer screen that
 * receives the chosen account.
 */
public final class ModelHolder {

    public final BusinessTransferFragment presenter;

    /**
     * The presenter is fixed at construction and never replaced.
     */
    public ModelHolder(BusinessTransferFragment presenter) {
        this.presenter = presenter;
    }
}
