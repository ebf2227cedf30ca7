package model;

import java.io.Serializable;

/**
 * Serializable marker with no fields.
 */
public class SerializableMarkerC implements Serializable {

    public SerializableMarkerC() {
    }
}
