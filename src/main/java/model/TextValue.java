/*
 * Immutable holder of one string value, fixed when the object is built.
 */
package model;

public class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
