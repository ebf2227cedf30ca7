/*
 * Carries no data; the event type alone signals the timeout.
 */
package model;

import java.io.Serializable;

/**
 * Posted when the out-of-band request's status comes back as timed out.
 */
public class OOBTimeoutEvent implements Serializable {

    public OOBTimeoutEvent() {
    }
}
