package app.mais.destinations;

/**
 * The kinds of notification service request a sender or event belongs to.
 */
public enum RequestKind {
    /**
     * Creates a new destination.
     */
    CREATE_DESTINATION,
    /**
     * Retrieves the destinations of the customer.
     */
    GET_DESTINATIONS,
    /**
     * Searches for a particular destination.
     */
    FIND_DESTINATION,
    /**
     * Updates a destination.
     */
    UPDATE_DESTINATION,
    /**
     * Synchronizes the tracking of the current destination.
     */
    SYNC_TRACKING,
    /**
     * Deletes a destination.
     */
    DELETE_DESTINATION,
    /**
     * Searches for the GCM destination.
     */
    FIND_GCM_DESTINATION,
    /**
     * Converts GCM tracking.
     */
    CONVERT_GCM_TRACKING,
    /**
     * Removes tracking.
     */
    REMOVE_TRACKING,
    /**
     * An error kind for XML parser errors.
     */
    XML_PARSER_ERROR
}
