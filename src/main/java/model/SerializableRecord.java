/*
 * Serializable class with no fields and an empty public constructor.
 */
package model;

import java.io.Serializable;

public class SerializableRecord implements Serializable {

    public SerializableRecord() {

    }
}
