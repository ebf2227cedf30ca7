package com.banking.bankinglibrary.notifications.mais;

import j.e.j.x.e.events.MAISErrorEvent;

/**
 * This is the interface for classes that would like to be notified when the MAIS has completed its work.
 */
public interface MAISCoordinatorListener
{
    /**
     * Called when a {@link MAISCoordinator} task has completed.
     *
     * @param tag            The name token of the completed task.
     * @param subscriptionId The ID of the subscription.
     */
    void onMAISComplete(MAISCoordinator.MAISEnum tag, String subscriptionId);

    /**
     * Called when a {@link MAISCoordinator} task has resulted in an error.
     *
     * @param tag          A name token identifying the error.
     * @param errorMessage MAISCoordinator error data.
     */
    void onMAISError(MAISCoordinator.MAISEnum tag, MAISErrorEvent errorMessage);
}
