package model;

import java.io.Serializable;

/**
 * Serializable marker with no fields; only its type carries meaning.
 */
public class SerializableMarkerB implements Serializable {

    public SerializableMarkerB() {

    }
}
