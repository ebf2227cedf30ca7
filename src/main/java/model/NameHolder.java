/*
 * Immutable holder of a single name string set at construction.
 */
package model;

public class NameHolder {

    public final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
