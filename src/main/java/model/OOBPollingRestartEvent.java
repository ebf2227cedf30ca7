/*
 * A marker event with no fields: receiving it is the whole signal.
 */
package model;

import java.io.Serializable;

/**
 * Posted when out-of-band polling restarts for a new request.
 */
public class OOBPollingRestartEvent implements Serializable {

    public OOBPollingRestartEvent() {

    }
}
