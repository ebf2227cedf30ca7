/*
 * Serializable holder of one public, mutable boolean set by the constructor.
 */
package model;

import java.io.Serializable;

public class BooleanState implements Serializable {

    public BooleanState(boolean enable) {
        this.enabled = enable;
    }

    public boolean enabled;
}
