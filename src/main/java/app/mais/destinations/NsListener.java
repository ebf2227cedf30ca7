package app.mais.destinations;

/**
 * Callbacks arrive on a background thread, once per finished operation, with the event type of the
 * processor that ended.
 */
public interface NsListener {

    /**
     * Responds to an event that has completed successfully.
     *
     * @param event The {@link NsCoordinator.EventType} enumeration that specifies what kind of
     *              event was completed.
     */
    void onSuccess(NsCoordinator.EventType event);

    /**
     * Responds to an event that has <b>failed</b> in some way.
     *
     * @param event The {@link NsCoordinator.EventType} enumeration that specifies what kind of
     *              event failed.
     */
    void onFailure(NsCoordinator.EventType event);

}
